/*
 * Exercises the home tab of MainActivity under Robolectric: the banner pager, the eight-item
 * service grid, and what a tap on a grid item opens depending on the user's coin balance. Each
 * test logs a user in through TestSupport and stores the built activity in main, which tapService
 * and assertCamera then act on. A tap is followed by idling the main looper so that any dialog it
 * shows is attached before the test looks it up.
 */
package com.quadelio.office;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.quadelio.office.activity.CameraActivity;
import com.quadelio.office.activity.MainActivity;
import com.quadelio.office.activity.RechargeActivity;
import com.quadelio.office.base.App;
import com.quadelio.office.base.UserSession;
import com.quadelio.office.bean.UserBean;
import com.quadelio.office.dialog.BusinessHintDialog;
import com.quadelio.office.dialog.NoCoinDialog;
import com.quadelio.office.dialog.SelectIDCardModeDialog;
import com.quadelio.office.http.RestClient;
import com.quadelio.office.utils.FileUtil;
import com.quadelio.office.utils.MapUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(AppTestRunner.class)
public class HomeTest {

    private MainActivity main;

    /**
     * Clicks the inner layout of the grid item at the given adapter position and idles the looper.
     * It then returns the NoCoinDialog fragment that is now added, or null when the tap opened
     * none.
     */
    private NoCoinDialog tapService(int position) {
        RecyclerView grid = main.findViewById(R.id.recycler_view);
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.layout).performClick();
        ShadowLooper.idleMainLooper();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NoCoinDialog && f.isAdded()) {
                return (NoCoinDialog) f;
            }
        }
        return null;
    }

    @Test
    public void bannerGridAndNoCoinDialog() {
        UserBean.UserInfo info = TestSupport.login("13800240201");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserSession session = UserSession.getInstance(main);

        // The pager is the banner view's first child; it must hold four pages and be on page 1
        // after three seconds of looper time.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(4, banner.getAdapter().getCount());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1, banner.getCurrentItem());

        RecyclerView grid = main.findViewById(R.id.recycler_view);
        assertEquals(Arrays.asList("身份证", "银行卡", "通用文字", "驾驶证", "行驶证", "车牌", "票据", "营业执照"),
                TestSupport.texts(grid));

        // no cached balance (once the start-up syncs are done): the tap only syncs user info
        long settled = System.currentTimeMillis() + 1000;
        // Waiting one real second before clearing the balance keeps a late start-up write from
        // restoring it. Position 2 (general text) then opens no dialog, and the balance becomes
        // "0" once the tap's sync returns.
        TestSupport.waitFor(() -> System.currentTimeMillis() > settled);
        info.balance = null;
        session.saveUserInfo(info);
        assertNull(tapService(2));
        TestSupport.waitFor(() -> "0".equals(session.getBalance()));

        // zero coins: every service asks to recharge
        for (int position : new int[]{0, 7}) {
            // Positions 0 (ID card) and 7 (business licence) are the first and last grid items. OK
            // on the dialog must start RechargeActivity and, after idling, leave no dialog
            // fragment behind.
            NoCoinDialog dialog = tapService(position);
            dialog.getView().findViewById(R.id.tv_ok).performClick();
            assertEquals(RechargeActivity.class.getName(), TestSupport.nextStarted(main).getComponent().getClassName());
            ShadowLooper.idleMainLooper();
            assertNull(main.getSupportFragmentManager().findFragmentByTag(""));
        }
    }

    @Test
    public void idCardAndBusinessLicenceDialogsStartTheCamera() {
        TestSupport.login("13800900001");
        // Credits 5 coins to this user on the server for order o9001 and blocks for the reply, so
        // MainActivity starts with a non-zero balance.
        RestClient.getApiService().addCoin("o9001", "5", "1", "test", 1, MapUtils.getMapParams(), MapUtils.getSign("o9001")).toBlocking().first();
        // With the token flag already set, a tap goes straight to the service rather than fetching
        // a token first.
        App.hasBaiduToken = true;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> "5".equals(UserSession.getInstance(main).getBalance()));
        // Draining nextStarted until null means the later null checks see only intents caused by
        // the taps.
        while (TestSupport.nextStarted(main) != null) {
            // the permission request of MainActivity's start
        }

        // ID card: the dialog's front and back choices each start the camera for that side
        int[] choices = {R.id.tv_select_p, R.id.tv_select_n};
        String[] sides = {"IDCardFront", "IDCardBack"};
        // Each pass taps the ID card item. That tap gives no NoCoinDialog and starts nothing, only
        // the side-choice dialog, which closes on the choice and starts CameraActivity for
        // IDCardFront, then IDCardBack.
        for (int i = 0; i < 2; i++) {
            assertNull(tapService(0));
            assertNull(TestSupport.nextStarted(main));
            SelectIDCardModeDialog dialog = (SelectIDCardModeDialog) ShadowDialog.getLatestDialog();
            dialog.findViewById(choices[i]).performClick();
            assertFalse(dialog.isShowing());
            assertCamera(sides[i]);
        }

        // business licence: the hint dialog's button starts the camera
        tapService(7);
        // Tapping position 7 starts nothing by itself; the hint fragment is then looked up and its
        // OK view clicked.
        assertNull(TestSupport.nextStarted(main));
        BusinessHintDialog hint = (BusinessHintDialog) main.getSupportFragmentManager().findFragmentByTag("");
        hint.getView().findViewById(R.id.tv_ok).performClick();
        assertCamera("businessLicense");
    }

    /**
     * Takes the next started intent and checks three things: it targets CameraActivity, its
     * contentType is the given one, and its outputFilePath equals FileUtil.getSaveFile's absolute
     * path for this activity.
     */
    private void assertCamera(String contentType) {
        Intent started = TestSupport.nextStarted(main);
        assertEquals(CameraActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(contentType, started.getStringExtra("contentType"));
        assertEquals(FileUtil.getSaveFile(main).getAbsolutePath(), started.getStringExtra("outputFilePath"));
    }
}
