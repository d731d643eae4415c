/*
 * A Robolectric test of AboutActivity. It checks the title text, that tapping the Weixin row
 * copies AboutActivity.WEIXIN to the clipboard and shows it in a dialog, and what the dialog's
 * positive button does. The test runs the button twice: once with no app registered for the
 * package, when the dialog only closes and nothing starts, and once after registering a launcher
 * activity for it, when that activity is started. The helpers tap the row and then press the
 * button and drain the main looper, in that order.
 */
package com.quadelio.office;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.quadelio.office.activity.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 15: title with the version name; the WeChat row copies the ID and offers to open WeChat. */
@RunWith(AppTestRunner.class)
public class AboutTest {

    private static AlertDialog tapWeixin(AboutActivity a) {
        a.findViewById(R.id.ll_weixin_layout).performClick();
        // The row's click is expected to show an AlertDialog, and the cast fails the test if it
        // shows anything else.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Button listeners run through the dialog's handler. */
    private static void goWeixin(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Draining the main looper lets the posted button listener and the dialog dismissal run
        // before the assertions.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void titleAndWeixinRow() {
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("OCR文字识别 1.0", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());

        AlertDialog dialog = tapWeixin(a);
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard is checked right after the tap, before any button is pressed, so copying
        // must happen when the row is clicked.
        assertEquals(AboutActivity.WEIXIN, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString()
                .contains(AboutActivity.WEIXIN));
        // WeChat not installed: the button only closes the dialog.
        goWeixin(dialog);
        assertFalse(dialog.isShowing());
        // TestSupport.nextStarted returning null means no activity was started.
        assertNull(TestSupport.nextStarted(a));

        ComponentName wx = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        ShadowPackageManager pm = shadowOf(a.getPackageManager());
        // The activity and the MAIN/LAUNCHER filter are both registered so that a launcher query
        // for that package can find it.
        pm.addActivityIfNotPresent(wx);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(wx, filter);
        // A new tap shows a fresh dialog, because the first one was dismissed.
        goWeixin(tapWeixin(a));
        assertEquals(wx, TestSupport.nextStarted(a).getComponent());
    }
}
