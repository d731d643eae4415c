/*
 * Checks the web-login scan entry for a logged-in user. The test logs in on the stub server and
 * builds MainActivity, then clicks the scan entry in MyFragment. It then plays the scanner's reply
 * back through Robolectric, and the scanned text must show as the latest toast.
 */
package com.quadelio.office;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.google.zxing.activity.CaptureActivity;
import com.quadelio.office.activity.MainActivity;
import com.quadelio.office.fragment.MyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class ScanLoginTest {

    @Test
    public void scanResultIsShown() {
        TestSupport.login("13800005005");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fragments are added after setup, so the main looper is idled until three are present; if
        // MyFragment were not yet attached, the loop would click nothing and no started intent
        // would be found.
        TestSupport.waitFor(() -> main.getSupportFragmentManager().getFragments().size() >= 3);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) {
                ((MyFragment) f).mScanLoginWebLayout.performClick();
            }
        }
        // Robolectric does not launch activities; it records the startActivityForResult call, and
        // this takes that record so its intent and request can be answered.
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // Delivers RESULT_OK with a "result" extra to MainActivity's result handling, the same
        // shape the CaptureActivity stub returns when its confirm button is pressed.
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", "web-login-5005"));
        assertEquals("web-login-5005", ShadowToast.getTextOfLatestToast());
    }
}
