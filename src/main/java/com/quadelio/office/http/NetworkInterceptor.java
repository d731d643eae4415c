/*
 * Stops a request before it is sent when NetworkUtil reports no connection, so the caller gets an
 * IOException at once.
 */
package com.quadelio.office.http;

import android.content.Context;

import com.quadelio.office.base.App;
import com.quadelio.office.utils.NetworkUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 无网络时直接失败，不再等待连接超时
 */
class NetworkInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Context context = App.getContext();
        // Before App has stored its context, the check is skipped and the request goes through
        // unchanged.
        if (context != null && !NetworkUtil.isNetworkConnected(context)) {
            // An IOException here reaches the caller like any other network failure, with this
            // message as its text.
            throw new IOException("网络不可用，请检查网络设置");
        }
        return chain.proceed(chain.request());
    }
}
