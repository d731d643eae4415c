/*
 * Exercises the profile editing screen against the server. It covers loading the saved profile,
 * the length checks of three text dialogs, gender and region choices, and avatar uploads from the
 * gallery and the camera, with the toasts shown when the server refuses. Server state is set and
 * read back through the app's own ApiService with blocking calls, so each assertion compares the
 * screen, or what it sent, with what the server holds. Helpers walk view trees by type and text,
 * tap bottom-sheet items, and run an edit dialog through a blank, a too long and an accepted
 * value.
 */
package com.quadelio.office;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.quadelio.office.activity.EditProfileActivity;
import com.quadelio.office.bean.UserBean;
import com.quadelio.office.http.ApiService;
import com.quadelio.office.http.RestClient;
import com.quadelio.office.utils.MapUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static com.quadelio.office.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.showedToast;

@RunWith(AppTestRunner.class)
public class EditProfileTest {

    /**
     * One static instance serves all blocking calls in the tests.
     */
    private static ApiService api = RestClient.getApiService();

    /**
     * toBlocking().first() waits for the single response, so callers see the server's state at the
     * moment of the call.
     */
    private static UserBean.UserInfo server() {
        return api.getUserInfo(MapUtils.getMapParams()).toBlocking().first().data.userInfo;
    }

    /** The views under root that are of the type or show the text, in layout order. */
    private static List<View> find(View root, Class<?> type, String text) {
        // Depth-first, the root before its children, which yields layout order. When text is
        // non-null, type must be TextView or a subclass, or the cast throws.
        List<View> out = new ArrayList<>();
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            out.add(root);
        }
        // The instanceof test in the loop condition stops leaf views at once.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.addAll(find(((ViewGroup) root).getChildAt(i), type, text));
        }
        return out;
    }

    /** Opens the row's sheet and taps its item. */
    private static void sheet(Activity a, int row, String item) {
        a.findViewById(row).performClick();
        // Searches only the latest dialog's window and taps the first match. If no item has that
        // text, get(0) throws.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, item).get(0).performClick();
    }

    /** Opens the row's dialog; a blank and a too long text are refused with the hint, the good one is saved. */
    private static void edit(EditProfileActivity a, int row, int max, String hint) {
        a.findViewById(row).performClick();
        // Lets the fragment transaction commit so the dialog can be found.
        ShadowLooper.idleMainLooper();
        // The lookup uses the empty tag, so it finds the dialog only if it was added under that
        // tag.
        final DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("");
        EditText field = (EditText) find(d.getView(), EditText.class, null).get(0);
        // One character too many. With max 15, the inputs are two spaces, 16 characters and 15
        // characters.
        char[] text = new char[max + 1];
        Arrays.fill(text, '字');
        int toasts = ShadowToast.shownToastCount();
        for (String s : new String[]{"  ", new String(text), new String(text, 0, max)}) {
            field.setText(s);
            d.getView().findViewById(R.id.tv_ok).performClick();
        }
        // Only the two refused inputs have toasted so far; the save's own toast arrives
        // asynchronously.
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals(hint, ShadowToast.getTextOfLatestToast());
        // Done when the dialog has been removed and the save has been confirmed.
        waitFor(() -> !d.isAdded() && showedToast("更新成功"));
    }

    @Test
    public void loadsAndEditsProfile() throws Exception {
        TestSupport.login("13917050031");
        // Known values are stored before the screen opens, so the load can be checked against
        // them.
        api.updateNickName("小周", MapUtils.getMapParams()).toBlocking().first();
        api.updateRegion("浙江省#宁波市#江北区", MapUtils.getMapParams()).toBlocking().first();
        final EditProfileActivity a = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        waitFor(() -> "小周".equals(a.mNickNameView.getText().toString()));
        // The region is stored with '#' separators and shown with them removed.
        assertEquals("浙江省宁波市江北区", a.mRegionView.getText().toString());

        edit(a, R.id.ll_nickname_layout, 15, "请输入正确的昵称");
        edit(a, R.id.ll_profession_layout, 15, "请输入正确的职业");
        edit(a, R.id.ll_intro_layout, 99, "请输入正确的简介");
        UserBean.UserInfo saved = server();
        // Each saved value has exactly the maximum length, so the limit itself is accepted.
        assertEquals(Arrays.asList(15, 15, 99), Arrays.asList(saved.nickName.length(), saved.profession.length(), saved.introduce.length()));

        sheet(a, R.id.ll_sex_layout, "女");
        waitFor(() -> "女".equals(a.mGenderView.getText().toString()));
        // Picking 女 stores "1" as the gender.
        assertEquals("1", server().gender);

        a.findViewById(R.id.ll_region_layout).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The wheels are found in layout order: province, city, district.
        List<View> wheels = find(picker.getWindow().getDecorView(), NumberPicker.class, null);
        List<String> shown = new ArrayList<>();
        for (View v : wheels) {
            shown.add(((NumberPicker) v).getDisplayedValues()[((NumberPicker) v).getValue()]);
        }
        assertEquals(Arrays.asList("浙江省", "宁波市", "江北区"), shown); // starts on the saved region
        ((NumberPicker) wheels.get(2)).setValue(2); // the user turns the district wheel
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "浙江省宁波市鄞州区".equals(a.mRegionView.getText().toString()));
        assertEquals("浙江省#宁波市#鄞州区", server().region);

        Uri photo = Uri.parse("content://media/external/images/media/1");
        // Decoding this URI will report 1440×960, the picked image's size.
        ShadowBitmapFactory.provideWidthAndHeightHints(photo, 1440, 960); // the picked picture's size
        sheet(a, R.id.ll_avatar_layout, "从相册选取");
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        waitFor(() -> server().avatar != null);
        BufferedImage avatar = ImageIO.read(new URL(server().avatar));
        // The uploaded image is 720×480, half the picked size on each side, with the 3:2 aspect
        // kept.
        assertEquals(Arrays.asList(720, 480), Arrays.asList(avatar.getWidth(), avatar.getHeight()));
    }

    @Test
    public void cameraPhotoUploadedOnlyWhenTaken() throws Exception {
        TestSupport.login("13917050033");
        ActivityController<EditProfileActivity> controller = Robolectric.buildActivity(EditProfileActivity.class).setup();
        // A fake camera app is registered so the capture intent resolves to an activity.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Shoot";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // the provider's roots are kept per process: drop those of an earlier test's storage
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // A stale file stands where a capture would be written, so a cancelled capture that
        // uploaded it would be counted below.
        File left = new File(Environment.getExternalStorageDirectory(), "tmp.jpg"); // from an earlier capture
        Files.copy(getClass().getResourceAsStream("/Ocrgeneral.png"), left.toPath(), StandardCopyOption.REPLACE_EXISTING);

        EditProfileActivity a = controller.get();
        sheet(a, R.id.ll_avatar_layout, "拍摄");
        // The first capture is cancelled with no data.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        sheet(a, R.id.ll_avatar_layout, "拍摄");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(a).getNextStartedActivityForResult().intent.getAction());
        // the system recreates the screen while the camera runs, then hands it the photo
        ReflectionHelpers.callInstanceMethod(controller.recreate().get(), "onActivityResult",
                ReflectionHelpers.ClassParameter.from(int.class, EditProfileActivity.CAMERA_CODE),
                ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
                ReflectionHelpers.ClassParameter.from(Intent.class, null));
        // Waits for both the stored avatar and the success toast.
        waitFor(() -> server().avatar != null && showedToast("修改成功"));
        int uploads = 0;
        // Counts stored files whose key starts with this user's avatar prefix. Exactly one shows
        // that only the second capture was sent.
        for (String name : TestSupport.files().keySet()) {
            uploads += name.startsWith("avatar/13917050033_") ? 1 : 0;
        }
        assertEquals(1, uploads); // the cancelled capture sent nothing
    }

    @Test
    public void loadAndUploadFailuresToast() {
        TestSupport.signInUnknown("13917050039"); // not known to the server, which refuses it
        EditProfileActivity a = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        // The profile load fails first, then the upload is tried and must fail too.
        waitFor(() -> showedToast("网络加载失败"));
        Uri photo = Uri.parse("content://media/external/images/media/2");
        ShadowBitmapFactory.provideWidthAndHeightHints(photo, 720, 720);
        sheet(a, R.id.ll_avatar_layout, "从相册选取");
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        // The upload of the picked photo is refused, which shows this toast.
        waitFor(() -> showedToast("修改失败"));
    }
}
