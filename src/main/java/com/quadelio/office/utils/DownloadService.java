/*
 * A started Service that downloads one file per start request on its own thread, writing it under
 * the app's external files directory. The directory falls back to internal storage when external
 * storage is unavailable. Progress goes out on RxBus as DownloadProgressEvent percentages: it
 * rises through 0–99 while bytes arrive and reaches 100 only after the stream is closed. On any
 * IOException the partial file is deleted and a toast is shown on the main thread. Each thread
 * stops the service with its own start id, so with overlapping downloads the service stays alive
 * until the thread for the latest start has finished.
 */
package com.quadelio.office.utils;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import com.hwangjr.rxbus.RxBus;
import com.quadelio.office.event.DownloadProgressEvent;
import com.quadelio.office.http.APIConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载导出文件到应用的外部文件目录，并通过 RxBus 发送 DownloadProgressEvent(0-100)
 * Extras: "url" (absolute, or relative to the API base URL) and "fileName".
 */
public class DownloadService extends Service {

    /**
     * One client is shared by every download this service instance runs.
     */
    private final OkHttpClient client = new OkHttpClient();

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent or a missing extra ends this start at once without any download.
        final String url = intent == null ? null : intent.getStringExtra("url");
        final String fileName = intent == null ? null : intent.getStringExtra("fileName");
        if (url == null || fileName == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // The download blocks, so it runs off the main thread. stopSelf(startId) stops the service
        // only when this is the most recent start.
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(url, fileName);
                stopSelf(startId);
            }
        }).start();
        // Not sticky, so a killed service is not restarted with an empty intent.
        return START_NOT_STICKY;
    }

    private void download(String url, String fileName) {
        File dir = getExternalFilesDir(null);
        // The file is named by the caller and overwritten if it already exists.
        File file = new File(dir != null ? dir : getFilesDir(), fileName);
        // A string that HttpUrl can't parse on its own is treated as a path and resolved against
        // API_BASE_URL. resolve returns null when that still gives no URL.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            httpUrl = HttpUrl.get(APIConfig.API_BASE_URL).resolve(url);
        }
        try {
            if (httpUrl == null) {
                throw new IOException("bad url " + url);
            }
            // execute() blocks this worker thread until the response headers arrive.
            Response response = client.newCall(new Request.Builder().url(httpUrl).build()).execute();
            try {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code());
                }
                // contentLength() is -1 when the server sends no length, and then the loop posts
                // no progress.
                long total = body.contentLength();
                long current = 0;
                // Starting at -1 lets the first 0% post, and after that an event goes out only
                // when the whole percent rises.
                int lastPercent = -1;
                byte[] buffer = new byte[8192];
                InputStream in = body.byteStream();
                OutputStream out = new FileOutputStream(file);
                try {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        current += len;
                        // With an unknown length only the final 100 is posted.
                        if (total > 0) {
                            // The value is capped at 99 so that 100 always means finished. For
                            // example, with total 1000 and current 995 the result is 99, even on
                            // the last chunk.
                            int percent = (int) Math.min(99, current * 100 / total);
                            if (percent > lastPercent) {
                                lastPercent = percent;
                                RxBus.get().post(new DownloadProgressEvent(percent));
                            }
                        }
                    }
                } finally {
                    // The output is closed even when a read or write fails, before the file is
                    // deleted in the catch.
                    out.close();
                }
            } finally {
                // Closing the response releases the connection whether the copy succeeded or not.
                response.close();
            }
            // 100 is posted only once the file is complete on disk.
            RxBus.get().post(new DownloadProgressEvent(100));
        } catch (IOException e) {
            // Any partial or empty file is removed, so a failed download leaves no file behind.
            file.delete();
            // This runs on the worker thread, which has no Looper, so the toast is posted to the
            // main looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "下载失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service: binding returns null.
        return null;
    }
}
