package com.quadelio.office;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadelio.office.base.UserSession;
import com.quadelio.office.bean.UserBean;
import com.quadelio.office.http.RestClient;
import com.quadelio.office.utils.MapUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stub server once, waits for work that crosses threads, logs users in through the app's API. */
public final class TestSupport {

    private TestSupport() {
    }

    public static void startServer() {
        try {
            StubServer.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds: network calls come back on it. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    /** Logs the phone in on the stub server and keeps the session, as LoginActivity does. */
    public static UserBean.UserInfo login(String phone) {
        startServer();
        UserBean bean = RestClient.getApiService().login(phone, MapUtils.getSign(phone)).toBlocking().first().data;
        UserSession session = UserSession.getInstance(RuntimeEnvironment.getApplication());
        session.saveUserInfo(bean.userInfo);
        session.setUserLogin(true);
        return bean.userInfo;
    }

    /** Keeps a session for a phone the stub server has never seen, so every call it makes is refused. */
    public static void signInUnknown(String phone) {
        UserBean.UserInfo stranger = new UserBean.UserInfo();
        stranger.userId = phone;
        UserSession.getInstance(RuntimeEnvironment.getApplication()).saveUserInfo(stranger);
    }

    /** A field of the stub server's store (one store for all tests: AppTestRunner keeps it outside the sandboxes). */
    @SuppressWarnings("unchecked")
    public static <T> T stored(String field) {
        try {
            Field store = StubServer.class.getDeclaredField("STORE");
            store.setAccessible(true);
            Field value = store.getType().getDeclaredField(field);
            value.setAccessible(true);
            return (T) value.get(store.get(null));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The stub server's served files by path under /files/. */
    @SuppressWarnings("unchecked")
    public static Map<String, byte[]> files() {
        try {
            Field files = StubServer.class.getDeclaredField("FILES");
            files.setAccessible(true);
            return (Map<String, byte[]>) files.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The texts of the visible TextViews under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
