/*
 * Tests the feedback screen: the question type icons follow the selection, blank fields are
 * refused, and a valid submission is stored with the chosen type. A signed-out user can submit,
 * and a refused submission leaves the screen open. The stored advice is read back through
 * TestSupport to check what the server kept.
 */
package com.quadelio.office;

import android.widget.ImageView;

import com.quadelio.office.activity.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.quadelio.office.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.showedToast;

@RunWith(AppTestRunner.class)
public class FeedbackTest {

    /** The icons of the question types, in order. */
    private static List<Integer> icons(FeedbackActivity a) {
        // Each icon is identified by the resource id its drawable was made from, which tells
        // selected and normal apart.
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < a.mRecyclerView.getChildCount(); i++) {
            ImageView icon = a.mRecyclerView.getChildAt(i).findViewById(R.id.iv_pic);
            out.add(shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        return out;
    }


    @Test
    public void choosesTypeChecksFieldsAndSubmits() throws Exception {
        TestSupport.login("13917050021");
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        int on = R.mipmap.icon_type_selected, off = R.mipmap.icon_type_normal;
        // The third type starts selected.
        assertEquals(Arrays.asList(off, off, on), icons(a));
        a.mRecyclerView.getChildAt(0).performClick();
        // Lets the adapter rebind its rows after the click.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(on, off, off), icons(a));

        // The first submit has advice but no contact; the second has a contact but only a space as
        // advice. Both are refused, giving the two toasts counted below.
        a.mAdvise.setText("识别太慢");
        a.mCommit.performClick();
        a.mAdvise.setText(" ");
        a.mContact.setText("13917050021");
        a.mCommit.performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());

        a.mAdvise.setText("识别太慢");
        a.mCommit.performClick();
        waitFor(() -> showedToast("提交成功"));
        assertEquals(true, a.isFinishing());
        List<Map<String, String>> advices = TestSupport.stored("advices");
        Map<String, String> kept = advices.get(advices.size() - 1);
        // Choosing the first row is stored as order "1".
        assertEquals(Arrays.asList("13917050021", "1", "识别太慢", "13917050021"),
                Arrays.asList(kept.get("userId"), kept.get("order"), kept.get("advise"), kept.get("contact")));
    }

    @Test
    public void signedOutUserSubmits() { // as from the login screen's link
        // The server is started with no login, so the submission goes out signed out.
        TestSupport.startServer();
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        a.mAdvise.setText("收不到验证码");
        a.mContact.setText("qq 456");
        a.mCommit.performClick();
        waitFor(() -> showedToast("提交成功"));
        List<Map<String, String>> advices = TestSupport.stored("advices");
        assertEquals("收不到验证码", advices.get(advices.size() - 1).get("advise"));
    }

    @Test
    public void failureKeepsScreen() {
        TestSupport.signInUnknown("13917050029"); // not known to the server, which refuses it
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        a.mAdvise.setText("建议");
        a.mContact.setText("qq 123");
        a.mCommit.performClick();
        waitFor(() -> showedToast("提交失败"));
        // After a failed submission the screen is not closed.
        assertFalse(a.isFinishing());
    }
}
