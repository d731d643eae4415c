/*
 * Gives each presenter one CompositeSubscription; subclasses add their request subscriptions to
 * it, so a single clear cancels them all.
 */
package com.quadelio.office.base;

import rx.subscriptions.CompositeSubscription;

/**
 * Presenter 基类：请求的订阅都加入 mCompositeSubscription，页面销毁时由 BaseActivity 统一清除
 */
public class BasePresenter {

    protected CompositeSubscription mCompositeSubscription = new CompositeSubscription();
}
