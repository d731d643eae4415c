/*
 * Tests the third tab of MainActivity: the account header, the entries that start other screens,
 * the manual update check and an admin entry shown for one phone number only. openMyPage stores
 * the current time as the last check time, so no start-up version dialog appears. The later
 * assertion that no dialog has been shown relies on this.
 */
package com.quadelio.office;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.quadelio.office.activity.AboutActivity;
import com.quadelio.office.activity.AdminActivity;
import com.quadelio.office.activity.FeedbackActivity;
import com.quadelio.office.activity.MainActivity;
import com.quadelio.office.activity.PriceActivity;
import com.quadelio.office.activity.QuestionActivity;
import com.quadelio.office.activity.SettingActivity;
import com.quadelio.office.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class MyPageTest {

    /** Logs the phone in and opens its my page; the daily version check has already run today. */
    private MainActivity openMyPage(String phone) throws Exception {
        // Storing the current time as the last check is what keeps the start-up version dialog
        // away; the tab click must then land the pager on page 2.
        TestSupport.login(phone);
        SharedPreferencesUtils.put(RuntimeEnvironment.getApplication(), "LAST_CHECKTIME", System.currentTimeMillis());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_my_layout).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, ((ViewPager) main.findViewById(R.id.content_vp)).getCurrentItem());
        return main;
    }

    /**
     * Clicks the view with the given id and returns the class name of the activity that click
     * started.
     */
    private static String click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        return TestSupport.nextStarted(main).getComponent().getClassName();
    }

    @Test
    public void showsAccountAndOpensEntries() throws Exception {
        MainActivity main = openMyPage("13800240301");
        // The coin text is polled until the start-up sync has set it to 0.
        TestSupport.waitFor(() -> "0".equals(((TextView) main.findViewById(R.id.tv_coin)).getText().toString()));
        // The shown phone keeps the first three and last four digits and masks the middle four.
        assertEquals("138****0301", ((TextView) main.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("v1.0", ((TextView) main.findViewById(R.id.tv_version_name)).getText().toString());
        // The admin row stays hidden for this ordinary number, unlike the number in
        // adminEntryForAdminOnly.
        assertEquals(View.GONE, main.findViewById(R.id.ll_admin_layout).getVisibility());

        assertEquals(PriceActivity.class.getName(), click(main, R.id.ll_price_layout));
        assertEquals(QuestionActivity.class.getName(), click(main, R.id.ll_question_layout));
        assertEquals(FeedbackActivity.class.getName(), click(main, R.id.ll_suggest_feedback));
        assertEquals(SettingActivity.class.getName(), click(main, R.id.ll_setting_layout));
        assertEquals(AboutActivity.class.getName(), click(main, R.id.ll_about_layout));

        assertNull(ShadowDialog.getLatestDialog());
        // With stub.version.code set to 1, the update check reports the app as current. The
        // property is cleared in finally so that the next click, and any later test, sees a newer
        // version again.
        System.setProperty("stub.version.code", "1");
        try {
            main.findViewById(R.id.ll_update_layout).performClick();
            TestSupport.waitFor(() -> "当前为最新版本".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.clearProperty("stub.version.code");
        }
        // Without the property, the same click opens the new-version dialog.
        main.findViewById(R.id.ll_update_layout).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.texts(dialog.getWindow().getDecorView()).contains("发现新版本"));
    }

    @Test
    public void adminEntryForAdminOnly() throws Exception {
        // This number shows the admin row, and clicking the row opens AdminActivity.
        MainActivity main = openMyPage("12300000000");
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_admin_layout).getVisibility());
        assertEquals(AdminActivity.class.getName(), click(main, R.id.ll_admin_layout));
    }
}
