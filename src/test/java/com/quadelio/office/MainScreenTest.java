/*
 * Covers MainActivity's start-up work and its three bottom tabs. After logging in with a cached
 * balance of 7, the test waits for three things: the user info sync to replace the balance with 0,
 * a device record for this user with version code 1 in TestSupport's stored devices, and the
 * new-version dialog. It then clicks through the tabs and checks the back button. Last, it shows
 * that a recent stored check time prevents another version check.
 */
package com.quadelio.office;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadelio.office.activity.MainActivity;
import com.quadelio.office.base.UserSession;
import com.quadelio.office.bean.UserBean;
import com.quadelio.office.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class MainScreenTest {

    /**
     * One row per tab, in pager order: the clickable layout, the title text, the icon image and
     * the drawable the icon shows while selected.
     */
    private static final int[][] TABS = {
            {R.id.tab_home_layout, R.id.tab_home_title_iv, R.id.tab_home_icon_iv, R.mipmap.icon_tab_home_selected},
            {R.id.tab_history_layout, R.id.tab_history_title_iv, R.id.tab_history_icon_iv, R.mipmap.icon_tab_history_selected},
            {R.id.tab_my_layout, R.id.tab_my_title_iv, R.id.tab_my_icon_iv, R.mipmap.icon_tab_my_selected}};


    /**
     * Idles the looper, then checks the pager's current item. For each of the three tabs it also
     * checks the title colour and whether the icon was created from its selected drawable, which
     * must be true only at the selected index.
     */
    private static void assertTab(MainActivity main, int selected) {
        ShadowLooper.idleMainLooper();
        assertEquals(selected, ((ViewPager) main.findViewById(R.id.content_vp)).getCurrentItem());
        for (int i = 0; i < 3; i++) {
            int colour = main.getResources().getColor(i == selected ? R.color.tab_text_selected : R.color.tab_text_unselected);
            assertEquals(colour, ((TextView) main.findViewById(TABS[i][1])).getCurrentTextColor());
            ImageView icon = main.findViewById(TABS[i][2]);
            assertEquals(i == selected, shadowOf(icon.getDrawable()).getCreatedFromResId() == TABS[i][3]);
        }
    }

    @Test
    public void tabsBackAndStartupSync() throws Exception {
        String phone = "13800240101";
        UserBean.UserInfo info = TestSupport.login(phone);
        UserSession session = UserSession.getInstance(RuntimeEnvironment.getApplication());
        info.balance = "7";
        session.saveUserInfo(info);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // user info synced, device info sent, new version offered by the server shown
        TestSupport.waitFor(() -> "0".equals(session.getBalance()));
        // Polls the stored device list until an entry carries both this phone as userId and "1" as
        // versionCode.
        TestSupport.waitFor(() -> {
            for (Map<String, String> d : TestSupport.<List<Map<String, String>>>stored("devices")) {
                if (phone.equals(d.get("userId")) && "1".equals(d.get("versionCode"))) {
                    return true;
                }
            }
            return false;
        });
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.texts(dialog.getWindow().getDecorView()).contains("发现新版本"));
        // The version check records its time under LAST_CHECKTIME; a value less than a minute old
        // shows this start wrote it.
        long checked = (long) SharedPreferencesUtils.get(main, "LAST_CHECKTIME", 0L);
        assertTrue(System.currentTimeMillis() - checked < 60000);

        assertTab(main, 0);
        // Clicking 1, 2, 0 and then 2 covers moving forward, going back to the first tab and
        // jumping straight to the last.
        for (int tab : new int[]{1, 2, 0, 2}) {
            main.findViewById(TABS[tab][0]).performClick();
            assertTab(main, tab);
        }
        // Back on a non-home tab returns to tab 0 without finishing; a second back on tab 0
        // finishes the activity.
        main.onBackPressed();
        assertTab(main, 0);
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());

        // checked less than a day ago: no new check
        long hourAgo = System.currentTimeMillis() - 3600000;
        SharedPreferencesUtils.put(main, "LAST_CHECKTIME", hourAgo);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The stored time is unchanged, so the new activity recorded no fresh check.
        assertEquals(hourAgo, (long) SharedPreferencesUtils.get(main, "LAST_CHECKTIME", 0L));
    }
}
