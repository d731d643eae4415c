/*
 * Drives LoginActivity against the server that TestSupport starts. It covers phone validation on
 * the get-code link, the SMS code flow with its 60-second countdown, empty and wrong codes, and a
 * phone that logs in without requesting a code. open sets the controller and screen fields, so the
 * helpers can reach the views and the test can run the later lifecycle steps itself.
 */
package com.quadelio.office;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.quadelio.office.activity.FeedbackActivity;
import com.quadelio.office.activity.LoginActivity;
import com.quadelio.office.activity.MainActivity;
import com.quadelio.office.base.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class LoginTest {

    private ActivityController<LoginActivity> controller;
    private LoginActivity screen;

    private LoginActivity open() {
        TestSupport.startServer();
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        return screen = controller.get();
    }

    private TextView view(int id) {
        return screen.findViewById(id);
    }

    private void assertToast(String text) {
        ShadowLooper.idleMainLooper();
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Enters the code, clicks login and polls until either an activity was started or any toast
     * was shown, then returns the started intent or null. The one-element array lets the lambda
     * hand the intent out. Callers reset ShadowToast first so only this attempt's toasts count.
     */
    private Intent login(String code) {
        Intent[] next = new Intent[1];
        view(R.id.et_verification_code).setText(code);
        view(R.id.btn_login).performClick();
        TestSupport.waitFor(() -> (next[0] = TestSupport.nextStarted(screen)) != null || ShadowToast.shownToastCount() > 0);
        return next[0];
    }

    @Test
    public void smsCodeFromServerLogsIn() throws Exception {
        open();
        TextView getCode = view(R.id.tv_get_verification_code);
        EditText phone = (EditText) view(R.id.et_phone);
        // With an empty phone the link is disabled, yet performClick still runs its listener,
        // which answers with the empty-phone toast.
        assertFalse(getCode.isEnabled());
        getCode.performClick();
        assertToast("手机号为空");
        phone.setText("1380024");
        assertTrue(getCode.isEnabled());
        getCode.performClick();
        assertToast("请输入11位手机号");

        String number = "13800240001";
        phone.setText(number);
        getCode.performClick();
        TestSupport.waitFor(() -> "已发送验证码".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("60s后重发", getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        // Each outbox line holds the 11-digit phone, a space and the code, so substring(12) keeps
        // the code: "13800240001 123456" gives "123456". If several lines match, the loop keeps
        // the last one.
        List<String> outbox = Files.readAllLines(Paths.get(System.getProperty("stub.outbox")));
        String code = "";
        for (String line : outbox) {
            if (line.startsWith(number + " ")) {
                code = line.substring(12);
            }
        }

        ShadowToast.reset();
        assertEquals(null, login(""));
        assertToast("请输入验证码");
        ShadowToast.reset();
        // Appending a digit to the real code makes it wrong while keeping it non-empty.
        assertEquals(null, login(code + "0"));
        assertToast("验证码错误");
        ShadowToast.reset();
        assertEquals(MainActivity.class.getName(), login(code).getComponent().getClassName());
        UserSession session = UserSession.getInstance(screen);
        assertTrue(session.isLogined());
        assertEquals(number, session.getUserId());
        // A newly registered user starts with a balance of "0".
        assertEquals("0", session.getBalance());

        controller.pause().stop().destroy(); // the countdown goes on after the finished screen is gone
        // Sixty seconds of looper time run the countdown out. After that the link shows the
        // get-code text again and is enabled.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());
    }

    @Test
    public void testAccountNeedsNoSmsAndQuestionOpensFeedback() {
        open();
        view(R.id.tv_login_question).performClick();
        assertEquals(FeedbackActivity.class.getName(), TestSupport.nextStarted(screen).getComponent().getClassName());
        // This phone reaches MainActivity with code "1" and no code request beforehand.
        view(R.id.et_phone).setText("13000000000");
        assertEquals(MainActivity.class.getName(), login("1").getComponent().getClassName());
        assertEquals("13000000000", UserSession.getInstance(screen).getUserId());
    }
}
