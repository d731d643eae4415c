// Stand-in for the com.maning.updatelibrary update library, which is not served: downloads an APK
// with OkHttp and hands it to the system installer; only the members this app calls.
package com.maning.updatelibrary;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class InstallUtils {

    private static final String APK_NAME = "update.apk";

    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    /** Progress is reported at most this often, and once more at the end. */
    private static final long PROGRESS_INTERVAL_MS = 200;

    private final Context mContext;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private String mApkUrl;

    private DownloadCallBack mCallBack;

    /** Every download callback runs on the main thread. */
    public interface DownloadCallBack {

        void onStart();

        void onComplete(String path);

        /** total is -1 when the server sends no length. */
        void onLoading(long total, long current);

        void onFail(Exception e);

        /** Nothing here cancels a download, so this is never called. */
        void cancle();
    }

    public interface InstallCallBack {

        void onSuccess();

        void onFail(Exception e);
    }

    private InstallUtils(Context context) {
        mContext = context.getApplicationContext();
    }

    public static InstallUtils with(Context context) {
        return new InstallUtils(context);
    }

    public InstallUtils setApkUrl(String apkUrl) {
        mApkUrl = apkUrl;
        return this;
    }

    public InstallUtils setCallBack(DownloadCallBack callBack) {
        mCallBack = callBack;
        return this;
    }

    /**
     * Downloads apkUrl on OkHttp's own thread into the app's external files dir (the cache dir
     * when there is none) as update.apk, replacing an older one.
     */
    public void startDownload() {
        File dir = mContext.getExternalFilesDir(null);
        final File apkFile = new File(dir != null ? dir : mContext.getCacheDir(), APK_NAME);
        postStart();
        Request request;
        try {
            request = new Request.Builder().url(mApkUrl).build();
        } catch (RuntimeException e) {
            // A null or malformed URL.
            postFail(e);
            return;
        }
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFail(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    save(response, apkFile);
                    postComplete(apkFile.getAbsolutePath());
                } catch (IOException e) {
                    apkFile.delete();
                    postFail(e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void save(Response response, File apkFile) throws IOException {
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) {
            throw new IOException("HTTP " + response.code() + " for " + mApkUrl);
        }
        long total = body.contentLength();
        long current = 0;
        long lastReport = 0;
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(apkFile);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                current += read;
                long now = System.currentTimeMillis();
                if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                    lastReport = now;
                    postLoading(total, current);
                }
            }
        } finally {
            out.close();
        }
        postLoading(total, current);
    }

    private void postStart() {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallBack != null) {
                    mCallBack.onStart();
                }
            }
        });
    }

    private void postLoading(final long total, final long current) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallBack != null) {
                    mCallBack.onLoading(total, current);
                }
            }
        });
    }

    private void postComplete(final String path) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallBack != null) {
                    mCallBack.onComplete(path);
                }
            }
        });
    }

    private void postFail(final Exception e) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallBack != null) {
                    mCallBack.onFail(e);
                }
            }
        });
    }

    /**
     * Opens the system installer on the APK at path, shared through the app's FileProvider
     * (authority packageName + ".provider") from Android 7 on. onSuccess means the installer was
     * started, not that the install finished.
     */
    public static void installAPK(Context context, String path, InstallCallBack callBack) {
        try {
            File apkFile = new File(path);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", apkFile);
            } else {
                uri = Uri.fromFile(apkFile);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, APK_MIME_TYPE);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
            if (callBack != null) {
                callBack.onSuccess();
            }
        } catch (Exception e) {
            if (callBack != null) {
                callBack.onFail(e);
            }
        }
    }
}
