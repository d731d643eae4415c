/*
 * Walks RechargeHistoryActivity through its three states. First, a load for a user the server
 * refuses fails with a toast. Next, an empty history shows the no-data view. Last, one recharge
 * shows a single row.
 */
package com.quadelio.office;

import com.quadelio.office.activity.RechargeHistoryActivity;
import com.quadelio.office.http.RestClient;
import com.quadelio.office.utils.MapUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;

import static com.quadelio.office.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowToast.showedToast;

@RunWith(AppTestRunner.class)
public class RechargeHistoryTest {

    @Test
    public void failureThenNoDataThenRows() {
        TestSupport.signInUnknown("13917050011"); // not yet known to the server, which refuses it
        Robolectric.buildActivity(RechargeHistoryActivity.class).setup();
        waitFor(() -> showedToast("网络异常，加载失败"));

        TestSupport.login("13917050011");
        final RechargeHistoryActivity empty = Robolectric.buildActivity(RechargeHistoryActivity.class).setup().get();
        waitFor(() -> empty.noDataView.isShown() && !empty.recyclerView.isShown());

        // The phone plus the current time in milliseconds gives an unused order id. The order
        // credits 60 coins for 6.0 with pay type 1.
        String order = "13917050011" + System.currentTimeMillis();
        RestClient.getApiService().addCoin(order, "60", "6.0", "金豆充值6.0元", 1, MapUtils.getMapParams(),
                MapUtils.getSign(order)).toBlocking().first();
        final RechargeHistoryActivity one = Robolectric.buildActivity(RechargeHistoryActivity.class).setup().get();
        waitFor(() -> one.recyclerView.isShown() && one.recyclerView.getChildCount() == 1);
        assertTrue(!one.noDataView.isShown());
        // The row texts in order are the title joined with the coin count, the label for pay type
        // 1, and a time formatted as year-month-day hour:minute.
        List<String> row = TestSupport.texts(one.recyclerView.getChildAt(0));
        assertEquals("金豆充值6.0元60个", row.get(0));
        assertEquals("支付宝支付", row.get(1));
        assertTrue(row.get(2).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
    }
}
