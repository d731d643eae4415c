/*
 * Fragment that shows a live camera preview in a SurfaceView, configured through chainable
 * setters. onViewCreated registers a surface callback, sizes the SurfaceView to keep the preview's
 * aspect ratio and builds a bounded thread pool. Once the surface exists, initPreview checks the
 * camera permission, opens the camera through CameraHelper, starts the preview and installs a
 * frame callback that hands work to the pool at most once per mProcessingFrameInterval.
 * takePicture and switchCameraPosition act on the open camera; surfaceDestroyed and onDestroy
 * release it, and onDestroyView shuts the pool down. Size and
 * layout setters must run before the view is created.
 */
package com.quadelio.office.widget;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.quadelio.office.R;
import com.quadelio.office.utils.CameraHelper;
import com.quadelio.office.utils.MetricsUtil;
import com.quadelio.office.utils.Size;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 定制相机
 */
public class CameraPreviewFragment extends Fragment {
    private static final String TAG = "CameraPreviewFragment";
    /**
     * 线程池核心线程数
     */
    private static final int CORE_THREAD_SIZE = 8;
    /**
     * A ThreadPoolExecutor adds threads beyond its core count only once its 30-slot queue is full,
     * and then it grows up to this many.
     */
    private static final int MAX_THREAD_SIZE = 12;
    /**
     * 线程存活时间
     */
    private static final long KEEP_ALIVE_TIME = 5000;
    /**
     * 线程池队列容量
     */
    private static final int MAX_QUEUE_CAPACITY = 30;
    /**
     * 预览大小
     */
    private static final Size DEFAULT_PREVIEW_SIZE = new Size(1080, 1920);

    /**
     * In milliseconds, because it is compared with differences of System.currentTimeMillis.
     */
    private static final int DEFAULT_PROCESSING_FRAME_INTERVAL = 120;
    /**
     * Default angle passed to Camera.setDisplayOrientation in initPreview when the device is not
     * in landscape.
     */
    private static final int DEFAULT_PREVIEW_ROTATION = 90;

    /**
     * 默认输出图象的角度
     */
    private static final int DEFAULT_OUTPUT_ROTATION = 90;
    private static final int DEFAULT_COMPRESS = 50;

    /**
     * 默认的曝光补偿
     */
    private static final int DEFAULT_EXPOSURE_COMPENSATION = 60;

    private static final float DEFAULT_MIN_DETECTABLE_FACE_RECT_SIZE_PERCENT = 0.1f;
    private static final int DEFAULT_MIN_NEIGHBORS = 8;
    /**
     * onRequestPermissionsResult matches this code to retry opening the camera.
     */
    public static final int REQ_CODE_PERM_CAMERA = 0x105;

    private Size mActualPreviewSize;

    private SurfaceView mCameraPreviewView;
    /**
     * Read in onViewCreated for the aspect ratio and in initPreview for startPreview, so
     * setPreviewSize must be called before the view is created.
     */
    private Size mPreviewSize = DEFAULT_PREVIEW_SIZE;
    private int mOutputRotation = DEFAULT_OUTPUT_ROTATION;
    private int mPreviewRotation = DEFAULT_PREVIEW_ROTATION;
    private int mCompress = DEFAULT_COMPRESS;
    /**
     * Camera id passed to CameraHelper.getDefaultCamera; it defaults to the front camera and is
     * replaced by switchCameraPosition.
     */
    private int mCameraPosition = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private int mMinNeighbors = DEFAULT_MIN_NEIGHBORS;
    /**
     * While this is null, every preview frame is ignored before the throttling check.
     */
    private Camera.PreviewCallback mPreviewCallback;
    /**
     * Null until initPreview opens a camera, and set back to null when it is released.
     */
    private Camera mCamera;
    /**
     * Zero means unset, and onViewCreated then falls back to the screen size.
     */
    private int mPreviewLayoutWidth;
    private int mPreviewLayoutHeight;
    private int mExposureCompensation = DEFAULT_EXPOSURE_COMPENSATION;
    /**
     * Read on every preview frame, so a new value from the setter takes effect on the next frame.
     */
    private long mProcessingFrameInterval = DEFAULT_PROCESSING_FRAME_INTERVAL;
    private boolean cropFaceRect = true;
    private ThreadPoolExecutor mThreadPoolExecutor;
    private LinkedBlockingQueue<Runnable> mLinkedBlockingQueue;
    private float mMinDetectableFaceRectSizePercent = DEFAULT_MIN_DETECTABLE_FACE_RECT_SIZE_PERCENT;
    private PreviewHandler mPreviewHandler = new PreviewHandler(this);

    /**
     * Starts at 0, so the first frame always passes the interval check.
     */
    private long mLastProcessingFrameTime;

    /**
     * 生成本实例
     *
     * @return 相机实例
     */
    public static CameraPreviewFragment newInstance() {
        // The bundle is empty, so all configuration goes through the setters after creation.
        Bundle args = new Bundle();
        CameraPreviewFragment fragment = new CameraPreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 设置预览尺寸
     *
     * @param previewSize 尺寸
     * @return 对象本身
     */
    public CameraPreviewFragment setPreviewSize(Size previewSize) {
        mPreviewSize = previewSize;
        return this;
    }

    /**
     * A width or height left at 0 falls back to that screen dimension in onViewCreated, so this
     * must be called before the view is created.
     */
    public CameraPreviewFragment setPreviewLayoutSize(int width, int height) {
        mPreviewLayoutWidth = width;
        mPreviewLayoutHeight = height;
        return this;
    }

    /**
     * 设置输出的图片应该旋转多少度
     *
     * @param outputRotation 旋转度数
     * @return 对象本身
     */
    public CameraPreviewFragment setOutputRotation(int outputRotation) {
        mOutputRotation = outputRotation;
        return this;
    }

    /**
     * Applied only when initPreview opens a camera in portrait, so a later change needs a reopen
     * such as switchCameraPosition.
     */
    public CameraPreviewFragment setPreviewRotation(int previewRotation) {
        mPreviewRotation = previewRotation;
        return this;
    }


    /**
     * 设置图片的压缩率，0-100
     *
     * @param compress 压缩的百分比
     * @return 对象本身
     */
    public CameraPreviewFragment setCompress(int compress) {
        mCompress = compress;
        return this;
    }

    /**
     * 设置相邻的人脸矩形个数
     *
     * @param minNeighbors 相邻矩形个数
     * @return 对象本身
     */
    public CameraPreviewFragment setMinNeighbors(int minNeighbors) {
        mMinNeighbors = minNeighbors;
        return this;
    }

    public CameraPreviewFragment setCropFaceRect(boolean cropFaceRect) {
        this.cropFaceRect = cropFaceRect;
        return this;
    }

    /**
     * 做处理的间隔，用来实现离散的探测
     *
     * @param interval 时间间隔
     * @return 对象本身
     */
    public CameraPreviewFragment setProcessingFrameInterval(long interval) {
        mProcessingFrameInterval = interval;
        return this;
    }

    /**
     * 设置曝光补偿
     *
     * @param compensation 补偿度
     * @return 对象本身
     */
    public CameraPreviewFragment setExposureCompensation(int compensation) {
        mExposureCompensation = compensation;
        return this;
    }

    /**
     * 设置摄像头的位置
     *
     * @param position 摄像头位置
     * @return 对象本身
     */
    public CameraPreviewFragment setCameraPosition(int position) {
        mCameraPosition = position;
        return this;
    }

    /**
     * 切换摄象头页面
     *
     * @param position 摄像头位置
     */
    public void switchCameraPosition(int position) {
        // The old camera must be stopped, detached from the frame callback and released before
        // initPreview opens the new one. mCamera is used without a null check, so a camera must
        // already be open.
        mCameraPosition = position;
        mCamera.stopPreview();
        mCamera.setPreviewCallback(null);
        mCamera.release();
        mCamera = null;
        initPreview(mCameraPosition);
    }

    /**
     * 根据核数和时间系数来确定核心进程数
     *
     * @return 核心进程数
     */
    private int calcCoreThreadCount() {
        //CPU密集型占用CPU核数百分比
        float isCPUBusyRatio = 0.5f;
        // * (1 + 平均等待时间/平均工作时间)
        int cores = Runtime.getRuntime().availableProcessors();
        // 2000/300 is about 6.667, so the result is cores × 0.5 × 7.667; 8 cores give 30.67,
        // truncated to 30, and 4 cores give 15.
        float ratio = (float) 2000 / 300;
        return (int) (cores * isCPUBusyRatio * (ratio + 1f));
    }


    /**
     * 设置预览的回调函数
     *
     * @param previewCallback 回调函数
     */
    public void setPreviewCallback(Camera.PreviewCallback previewCallback) {
        // Can be set at any time, because the frame callback reads the field on every frame.
        mPreviewCallback = previewCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_camera_basic, container, false);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mCameraPreviewView = view.findViewById(R.id.camera_preview_view);
        mCameraPreviewView.getHolder().addCallback(new SurfaceHolder.Callback() {
            // Opening waits for the surface so startPreview gets a holder that can draw;
            // initPreview runs again each time the surface is recreated.
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                //surface 创建的时候进行相机的初始化
                initPreview(mCameraPosition);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Released while the app is in the background; surfaceCreated opens it again.
                if (mCamera != null) {
                    mCamera.setPreviewCallback(null);
                    mCamera.release();
                    mCamera = null;
                }
            }
        });

        int screen_width = MetricsUtil.getScreenWidth(getActivity());
        int screen_height = MetricsUtil.getScreenHeight(getActivity());
        // Layout size falls back to the screen size when no override was set.
        mPreviewLayoutWidth = mPreviewLayoutWidth != 0 ? mPreviewLayoutWidth : screen_width;
        mPreviewLayoutHeight = mPreviewLayoutHeight != 0 ? mPreviewLayoutHeight : screen_height;

        //按比例对相机的显示区域进行填充
        float view_ratio = (float) mPreviewLayoutHeight / mPreviewLayoutWidth;
        float preview_ratio = (float) mPreviewSize.getHeight() / mPreviewSize.getWidth();
        // Example: a 1080×2160 area gives view_ratio 2.0, and a 1080-wide by 1920-high preview
        // gives about 1.778; that is not greater, so height fills the parent and width becomes
        // 2160/1.778 ≈ 1215, overflowing sideways rather than stretching.
        int w = preview_ratio > view_ratio ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (mPreviewLayoutHeight / preview_ratio);
        // Otherwise width fills the parent and height grows; in a 1080×1800 area, with view_ratio
        // 1.667, the same preview gets a height of 1080 × 1.778 ≈ 1920.
        int h = preview_ratio > view_ratio ? (int) (mPreviewLayoutWidth * preview_ratio)
                : ViewGroup.LayoutParams.MATCH_PARENT;

        mCameraPreviewView.setLayoutParams(new LinearLayout.LayoutParams(w, h));


        // With DiscardOldestPolicy, when the 30-slot queue is full and 12 threads are busy, the
        // oldest waiting task is dropped to make room for the newest instead of throwing.
        mLinkedBlockingQueue = new LinkedBlockingQueue<>(MAX_QUEUE_CAPACITY);
        mThreadPoolExecutor = new ThreadPoolExecutor(CORE_THREAD_SIZE, MAX_THREAD_SIZE, KEEP_ALIVE_TIME, TimeUnit.MILLISECONDS,
                mLinkedBlockingQueue, new ThreadPoolExecutor.DiscardOldestPolicy());
        // Logs the value computed from the processor count.
        Log.d(TAG, "calcCoreThreadCount: " + calcCoreThreadCount());
    }


    /**
     * 设置摄像头参数
     *
     * @param cameraId 摄像头id
     */
    private void initPreview(int cameraId) {
        // Without the CAMERA permission this only asks for it and returns;
        // onRequestPermissionsResult calls it again once the permission is granted.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQ_CODE_PERM_CAMERA);
            return;
        } else {
            try {
                mCamera = CameraHelper.getDefaultCamera(cameraId);
                //横屏时不旋转预览
                if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    // Portrait needs the rotation set here, before the preview starts.
                    mCamera.setDisplayOrientation(mPreviewRotation);
                }
            } catch (Exception e) {
                // Any failure while opening or rotating shows this toast and returns before the
                // preview or the frame callback is set up.
                Toast.makeText(getActivity(), "未开启相机权限，请在设置页开启", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
                return;
            }
        }
        /*
         * 在surfaceCreated回调中初始化相机，开启预览功能
         */
        CameraHelper.startPreview(mCamera, mCameraPreviewView.getHolder(), mPreviewSize);

        /*
         * 设置预览帧数据回调
         */
        mCamera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                // Nothing is scheduled until a client callback is registered.
                if (mPreviewCallback == null) {
                    return;
                }
                // Example: with an interval of 120 and a last stamp of 1000, a frame at 1121 is
                // handed to the pool but one at 1100 is skipped.
                if (System.currentTimeMillis() - mLastProcessingFrameTime > mProcessingFrameInterval) {
                    //初始化任务对象
                    mThreadPoolExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            mPreviewCallback.onPreviewFrame(data, camera);
                        }
                    });
                    // The stamp is taken after submitting, so the interval runs from the last
                    // frame that was handed off, not from every frame.
                    mLastProcessingFrameTime = System.currentTimeMillis();
                }
            }
        });
    }

    /**
     * 拿到照片
     *
     * @param jpeg 图片回调
     */
    public void takePicture(Camera.PictureCallback jpeg) {
        // Does nothing if no camera is open, for example before the surface exists or after
        // onDestroy.
        if (mCamera != null) {
            // Null shutter and raw callbacks mean only the JPEG callback is invoked.
            mCamera.takePicture(null, null, jpeg);
        }
    }

    /**
     * 更新摄像头的聚焦
     *
     * @param rect 聚焦区域
     */
    private void updateFocusArea(Rect rect) {
        // Also returns once the fragment is detached from its activity.
        if (mCamera == null || getActivity() == null) {
            return;
        }
        // Cancels any autofocus still running before new focus parameters are set.
        mCamera.cancelAutoFocus();
        Camera.Parameters focusPara = mCamera.getParameters();
        List<Camera.Area> focusAreas = new ArrayList<>();
        // One focus area at the maximum weight of 1000; the rect uses the camera's -1000..1000
        // coordinate space, not view pixels.
        focusAreas.add(new Camera.Area(rect, 1000));
        focusPara.setFocusAreas(focusAreas);
        mCamera.setParameters(focusPara);
        // The result is only logged.
        mCamera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                Log.d(TAG, "onAutoFocus: " + success);
            }
        });
    }

    /**
     * 权限响应
     * @param requestCode 请求码
     * @param permissions 权限
     * @param grantResults 结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQ_CODE_PERM_CAMERA:
                //摄像头权限申请
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //这里进行授权被允许的处理
                    initPreview(mCameraPosition);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mThreadPoolExecutor.shutdown();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the frame callback before release so no frame arrives for a released camera, then
        // nulls the field so takePicture and updateFocusArea skip it.
        if (mCamera != null) {
            Log.d(TAG, "surfaceDestroyed: ");
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Holds the fragment through a WeakReference, so queued messages do not keep it alive.
     */
    private static class PreviewHandler extends Handler {
        WeakReference<CameraPreviewFragment> mInstance;

        PreviewHandler(CameraPreviewFragment fragment) {
            mInstance = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    }
}
