/*
 * Builds the common request parameters, the current user's userId plus a sign derived from it.
 * getMapParams reads the user from UserSession and signs it with getSign, which MD5-hashes the id
 * joined with a fixed salt.
 */
package com.quadelio.office.utils;

import com.quadelio.office.base.App;
import com.quadelio.office.base.UserSession;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求公共参数与签名
 */
public class MapUtils {

    private static final String SIGN_SALT = "quadelio.office";

    /**
     * 公共参数：当前用户 userId 及其签名
     */
    public static Map<String, String> getMapParams() {
        // The user comes from the session at call time, so the parameters always reflect whoever
        // is signed in now.
        String userId = UserSession.getInstance(App.getContext()).getUserId();
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("sign", getSign(userId));
        return params;
    }

    /**
     * 签名：MD5(userId + salt)，服务端以同样方式校验
     */
    public static String getSign(String userId) {
        // String concatenation turns a null userId into the text "null" before hashing, so the
        // result is never null.
        return MD5Util.encrypt(userId + SIGN_SALT);
    }
}
