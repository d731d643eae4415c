/*
 * Base type for the recognition result beans, giving each subclass the inherited log_id.
 */
package com.quadelio.office.bean;

/**
 * 检测对象基础信息
 */
public class DetectBasicBean {

    public String log_id; // 发起请求时的唯一标识码
}
