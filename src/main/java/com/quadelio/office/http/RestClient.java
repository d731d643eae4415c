/*
 * Builds the ApiService lazily on the first request and caches it in a static field, so all
 * presenters share one OkHttp client with 30-second connect, write and read timeouts.
 */
package com.quadelio.office.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RestClient {

    private static final String TAG = "RestClient";

    private static ApiService sAPIService;

    public static ApiService getApiService() {
        if (sAPIService == null) {

            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

            // Interceptors run in the order added, so the BASIC logger, which logs only request
            // and response lines, sees requests after NetworkInterceptor has handled them.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new NetworkInterceptor())
                    .addInterceptor(interceptor)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            sAPIService = createRetrofit(APIConfig.API_BASE_URL, client).create(ApiService.class);
        }
        return sAPIService;
    }

    private static Retrofit createRetrofit(String url, OkHttpClient client) {
        // Retrofit tries converter factories in order: scalars claims String and primitive types,
        // and other types such as BaseData fall through to AIConverterFactory.
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(AIConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build();
    }
}
