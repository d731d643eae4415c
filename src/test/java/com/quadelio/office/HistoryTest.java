/*
 * Tests the record lists under the main screen's history tab. It covers paging 10 rows at a time,
 * the end-of-list toast, a pull refresh that brings a new record to the top, and deleting with
 * confirmation, including a record already deleted on the server. It also covers a failed load
 * whose empty view reloads on tap. The controller is kept in a field so that close can destroy
 * each test's activity.
 */
package com.quadelio.office;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.quadelio.office.activity.MainActivity;
import com.quadelio.office.fragment.HistoryFragment;
import com.quadelio.office.fragment.RecordFragment;
import com.quadelio.office.http.ApiService;
import com.quadelio.office.http.RestClient;
import com.quadelio.office.utils.MapUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.quadelio.office.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowToast.showedToast;

@RunWith(AppTestRunner.class)
public class HistoryTest {

    private static ApiService api = RestClient.getApiService();
    private ActivityController<MainActivity> controller;

    @After
    public void close() {
        controller.destroy(); // its record lists leave the bus
    }

    /** Opens the main screen's history tab, then the given record tab. */
    private RecordFragment open(int tab) {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.tab_history_layout).performClick();
        HistoryFragment history = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Keeps the last HistoryFragment among the attached fragments.
            history = f instanceof HistoryFragment ? (HistoryFragment) f : history;
        }
        // The asserted tab order fixes the indices used below: 7 is 票据 and 8 is 营业执照.
        assertEquals(Arrays.asList("身份证正面", "身份证反面", "银行卡", "通用文字", "驾驶证", "行驶证", "车牌", "票据", "营业执照"),
                TestSupport.texts(history.slidingTabLayout));
        ((ViewGroup) history.slidingTabLayout.getChildAt(0)).getChildAt(tab).performClick();
        return (RecordFragment) history.recordPageAdapter.getItem(tab);
    }

    private static int rows(RecordFragment f) {
        return f.mRecordView.getAdapter().getItemCount();
    }

    /** Scrolls to a row and returns the first row shown; the end of the list asks for the next page 100 ms later. */
    private static List<String> scroll(RecordFragment f, int row) {
        f.mRecordView.scrollToPosition(row);
        // 200 ms is past the 100 ms delay, so any next-page request has already been sent.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        return TestSupport.texts(f.mRecordView.getChildAt(0));
    }

    private static void confirmDelete(RecordFragment f) {
        f.mRecordView.getChildAt(0).performLongClick();
        ShadowLooper.idleMainLooper();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.texts(ask.getWindow().getDecorView()).contains("删除后不可恢复"));
        ask.getButton(Dialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void pagesRefreshesAndDeletes() throws Exception {
        TestSupport.login("13917050001");
        // Eleven records are one more than a page, so a second page holds one row.
        for (int i = 1; i <= 11; i++) {
            api.saveRecord("bill", "票据" + i, MapUtils.getMapParams()).toBlocking().first();
        }
        final RecordFragment bills = open(7);
        // The newest record, 票据11, is listed first.
        waitFor(() -> rows(bills) == 10 && scroll(bills, 0).contains("票据11"));
        scroll(bills, 9);
        // Reaching row 9, the last of the first page, loads the second page.
        waitFor(() -> rows(bills) == 11);
        assertEquals(Arrays.asList("加载完成"), TestSupport.texts(bills.mFooterLoadingLayout));
        // Reaching the end again finds no more, so the count stays at 11.
        scroll(bills, 10);
        waitFor(() -> showedToast("没有更多了"));
        assertEquals(11, rows(bills));

        api.saveRecord("bill", "票据12", MapUtils.getMapParams()).toBlocking().first();
        scroll(bills, 0); // a pull starts at the top; dragged far enough it ends in the refresh listener
        // No drag gesture is simulated, so the refresh listener is read by reflection and called
        // directly.
        Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(bills.mSwipeRefreshLayout)).onRefresh();
        assertTrue(bills.mSwipeRefreshLayout.isShown()); // the list stays on screen while it refreshes
        // The refresh reloads only the first page, 10 rows, with 票据12 now on top.
        waitFor(() -> rows(bills) == 10 && scroll(bills, 0).contains("票据12"));

        confirmDelete(bills);
        waitFor(() -> showedToast("删除成功"));
        // Deleting the top row, 票据12, leaves 9 rows with 票据11 first.
        assertEquals(Arrays.asList(9, "票据11"), Arrays.asList(rows(bills), scroll(bills, 0).get(0)));
        // The first entry the server returns, 票据11, is deleted directly, so the screen's next
        // delete of it must fail.
        String id = api.getRecord("bill", "", MapUtils.getMapParams()).toBlocking().first().data.list.get(0).id;
        api.deleteRecord(id, MapUtils.getMapParams()).toBlocking().first(); // 票据11 deleted elsewhere
        confirmDelete(bills);
        waitFor(() -> showedToast("删除失败"));
        // A failed delete keeps the row.
        assertEquals(9, rows(bills));
    }

    @Test
    public void failureAndEmptyViewReloadOnTap() {
        TestSupport.signInUnknown("13917050009"); // not yet known to the server, which refuses it
        final RecordFragment licences = open(8);
        // The refused load shows the toast and the empty view.
        waitFor(() -> showedToast("加载失败，请重试") && licences.mNoDataRefreshLayout.isShown());

        TestSupport.login("13917050009");
        licences.mNoDataRefreshLayout.performClick();
        // Now signed in, the reload succeeds with no records: the loading view goes and the empty
        // view stays.
        waitFor(() -> licences.mLoadView.getVisibility() == View.GONE && licences.mNoDataRefreshLayout.isShown());
        api.saveRecord("businessLicense", "执照1", MapUtils.getMapParams()).toBlocking().first();
        licences.mNoDataRefreshLayout.performClick();
        // With one licence stored, a tap shows one row in the list instead of the empty view.
        waitFor(() -> rows(licences) == 1 && licences.mSwipeRefreshLayout.isShown());
    }
}
