package com.quadelio.office.http;

import rx.Subscriber;

/**
 * 请求结果回调：成功交给 onSuccess；任何错误（服务端返回的错误码或网络异常）都以 AIException 交给 onFailure
 */
public abstract class ResultCallback<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof AIException) {
            onFailure((AIException) e);
        } else {
            // Network and HTTP failures carry no server code, so they get -1.
            onFailure(new AIException(-1, e.getMessage() != null ? e.getMessage() : "网络异常"));
        }
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    protected abstract void onSuccess(T t);

    protected abstract void onFailure(AIException e);
}
