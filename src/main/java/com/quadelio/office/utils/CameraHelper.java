/*
 * Opens a camera and starts its preview on a surface. getDefaultCamera picks a camera by facing,
 * and startPreview then configures and starts it. startPreview uses closestSize to match a
 * portrait target to the camera's landscape preview sizes and turns on continuous autofocus where
 * the camera offers it. The preview display is attached only after the parameters are committed.
 */
package com.quadelio.office.utils;

import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * 打开相机与开启预览
 */
public class CameraHelper {

    private static final String TAG = "CameraHelper";

    /**
     * 打开指定朝向的摄像头
     *
     * @param cameraId Camera.CameraInfo.CAMERA_FACING_BACK or CAMERA_FACING_FRONT
     * @return the first camera facing that way, else the default camera (null if the device has
     * none)
     */
    public static Camera getDefaultCamera(int cameraId) {
        // One CameraInfo is reused for every index, because getCameraInfo fills it in place.
        Camera.CameraInfo info = new Camera.CameraInfo();
        int count = Camera.getNumberOfCameras();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            // The argument is compared with a facing value, not with a camera index, so the value
            // passed must be a CAMERA_FACING constant.
            if (info.facing == cameraId) {
                return Camera.open(i);
            }
        }
        return Camera.open();
    }

    /**
     * 设置最接近 size 的预览尺寸并开启预览。size 按竖屏给出（宽小于高），相机尺寸是横向的。
     * The display orientation is left to the caller.
     */
    public static void startPreview(Camera camera, SurfaceHolder holder, Size size) {
        Camera.Parameters parameters = camera.getParameters();
        // If the camera reports no preview sizes, closestSize returns null and the camera keeps
        // its current preview size.
        Camera.Size best = closestSize(parameters.getSupportedPreviewSizes(), size);
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Checking support first matters, because setting a focus mode the camera lacks can make
        // setParameters fail.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        // Nothing takes effect until this call, so it must come before startPreview.
        camera.setParameters(parameters);
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            // A failure is only logged, and the preview is then not started.
            Log.e(TAG, "startPreview: " + e.getMessage());
        }
    }

    private static Camera.Size closestSize(List<Camera.Size> sizes, Size size) {
        if (sizes == null) {
            return null;
        }
        // The target is turned to landscape first. For example, Size(720, 1280) gives a target of
        // 1280x720.
        int targetWidth = Math.max(size.getWidth(), size.getHeight());
        int targetHeight = Math.min(size.getWidth(), size.getHeight());
        Camera.Size best = null;
        int bestDiff = Integer.MAX_VALUE;
        for (Camera.Size s : sizes) {
            // The score is the sum of the width and height gaps. For a 1280x720 target, 1920x1080
            // scores 640 + 360 = 1000, while 1280x720 scores 0 and wins. The strict < keeps the
            // earliest listed size when two sizes tie.
            int diff = Math.abs(s.width - targetWidth) + Math.abs(s.height - targetHeight);
            if (diff < bestDiff) {
                bestDiff = diff;
                best = s;
            }
        }
        return best;
    }
}
