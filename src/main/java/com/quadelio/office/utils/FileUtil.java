/*
 * Helpers for picture files and bitmaps: where the camera photo is stored, scaling a bitmap down
 * to a maximum side, rotating it, and reading the EXIF rotation that goes with rotation. The
 * methods are independent and keep no state. The last one builds a time-stamped name for export
 * files.
 */
package com.quadelio.office.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件与图片工具
 */
public class FileUtil {

    /**
     * 相机拍照的保存位置
     */
    public static File getSaveFile(Context context) {
        // Every call returns the same path, so each new photo overwrites the previous one.
        return new File(context.getFilesDir(), "pic.jpg");
    }

    /**
     * 按比例缩放，使长边不超过 maxSize；本来就不超过时原样返回
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxSize) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longSide = Math.max(width, height);
        if (longSide <= maxSize) {
            return bitmap;
        }
        // For example, 4000x3000 with maxSize 1024 gives a scale of 0.256 and a result of
        // 1024x768.
        float scale = (float) maxSize / longSide;
        // Math.max(1, ...) keeps a very thin image from rounding to zero. For example, 3000x1 at
        // maxSize 1024 gives a height of round(0.34) = 0, which becomes 1.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), true);
    }

    /**
     * 旋转图片
     *
     * @param angle 顺时针角度
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // The result is a new bitmap sized to hold the rotated image, and filtering smooths angles
        // that are not multiples of 90.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 读取图片 EXIF 中的旋转角度
     *
     * @return 0, 90, 180 or 270; 0 when the file has no readable orientation
     */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Flipped or transposed orientations, and any other value, fall to 0, so only pure
            // rotations are reported.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * 导出文件名：类型_时间.后缀，Excel 导出为 xlsx，其余为 txt
     */
    public static String generateFileName(String contentType, String exportType) {
        // Locale.US keeps the digits ASCII. A name looks like contentType_20XXMMDDhhmmss.xlsx,
        // with 14 time digits, and two calls in the same second give the same name.
        String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
        // equalsIgnoreCase also accepts "excel", and a null exportType gives ".txt".
        String suffix = "Excel".equalsIgnoreCase(exportType) ? ".xlsx" : ".txt";
        return contentType + "_" + time + suffix;
    }
}
