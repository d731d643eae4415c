/*
 * Covers the settings screen. The three switches are read together as one string and must start
 * selected. They must keep clicked values across ActivityController.recreate, twice. With a
 * logged-in session, the profile row must start EditProfileActivity. The exit view must finish
 * both screens, start LoginActivity and leave the session empty.
 */
package com.quadelio.office;

import android.app.Activity;

import com.quadelio.office.activity.EditProfileActivity;
import com.quadelio.office.activity.LoginActivity;
import com.quadelio.office.activity.PriceActivity;
import com.quadelio.office.activity.SettingActivity;
import com.quadelio.office.base.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 13: switches survive a restart; profile entry; log out closes every screen and opens login. */
@RunWith(AppTestRunner.class)
public class SettingsTest {

    /**
     * Joins the three selected flags in push, update, sync order, so true, false, true gives
     * "truefalsetrue"; the leading "" makes + join strings instead of failing on boolean operands.
     */
    private static String state(SettingActivity a) {
        return "" + a.mSwitchPush.isSelected() + a.mSwitchUpdate.isSelected() + a.mSwitchSync.isSelected();
    }

    @Test
    public void switchesKeptAcrossStarts() {
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class).setup();
        assertEquals("truetruetrue", state(c.get()));
        c.get().mSwitchPush.performClick();
        c.get().mSwitchSync.performClick();
        // Push and sync flip from true to false; recreate destroys and rebuilds the activity, so
        // the new instance must show the changed flags.
        assertEquals("falsetruefalse", state(c.recreate().get()));
        c.get().mSwitchUpdate.performClick();
        c.get().mSwitchSync.performClick();
        // Update goes true to false and sync false back to true, giving "falsefalsetrue", which
        // checks that a switch restored as off can be turned on and kept.
        assertEquals("falsefalsetrue", state(c.recreate().get()));
    }

    @Test
    public void profileAndLogout() {
        TestSupport.login("13800130001");
        // Opened before the settings screen so the logout can be shown to finish screens other
        // than its own.
        Activity below = Robolectric.buildActivity(PriceActivity.class).setup().get();
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        a.mProfileLayout.performClick();
        assertEquals(EditProfileActivity.class.getName(), TestSupport.nextStarted(a).getComponent().getClassName());

        a.mExitView.performClick();
        assertTrue(below.isFinishing());
        assertTrue(a.isFinishing());
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted(a).getComponent().getClassName());
        UserSession session = UserSession.getInstance(a);
        // After logout the session must report not logged in and an empty user id.
        assertFalse(session.isLogined());
        assertEquals("", session.getUserId());
    }
}
