package com.quadelio.office.base;

import android.content.Context;

import com.quadelio.office.bean.UserBean;
import com.quadelio.office.utils.SharedPreferencesUtils;

/**
 * 登录状态与用户信息，保存在 SharedPreferencesUtils 中
 */
public class UserSession {

    private static final String KEY_LOGIN = "session_login";
    private static final String KEY_USER_ID = "session_user_id";
    private static final String KEY_AVATAR = "session_avatar";
    private static final String KEY_BALANCE = "session_balance";

    private final Context context;

    private UserSession(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The state lives in the preferences file, so each call may hand out a fresh view of it.
     */
    public static UserSession getInstance(Context context) {
        return new UserSession(context);
    }

    public boolean isLogined() {
        return (boolean) SharedPreferencesUtils.get(context, KEY_LOGIN, false);
    }

    public void setUserLogin(boolean login) {
        SharedPreferencesUtils.put(context, KEY_LOGIN, login);
    }

    /**
     * A null userInfo changes nothing; a null field clears what was stored for it.
     */
    public void saveUserInfo(UserBean.UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        save(KEY_USER_ID, userInfo.userId);
        save(KEY_AVATAR, userInfo.avatar);
        save(KEY_BALANCE, userInfo.balance);
    }

    /**
     * The phone number the user logged in with; empty when signed out.
     */
    public String getUserId() {
        return (String) SharedPreferencesUtils.get(context, KEY_USER_ID, "");
    }

    public String getBalance() {
        return (String) SharedPreferencesUtils.get(context, KEY_BALANCE, "");
    }

    public String getAvatar() {
        return (String) SharedPreferencesUtils.get(context, KEY_AVATAR, "");
    }

    /**
     * Removes only the session keys; app settings kept in the same file stay.
     */
    public void logout() {
        SharedPreferencesUtils.remove(context, KEY_LOGIN);
        SharedPreferencesUtils.remove(context, KEY_USER_ID);
        SharedPreferencesUtils.remove(context, KEY_AVATAR);
        SharedPreferencesUtils.remove(context, KEY_BALANCE);
    }

    private void save(String key, String value) {
        if (value == null) {
            SharedPreferencesUtils.remove(context, key);
        } else {
            SharedPreferencesUtils.put(context, key, value);
        }
    }
}
