package com.quadelio.office.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：记录所有存活的 Activity，并向不带 Context 的工具类提供应用 Context
 */
public class App extends Application {

    /**
     * Set to true once MainActivity has obtained the OCR access token; until then the recognition
     * services ask for a token instead of opening the camera.
     */
    public static boolean hasBaiduToken = false;

    private static Context sContext;

    /**
     * Activities from creation to destruction, in the order they were created.
     */
    private static final List<Activity> sActivities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                sActivities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                sActivities.remove(activity);
            }
        });
    }

    /**
     * 应用 Context，供 MapUtils、DeviceUtils 等工具类使用
     */
    public static Context getContext() {
        return sContext;
    }

    /**
     * 关闭所有页面（退出登录时使用）
     */
    public static void finishActivitys() {
        // A copy, because each finished activity removes itself when it is destroyed.
        for (Activity activity : new ArrayList<>(sActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
