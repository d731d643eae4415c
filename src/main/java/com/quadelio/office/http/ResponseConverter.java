/*
 * Converts each Retrofit response body in two passes over the same text: the top-level "code"
 * decides success, and only code 0 lets Gson map the body to the declared type, or lets it be
 * handed back raw when that type is String. Any other code, or text without a readable code,
 * becomes an AIException, so callers see such replies on the error path.
 */
package com.quadelio.office.http;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

/**
 * 用来处理response
 */
final class ResponseConverter<T> implements Converter<ResponseBody, T> {

    private static final String TAG = "OkHttp";
    private static final String KEY_MSG = "msg";
    private static final String KEY_CODE = "code";

    private final Gson gson;
    private final Type type;

    public ResponseConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody responseBody) throws IOException {
        // string() consumes the body, so the text is read once and reused for both passes.
        String response = responseBody.string();
        int code = 0;
        String message = "";
        try {
            Log.w(TAG, "okhttp response length=" + response.length());
            JSONObject wrapperObject = new JSONObject(response);
            code = wrapperObject.getInt(KEY_CODE);
            if (wrapperObject.has(KEY_MSG)) {
                message = wrapperObject.getString(KEY_MSG);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Not the {"code":...} wrapper: reported as a failure, not taken for success.
            code = -1;
        }

        // Example: {"code":3,"msg":"x"} throws AIException(3, "x"); without msg the message is
        // empty.
        if (code != 0) {
            throw new AIException(code, message);
        } else {
            return convert2Body(response);
        }
    }

    public T convert2Body(String response) {
        if (TypeToken.get(this.type).getRawType() == String.class
                || TextUtils.isEmpty(response)) {
            return (T) response;
        }
        return this.gson.fromJson(response, this.type);
    }
}
