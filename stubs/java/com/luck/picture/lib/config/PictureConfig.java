// Plain stand-in for the PictureSelector photo picker (com.luck.picture, a camera/album device, not rebuilt).
package com.luck.picture.lib.config;

public class PictureConfig {
    public static final int CHOOSE_REQUEST = 188;
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";
}
