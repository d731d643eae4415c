/*
 * Checks that a recharge credits coins only when the payment reports success. The pay helper logs
 * a user in, opens RechargeActivity, waits for six packages and a zero balance, picks the second
 * row and presses pay. paidOrderAddsCoins replaces AlipayStandIn.pay with a version that returns
 * true, while unpaidOrderAddsNothing leaves it as is. history reads the user's recharge list from
 * the server to confirm what was recorded.
 */
package com.quadelio.office;

import com.quadelio.office.activity.RechargeActivity;
import com.quadelio.office.bean.RechargeHistoryItem;
import com.quadelio.office.http.RestClient;
import com.quadelio.office.utils.MapUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import payment.AlipayStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class RechargeTest {

    /** Test-only: the payment goes through. */
    @Implements(AlipayStandIn.class)
    public static class PaidAlipay {
        /**
         * Reports a completed payment for any order, subject and price.
         */
        @Implementation
        protected static boolean pay(String orderId, String subject, float price) {
            return true;
        }
    }

    /**
     * instrumentedPackages makes Robolectric instrument the payment package, which it needs before
     * the shadow can replace the static pay.
     */
    @Test
    @Config(shadows = PaidAlipay.class, instrumentedPackages = "payment")
    public void paidOrderAddsCoins() {
        final RechargeActivity a = pay("13800005003");
        TestSupport.waitFor(() -> "500".equals(a.mCoinBalance.getText().toString()));
        List<RechargeHistoryItem> rows = history();
        assertEquals(1, rows.size());
        RechargeHistoryItem row = rows.get(0);
        // Coin, price, title and pay type are joined into one string, so a single assertion shows
        // every field when it fails.
        assertEquals("500 10.0 金豆充值10.0元 1", row.coin + " " + row.price + " " + row.title + " " + row.payType);
    }

    @Test
    public void unpaidOrderAddsNothing() {
        RechargeActivity a = pay("13800005004");
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertEquals("0", a.mCoinBalance.getText().toString());
        assertEquals(0, history().size());
    }

    /** Opens the recharge screen, picks the 500-coin package and pays. */
    private static RechargeActivity pay(String phone) {
        TestSupport.login(phone);
        ActivityController<RechargeActivity> controller = Robolectric.buildActivity(RechargeActivity.class).setup();
        final RechargeActivity a = controller.get();
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        controller.pause().resume(); // the permission prompt pauses and resumes the screen: no second prompt
        assertSame(asked, shadowOf(a).getLastRequestedPermission());
        TestSupport.waitFor(() -> a.mRecyclerView.getChildCount() == 6 && a.mCoinBalance.getText().toString().equals("0"));
        // Child 1 is the 500-coin package priced 10.0, as paidOrderAddsCoins then checks in the
        // history row.
        a.mRecyclerView.getChildAt(1).performClick();
        a.mStartPay.performClick();
        return a;
    }

    private static List<RechargeHistoryItem> history() {
        return RestClient.getApiService().getRechargeHistory(MapUtils.getMapParams()).toBlocking().first().data.list;
    }
}
