/*
 * Runs CameraActivity from the take-photo button through recognition to the result or failure
 * dialog. Around that it checks the coin charge, copy and save, the preview restart, the home
 * grid's token fetch, frame throttling and the record helpers. The class-wide PictureCamera shadow
 * links test and activity: shoot puts a JPEG in its static picture, and takePicture hands that
 * JPEG to the activity. last tracks which Camera currently feeds frames, so tests can tell an old
 * camera from a new one.
 */
package com.quadelio.office;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.quadelio.office.activity.CameraActivity;
import com.quadelio.office.activity.MainActivity;
import com.quadelio.office.base.App;
import com.quadelio.office.base.UserSession;
import com.quadelio.office.bean.RecordBean;
import com.quadelio.office.bean.RecordItem;
import com.quadelio.office.bean.UserBean;
import com.quadelio.office.dialog.DetectFailDialog;
import com.quadelio.office.dialog.DetectResultDialog;
import com.quadelio.office.helper.BankCardHelper;
import com.quadelio.office.helper.BillHelper;
import com.quadelio.office.helper.BusinessLicenseHelper;
import com.quadelio.office.helper.CarNumberHelper;
import com.quadelio.office.helper.CarRunHelper;
import com.quadelio.office.helper.DriverHelper;
import com.quadelio.office.helper.GeneralTextHelper;
import com.quadelio.office.helper.IDCardHelper;
import com.quadelio.office.http.OcrClient;
import com.quadelio.office.http.RestClient;
import com.quadelio.office.utils.MapUtils;
import com.quadelio.office.widget.CameraPreviewFragment;
import com.yat3s.library.adapter.BaseViewHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5 (recognition through CameraActivity against the OCR stub), 18's frame hand-off, 19's helpers. */
@RunWith(AppTestRunner.class)
@Config(shadows = RecognitionTest.PictureCamera.class)
public class RecognitionTest {

    /** ShadowCamera hands takePicture an empty picture: this one hands over {@link #picture} and stops the preview as a camera does. */
    @Implements(Camera.class)
    public static class PictureCamera extends ShadowCamera {
        /**
         * Static so the test can set the next picture before the click; shoot assigns it every
         * time, and the first test compares the saved file against it.
         */
        static byte[] picture;
        /** The camera that got the fragment's frame callback last. */
        static Camera last;
        @RealObject
        Camera real;

        /**
         * Stops the preview before the JPEG callback so tests see the preview off until the
         * activity starts it again. The shutter and raw callbacks are never invoked.
         */
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            stopPreview();
            jpeg.onPictureTaken(picture, real);
        }

        /**
         * Clearing the callback with null does not reset last, so a test still holds the old
         * camera after the activity has moved on from it.
         */
        @Implementation
        protected void setPreviewCallback(Camera.PreviewCallback callback) {
            super.setPreviewCallback(callback);
            if (callback != null) {
                last = real;
            }
        }
    }

    /** type, what the result dialog shows (lines the test images print, as the app labels them). */
    private static final String[][] CASES = {
            {"IDCardFront", "姓名：张三", "公民身份号码：110101199001011234"},
            {"IDCardBack", "签发机关：北京市公安局", "失效日期：20350101"},
            {"bankCard", "卡号：6222 0212 3456 7890", "卡类型：借记卡"},
            {"general", "欢迎使用文字识别", "今天天气很好"},
            {"driver", "姓名：李四", "有效期限：20160101-20260101"},
            {"run", "所有人：王五", "品牌型号：大众牌"},
            {"carNumber", "车牌号：京A12345", "颜色：blue"},
            {"bill", "餐饮发票", "金额 128.00"},
            {"businessLicense", "单位名称：北京星光科技有限公司", "社会信用代码：91110108MA01234567"},
    };

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Holds the controller of every camera screen open built, so tearDown can destroy them all,
     * including screens left running by a failed assertion.
     */
    private final List<ActivityController<CameraActivity>> opened = new ArrayList<>();

    /**
     * Grants camera and storage permissions on the application before each test so CameraActivity
     * does not need to ask for them.
     */
    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        for (ActivityController<CameraActivity> c : opened) {
            c.pause().stop().destroy();
        }
    }

    @Test
    public void recognisesEveryTypeAndChargesItsCoin() throws Exception {
        // Twenty coins cover the nine cases; the token is fetched up front so it is in hand before
        // the first recognition.
        login("13800700001", 20);
        OcrClient.getAccessToken().toBlocking().first();
        for (String[] c : CASES) {
            CameraActivity camera = open(c[0]);
            String shown = content(shoot(camera, jpeg(c[0]), DetectResultDialog.class));
            assertTrue(c[0] + ": " + shown, shown.contains(c[1]) && shown.contains(c[2]));
            // The activity must have written exactly the bytes the camera handed it to the
            // outputFilePath given in the intent.
            assertArrayEquals(PictureCamera.picture, Files.readAllBytes(new File(camera.getIntent().getStringExtra("outputFilePath")).toPath()));
        }
        // One coin per recognised type, so 20 - 9 = 11 must remain.
        waitForBalance(20 - CASES.length);
    }

    @Test
    public void blankPictureFailsUnchargedAndOkRestartsThePreview() throws Exception {
        login("13800700002", 5);
        OcrClient.getAccessToken().toBlocking().first();
        // A 300 by 200 all-white picture, with no text for any recognition type to find.
        BufferedImage blank = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = blank.getGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, 300, 200);
        // general answers an empty list, the card types an error: both are failures
        for (String type : new String[]{"general", "IDCardFront"}) {
            CameraActivity camera = open(type);
            // The camera feeding frames before the shot. After OK, a different camera must be
            // previewing and this one must be released.
            Camera before = PictureCamera.last;
            DialogFragment fail = shoot(camera, jpeg(blank), DetectFailDialog.class);
            assertFalse(shadowOf(before).isPreviewing());
            fail.getView().findViewById(R.id.tv_ok).performClick();
            TestSupport.waitFor(() -> shadowOf(PictureCamera.last).isPreviewing());
            assertNotSame(before, PictureCamera.last);
            assertTrue(shadowOf(before).isReleased());
        }
        // Failed recognitions charge nothing, so the 5 coins are intact.
        assertEquals("5", user().balance);
    }

    @Test
    public void resultDialogCopiesAndSaves() throws Exception {
        login("13800700003", 5);
        OcrClient.getAccessToken().toBlocking().first();
        CameraActivity camera = open("general");
        DialogFragment result = shoot(camera, jpeg("general"), DetectResultDialog.class);
        String text = content(result) + "（已校对）"; // edited by the user before copying and saving
        ((TextView) result.getView().findViewById(R.id.tv_detect_result)).setText(text);
        // Runs the one camera screen of this test through a full stop and restart; the edited text
        // must still be in the dialog afterwards.
        opened.get(0).pause().stop().restart().start().resume(); // another app in between keeps the edit
        assertEquals(text, content(result));
        // Copy puts the shown, edited text on the clipboard; the dialog then goes away and the
        // preview restarts.
        result.getView().findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        TestSupport.waitFor(() -> shadowOf(PictureCamera.last).isPreviewing() && !result.isAdded());

        // A second shot gives a fresh result dialog, and the edited text is set again before
        // saving.
        DialogFragment again = shoot(camera, jpeg("general"), DetectResultDialog.class);
        ((TextView) again.getView().findViewById(R.id.tv_detect_result)).setText(text);
        again.getView().findViewById(R.id.tv_save_local).performClick();
        TestSupport.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()) && !again.isAdded());
        // The first general-text record returned must hold the edited text rather than the
        // recognised one.
        List<RecordItem> saved = RestClient.getApiService().getRecord("general", "", MapUtils.getMapParams()).toBlocking().first().data.list;
        assertEquals(text, saved.get(0).content);
    }

    @Test
    public void homeGridAsksForTheTokenFirst() {
        login("13800700004", 3);
        // With no token, the first tap on bank card (position 1) must only fetch one and start
        // nothing; the second tap starts the camera.
        App.hasBaiduToken = false;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TestSupport.waitFor(() -> "3".equals(UserSession.getInstance(app).getBalance()));
        while (TestSupport.nextStarted(main) != null) {
            // the permission request of MainActivity's start
        }
        RecyclerView grid = main.findViewById(R.id.recycler_view);
        // This tap leads to App.hasBaiduToken becoming true, which the next line waits for.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.layout).performClick();
        TestSupport.waitFor(() -> App.hasBaiduToken);
        assertNull(TestSupport.nextStarted(main));
        // With the token in hand, the same tap starts CameraActivity with contentType bankCard.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.layout).performClick();
        Intent started = TestSupport.nextStarted(main);
        assertEquals(CameraActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("bankCard", started.getStringExtra("contentType"));
        controller.pause().stop().destroy();
    }

    @Test
    public void previewFramesReachTheCallbackThrottled() throws Exception {
        CameraActivity camera = open("general");
        // A CopyOnWriteArrayList, so the polling reads never clash with adds made by the callback.
        List<byte[]> frames = new CopyOnWriteArrayList<>();
        ((CameraPreviewFragment) camera.getSupportFragmentManager().findFragmentById(R.id.container))
                .setPreviewCallback((data, cam) -> frames.add(data));
        // Three one-byte frames, told apart by identity. first is passed on, and skipped arrives
        // straight after it and is dropped. later comes 200 ms afterwards and is passed on, so
        // exactly two frames arrive.
        byte[] first = {1}, skipped = {2}, later = {3};
        shadowOf(PictureCamera.last).invokePreviewCallback(first);
        shadowOf(PictureCamera.last).invokePreviewCallback(skipped);
        Thread.sleep(200);
        shadowOf(PictureCamera.last).invokePreviewCallback(later);
        TestSupport.waitFor(() -> frames.size() == 2);
        assertTrue(frames.contains(first) && frames.contains(later));
    }

    @Test
    public void helpersFillTheirRowsFromTheRecordJson() throws Exception {
        login("13800700005", 0);
        OcrClient.getAccessToken().toBlocking().first();
        // Row layouts in CASES order; general text and bill both use the plain text row.
        int[] rows = {R.layout.item_record_idcard_front, R.layout.item_record_idcard_back, R.layout.item_record_bank_card,
                R.layout.item_record_text, R.layout.item_record_driver, R.layout.item_record_run,
                R.layout.item_record_car_number, R.layout.item_record_text, R.layout.item_record_business_license};
        for (int i = 0; i < CASES.length; i++) {
            View row = LayoutInflater.from(app).inflate(rows[i], null);
            BaseViewHolder holder = new BaseViewHolder(row);
            // The record starts without JSON; it gets the recognition answer from a blocking
            // request, so each helper binds a real response.
            RecordBean record = new RecordBean(CASES[i][0], null);
            record.json = OcrClient.recognize(CASES[i][0], jpeg(CASES[i][0])).toBlocking().first();
            // Indexes 0 and 1 are the two ID card sides and share one helper; default covers index
            // 8, the business licence.
            switch (i) {
                case 0:
                case 1:
                    IDCardHelper.bindDataToView(holder, record);
                    break;
                case 2:
                    BankCardHelper.bindDataToView(holder, record);
                    break;
                case 3:
                    GeneralTextHelper.bindDataToView(holder, record);
                    break;
                case 4:
                    DriverHelper.bindDataToView(holder, record);
                    break;
                case 5:
                    CarRunHelper.bindDataToView(holder, record);
                    break;
                case 6:
                    CarNumberHelper.bindDataToView(holder, record);
                    break;
                case 7:
                    BillHelper.bindDataToView(holder, record);
                    break;
                default:
                    BusinessLicenseHelper.bindDataToView(holder, record);
            }
            String shown = String.join("\n", TestSupport.texts(row));
            for (String line : new String[]{CASES[i][1], CASES[i][2]}) {
                // Only the value after the full-width colon must appear in the row. A line with no
                // colon gives indexOf -1, so substring(0) checks the whole line, as with the two
                // general-text lines.
                assertTrue(CASES[i][0] + ": " + shown, shown.contains(line.substring(line.indexOf('：') + 1)));
            }
        }
    }

    /**
     * Logs the phone in and, for a positive count, credits that many coins under an order id of
     * phone plus nanoTime, which differs on each call. A count of zero sends no request.
     */
    private void login(String phone, int coins) {
        TestSupport.login(phone);
        if (coins > 0) {
            String order = phone + System.nanoTime();
            RestClient.getApiService().addCoin(order, String.valueOf(coins), "1", "test", 1, MapUtils.getMapParams(), MapUtils.getSign(order))
                    .toBlocking().first();
        }
    }

    /**
     * Reads user info from the server with a blocking call; waitForBalance polls it until the
     * balance string matches.
     */
    private UserBean.UserInfo user() {
        return RestClient.getApiService().getUserInfo(MapUtils.getMapParams()).toBlocking().first().data.userInfo;
    }

    private void waitForBalance(int balance) {
        TestSupport.waitFor(() -> String.valueOf(balance).equals(user().balance));
    }

    /** Opens the camera screen as the grid does and lets its surface appear. */
    private CameraActivity open(String type) {
        // Builds the intent with contentType and an outputFilePath of pic.jpg in the app's files
        // directory. It then calls surfaceCreated on every callback of Robolectric's fake surface
        // holder by hand, since that holder creates no surface itself.
        Intent intent = new Intent(app, CameraActivity.class)
                .putExtra("contentType", type)
                .putExtra("outputFilePath", new File(app.getFilesDir(), "pic.jpg").getAbsolutePath());
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class, intent).setup();
        opened.add(controller);
        SurfaceView surface = controller.get().findViewById(R.id.camera_preview_view);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        return controller.get();
    }

    /** Takes the picture with the take-photo button and waits for the dialog of the given kind. */
    private DialogFragment shoot(CameraActivity camera, byte[] picture, Class<? extends DialogFragment> kind) {
        // Both dialog kinds are shown under DetectResultDialog.TAG, so waiting on that tag catches
        // either one. The wait also requires the view, which callers query, and the class check
        // tells success from failure.
        PictureCamera.picture = picture;
        camera.findViewById(R.id.take_photo_button).performClick();
        TestSupport.waitFor(() -> {
            Fragment f = camera.getSupportFragmentManager().findFragmentByTag(DetectResultDialog.TAG);
            return f != null && f.isAdded() && f.getView() != null;
        });
        Fragment shown = camera.getSupportFragmentManager().findFragmentByTag(DetectResultDialog.TAG);
        assertEquals(kind, shown.getClass());
        return (DialogFragment) shown;
    }

    private static String content(DialogFragment result) {
        return ((TextView) result.getView().findViewById(R.id.tv_detect_result)).getText().toString();
    }

    /**
     * Loads the classpath image named after the type, for example /OcrbankCard.png for bankCard.
     */
    private byte[] jpeg(String type) throws Exception {
        return jpeg(ImageIO.read(getClass().getResource("/Ocr" + type + ".png")));
    }

    /**
     * Redraws the image onto an RGB image first, because ImageIO's JPEG writer cannot encode an
     * alpha channel.
     */
    private static byte[] jpeg(BufferedImage image) throws Exception {
        BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
        rgb.getGraphics().drawImage(image, 0, 0, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(rgb, "jpg", out);
        return out.toByteArray();
    }
}
