/*
 * Holds summary user and visit statistics, all kept as strings.
 */
package com.quadelio.office.bean;

public class MetaBean {

    public String userCount; // 用户总数
    public String sevenUserCount; // 七日新增用户数
    public String todayUserCount; // 近日新增用户数
    public String todayUV; // 近日访问量
}
