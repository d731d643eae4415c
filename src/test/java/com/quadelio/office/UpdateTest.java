/*
 * Drives the update offer on MainActivity through the stub server. The update helper logs in a
 * phone and waits for the offer dialog. It checks the offer text, accepts it and returns the
 * dialog that replaces it. One test waits for the install intent and full progress. The other
 * removes the served apk so the download fails, then puts it back in a finally block whatever the
 * outcome.
 */
package com.quadelio.office;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.quadelio.office.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class UpdateTest {

    @Test
    public void newVersionDownloadsAndInstalls() {
        // The progress label is looked up in the dialog returned by update, not in MainActivity.
        TextView tv = update("13800005002").findViewById(R.id.tv_progress);
        // MainActivity's permission request may come before the installer
        Intent[] install = new Intent[1];
        // Each poll takes the next intent started on the application and keeps the first
        // ACTION_VIEW one; intents of other actions are taken and skipped.
        TestSupport.waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                install[0] = next;
            }
            return install[0] != null;
        });
        // The view intent must carry the APK MIME type for the system installer to handle it.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The progress text must already read 100% when the installer intent is seen.
        assertEquals("正在更新...(100%)", tv.getText().toString());
    }

    @Test
    public void failedDownloadClosesTheDialog() {
        TestSupport.startServer();
        // remove returns the served bytes so the finally block can put the same bytes back.
        byte[] apk = TestSupport.files().remove("app.apk"); // the download fails
        try {
            Dialog progress = update("13800005006");
            // Passes only when the failure toast was shown and the dialog is closed; either one
            // alone keeps polling until the 15-second limit fails the test.
            TestSupport.waitFor(() -> ShadowToast.showedToast("更新失败") && !progress.isShowing());
        } finally {
            TestSupport.files().put("app.apk", apk);
        }
    }

    /** Opens the main screen, which offers the new version; the user takes it. Returns the progress dialog. */
    private static Dialog update(String phone) {
        TestSupport.login(phone);
        Robolectric.buildActivity(MainActivity.class).setup().get();
        // The offer depends on a network reply delivered on the main looper, so waitFor idles it
        // until the latest dialog is an AlertDialog.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.texts(dialog.getWindow().getDecorView()).toString().contains("新增营业执照识别"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting opens another dialog; waiting until the latest dialog differs from the offer
        // yields that new one, the progress dialog returned to the caller.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
        return ShadowDialog.getLatestDialog();
    }
}
