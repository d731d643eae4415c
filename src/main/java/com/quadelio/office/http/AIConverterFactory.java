/*
 * Gives Retrofit one response converter for every return type: each body is handled by a
 * ResponseConverter built from a shared Gson and the requested type.
 */
package com.quadelio.office.http;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 用 ResponseConverter 解析所有响应：code 非 0 时抛出 AIException
 */
public class AIConverterFactory extends Converter.Factory {

    private final Gson gson;

    private AIConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static AIConverterFactory create() {
        // One Gson instance, created here, is used by every converter this factory builds.
        return new AIConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Chosen for every type, whatever the annotations, so no other converter factory added
        // after this one is ever asked.
        return new ResponseConverter<>(gson, type);
    }
}
