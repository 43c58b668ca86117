// Plain stand-in for the PictureSelector photo picker (com.luck.picture, a camera/album device, not rebuilt).
// Its "camera" is PictureSelectorActivity, which hands back one placeholder photo file.
package com.luck.picture.lib;

import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        Object list = data == null ? null : data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION);
        return list != null ? (List<LocalMedia>) list : new ArrayList<LocalMedia>();
    }
}
