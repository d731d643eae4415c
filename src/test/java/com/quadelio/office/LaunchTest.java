/*
 * Checks FlashActivity's delayed hand-off with the session's login flag set each way. Nothing
 * starts before the delay; once it passes, the screen finishes and starts the next activity, whose
 * class name launch returns for comparison.
 */
package com.quadelio.office;

import android.app.Activity;
import android.content.Intent;

import com.quadelio.office.activity.FlashActivity;
import com.quadelio.office.activity.LoginActivity;
import com.quadelio.office.activity.MainActivity;
import com.quadelio.office.base.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 1: the launcher waits 1.5 s, then opens main when logged in, else login. */
@RunWith(AppTestRunner.class)
public class LaunchTest {

    /**
     * Sets the login flag on the application's UserSession before the screen is built. Then 1400
     * ms of idling must start nothing, and a further 100 ms must both finish the screen and start
     * the next one.
     */
    private String launch(boolean logined) {
        UserSession.getInstance(RuntimeEnvironment.getApplication()).setUserLogin(logined);
        // setup() itself moves the clock by one frame, hence the margin.
        Activity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1400, TimeUnit.MILLISECONDS);
        assertNull(TestSupport.nextStarted(flash));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(flash.isFinishing());
        Intent next = TestSupport.nextStarted(flash);
        return next.getComponent().getClassName();
    }

    @Test
    public void opensMainWhenLoggedInElseLogin() {
        assertEquals(MainActivity.class.getName(), launch(true));
        assertEquals(LoginActivity.class.getName(), launch(false));
    }
}
