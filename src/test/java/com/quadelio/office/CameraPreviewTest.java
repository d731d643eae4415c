/*
 * Drives the preview fragment inside CameraActivity through a missing permission, the grant, the
 * preview's layout size, a switch to the front camera, losing and regaining the surface, and a
 * switch that cannot open a camera. A Camera shadow records every opened camera in a static list,
 * so assertions index cameras in the order they were opened. After each test, tearDown clears that
 * list and the shadow's camera info so the next test starts with none.
 */
package com.quadelio.office;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.quadelio.office.activity.CameraActivity;
import com.quadelio.office.widget.CameraPreviewFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 18: CameraPreviewFragment's permission retry, sizing and camera switch, in CameraActivity. */
@RunWith(AppTestRunner.class)
@Config(shadows = CameraPreviewTest.OpenedCameras.class)
public class CameraPreviewTest {

    /** Keeps every camera the app opens. */
    @Implements(Camera.class)
    public static class OpenedCameras extends ShadowCamera {
        /**
         * Index i is the camera from the i-th open call. It is static, so it outlives a single
         * test unless cleared.
         */
        static final List<Camera> opened = new ArrayList<>();

        @Implementation
        protected static Camera open(int id) {
            // Delegates to ShadowCamera so the returned camera keeps Robolectric's preview and
            // release tracking.
            Camera camera = ShadowCamera.open(id);
            opened.add(camera);
            return camera;
        }
    }

    @After
    public void tearDown() {
        ShadowCamera.clearCameraInfo();
        OpenedCameras.opened.clear();
    }

    @Test
    public void asksPermissionThenPreviewsInAspectAndSwitchesCamera() {
        // The facing value is also the camera id. The later id checks of 0 and 1 therefore match
        // CAMERA_FACING_BACK and CAMERA_FACING_FRONT.
        for (int facing = 0; facing < 2; facing++) { // camera 0 faces back, 1 front
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, CameraActivity.class).putExtra("contentType", "general")
                .putExtra("outputFilePath", app.getFilesDir() + "/pic.jpg");
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class, intent).setup();
        CameraActivity activity = controller.get();
        SurfaceView surface = activity.findViewById(R.id.camera_preview_view);
        // Robolectric's fake holder never creates a surface by itself, so each registered callback
        // is told the surface exists.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }

        // no permission: nothing opened, the permission asked for
        assertTrue(OpenedCameras.opened.isEmpty());
        // Its request code is handed back below, so the result reaches the same request.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);

        // granted: the system's answer reaches the fragment, which opens the back camera and previews
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric does not answer permission requests, so after granting at the application
        // level the test delivers the result itself.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, OpenedCameras.opened.size());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        Camera back = OpenedCameras.opened.get(0);
        assertTrue(shadowOf(back).isPreviewing());

        // a portrait screen less tall than 1080x1920: full width, height keeps the preview's aspect
        ViewGroup.LayoutParams params = surface.getLayoutParams();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
        // For example, a 720-pixel-wide screen gives 720 × 1920 / 1080 = 1280, cast down to an
        // int.
        assertEquals((int) (app.getResources().getDisplayMetrics().widthPixels * (1920f / 1080)), params.height);

        CameraPreviewFragment preview = (CameraPreviewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // The front camera becomes the second list entry, and the back camera must be released.
        preview.switchCameraPosition(Camera.CameraInfo.CAMERA_FACING_FRONT);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(OpenedCameras.opened.get(1)).isPreviewing());
        assertTrue(shadowOf(back).isReleased());

        // the app goes to the background and back: its surface goes and comes, the camera with it
        Collection<SurfaceHolder.Callback> callbacks = shadowOf(surface).getFakeSurfaceHolder().getCallbacks();
        // The same callbacks collection is reused for destroy and create, so the same listeners
        // see the surface go and come back.
        for (SurfaceHolder.Callback callback : callbacks) {
            callback.surfaceDestroyed(surface.getHolder());
        }
        assertTrue(shadowOf(OpenedCameras.opened.get(1)).isReleased());
        for (SurfaceHolder.Callback callback : callbacks) {
            callback.surfaceCreated(surface.getHolder());
        }
        // Recreating the surface opens a third camera rather than reusing the released one.
        assertEquals(3, OpenedCameras.opened.size());
        assertTrue(shadowOf(OpenedCameras.opened.get(2)).isPreviewing());

        // a switch that cannot open the new camera leaves none to take a picture with
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        preview.switchCameraPosition(Camera.CameraInfo.CAMERA_FACING_BACK);
        assertTrue(shadowOf(OpenedCameras.opened.get(2)).isReleased());
        // A one-element array lets the lambda set a flag that the test can read afterwards.
        boolean[] taken = new boolean[1];
        preview.takePicture((data, camera) -> taken[0] = true);
        assertFalse(taken[0]);
        // Runs the rest of the lifecycle so the activity ends before the test does.
        controller.pause().stop().destroy();
    }
}
