/*
 * Checks that the admin screen shows the four server counters and that a refused request ends in a
 * toast. The expected text is built from the same metadata the screen requested, fetched again
 * with a blocking call.
 */
package com.quadelio.office;

import android.widget.TextView;

import com.quadelio.office.activity.AdminActivity;
import com.quadelio.office.bean.MetaBean;
import com.quadelio.office.http.RestClient;
import com.quadelio.office.utils.MapUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static com.quadelio.office.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowToast.showedToast;

@RunWith(AppTestRunner.class)
public class AdminTest {

    @Test
    public void showsServerCounters() {
        TestSupport.login("13917050041"); // new today
        TestSupport.login("12300000000");
        AdminActivity a = Robolectric.buildActivity(AdminActivity.class).setup().get();
        final TextView content = a.findViewById(R.id.tv_content);
        // The counters arrive asynchronously, so this polls until the view holds any text before
        // reading it.
        waitFor(() -> content.getText().length() > 0);
        // Fetched after the screen has loaded, so the numbers match what it shows.
        MetaBean m = RestClient.getApiService().getMetaData(MapUtils.getMapParams()).toBlocking().first().data;
        assertEquals("总用户数: " + m.userCount + "\n7日新增用户数: " + m.sevenUserCount + "\n今日新增用户数: "
                + m.todayUserCount + "\n今日uv: " + m.todayUV + "\n", content.getText().toString());
        // The two logins above are what make today's new users at least 1 and today's visitors at
        // least 2.
        assertTrue(Integer.parseInt(m.todayUserCount) >= 1 && Integer.parseInt(m.todayUV) >= 2);
    }

    @Test
    public void failureToast() {
        TestSupport.signInUnknown("13917050049"); // not known to the server, which refuses it
        Robolectric.buildActivity(AdminActivity.class).setup();
        waitFor(() -> showedToast("网络异常"));
    }
}
