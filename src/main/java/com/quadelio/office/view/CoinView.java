/*
 * Callback pair that tells a view whether consuming points succeeded or failed.
 */
package com.quadelio.office.view;

public interface CoinView {

    //消费点数成功回调
    void onConsumeSuccess();

    //消费点数失败回调
    void onConsumeFail();

}
