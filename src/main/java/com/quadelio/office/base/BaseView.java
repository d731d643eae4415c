/*
 * Lets a presenter show or hide a loading indicator on whichever screen implements it.
 */
package com.quadelio.office.base;

/**
 * View 基接口：请求进行中的加载提示
 */
public interface BaseView {

    void showLoading();

    void dismissLoading();
}
