/*
 * Tests ExportActivity. An export with choices reset is refused without a progress dialog. A real
 * export then survives a brief pause and resume, its DownloadService is run by hand, the success
 * dialog replaces the progress dialog, the file lands in the external files dir, and the server
 * records exactly one export. Standard output is tee'd into a buffer while the service runs,
 * because the server reports completed downloads there.
 */
package com.quadelio.office;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.quadelio.office.activity.ExportActivity;
import com.quadelio.office.dialog.ExportProgressDialog;
import com.quadelio.office.dialog.ExportSuccessDialog;
import com.quadelio.office.utils.DownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class ExportTest {

    @Test
    public void exportDownloadsAndReports() throws Exception {
        TestSupport.login("13800005001");
        ActivityController<ExportActivity> controller = Robolectric.buildActivity(ExportActivity.class).setup();
        final ExportActivity a = controller.get();
        // Waits until the three time ranges have loaded; pick needs a row at index 1 in each list.
        TestSupport.waitFor(() -> a.mTimeRangeRecyclerView.getChildCount() == 3);
        pick(a);
        // Reset clears the picks just made, so the export below has no type.
        a.mResetBtn.performClick();
        a.mExportBtn.performClick();
        assertEquals("请选择导出类型", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(a, ExportProgressDialog.class));

        pick(a);
        a.mExportBtn.performClick();
        controller.pause().stop().restart().start().resume(); // the user leaves the app briefly and comes back
        // Peeking leaves the intent in the queue for the read at 456.
        TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        final ByteArrayOutputStream log = new ByteArrayOutputStream();
        final PrintStream out = System.out;
        // Each byte goes both to the buffer and to the real stdout. FilterOutputStream sends array
        // writes through write(int), so every write path is captured.
        System.setOut(new PrintStream(new FilterOutputStream(out) {
            @Override
            public void write(int b) throws IOException {
                log.write(b);
                out.write(b);
            }
        }, true));
        // Unlike the peek above, this takes the intent off the queue.
        final Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        try {
            // Robolectric does not run services the app starts, so one is built from the captured
            // intent with start id 1.
            Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
            TestSupport.waitFor(() -> shown(a, ExportSuccessDialog.class) && !shown(a, ExportProgressDialog.class));
            // The stub server notes a valid downloadComplete on stdout, which every Robolectric sandbox shares.
            TestSupport.waitFor(() -> log.toString("UTF-8").contains("13800005001 downloaded " + start.getStringExtra("url")));
        } finally {
            // Restored in finally so that output after this test is not captured, even when a wait
            // fails.
            System.setOut(out);
        }
        // The file name comes from the same intent extra the service received.
        assertTrue(new File(a.getExternalFilesDir(null), start.getStringExtra("fileName")).isFile());
        Map<String, String> exports = TestSupport.stored("exports");
        // Counts the stored exports whose value is this user, so one entry after the pause and
        // resume.
        assertEquals(1, Collections.frequency(exports.values(), "13800005001")); // one export, not one per start
    }

    private static void pick(ExportActivity a) {
        // Taps the second row of each list: service, export type and time range.
        for (RecyclerView rv : new RecyclerView[]{a.mServiceRecyclerView, a.mExportTypeRecyclerView, a.mTimeRangeRecyclerView}) {
            rv.getChildAt(1).performClick();
        }
    }

    /**
     * True if any fragment currently added to the activity is of the given type.
     */
    private static boolean shown(ExportActivity a, Class<?> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return true;
            }
        }
        return false;
    }
}
