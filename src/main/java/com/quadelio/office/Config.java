/*
 * Static constants shared by the app: debug flag, preview size, rotation, compression level and
 * face-crop switch.
 */
package com.quadelio.office;

import com.quadelio.office.utils.Size;

public class Config {

    public static final boolean DEBUG = true;

    public static final Size PREVIEW_SIZE = new Size(1080, 1920);

    public static final int ROTATION = 90;

    public static final int COMPRESS = 95;

    public static final boolean CROP_FACE_RECT = true;
}
