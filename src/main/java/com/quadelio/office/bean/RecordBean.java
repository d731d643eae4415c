/*
 * Holds one saved record and parses its raw JSON into whichever typed result bean the caller
 * requests. Each getter builds a new Gson and parses json on demand, so json must be assigned
 * before calling, because the constructor sets only contentType and content. On a parse failure
 * the stack trace is printed and null is returned.
 */
package com.quadelio.office.bean;

import com.google.gson.Gson;

import java.util.List;

public class RecordBean {
    /**
     * Raw recognition JSON read by each get...Bean method; it stays null unless assigned after
     * construction.
     */
    public String json;
    public String contentType;
    public String content;
    /**
     * List of record items, set neither by the constructor nor by the parsing getters.
     */
    public List<RecordItem> list;

    public RecordBean(String contentType, String content) {
        this.contentType = contentType;
        this.content = content;
    }

    /**
     * Nothing ties the getter to contentType, so the caller must choose the one that matches the
     * record; a mismatched type can yield a bean with null fields.
     */
    public IDCardBean getIDCardBean() {
        IDCardBean bean = null;
        try {
            bean = new Gson().fromJson(json, IDCardBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    public BankCardBean getBankCardBean() {
        BankCardBean bean = null;
        try {
            bean = new Gson().fromJson(json, BankCardBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    public DriverTextBean getDriverTextBean() {
        DriverTextBean bean = null;
        try {
            bean = new Gson().fromJson(json, DriverTextBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    public CarRunBean getCarRunBean() {
        CarRunBean bean = null;
        try {
            bean = new Gson().fromJson(json, CarRunBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    public CarNumberBean getCarNumberBean() {
        CarNumberBean bean = null;
        try {
            bean = new Gson().fromJson(json, CarNumberBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    public BusinessLicenseBean getBusinessLicenseBean() {
        BusinessLicenseBean bean = null;
        try {
            bean = new Gson().fromJson(json, BusinessLicenseBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    public GeneralTextBean getGeneralTextBean() {
        GeneralTextBean bean = null;
        try {
            bean = new Gson().fromJson(json, GeneralTextBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    public BillBean getBillBean() {
        BillBean bean = null;
        try {
            bean = new Gson().fromJson(json, BillBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }
}
