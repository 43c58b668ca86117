// Plain stand-in for the PictureSelector photo picker (com.luck.picture, a camera/album device, not rebuilt): it
// "takes" a placeholder photo (a grey card drawn into a JPEG in the cache) and hands it back as the selection.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class PictureSelectorActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File file = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        Bitmap b = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
        new Canvas(b).drawColor(Color.LTGRAY);
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.JPEG, 80, out);
            ArrayList<LocalMedia> list = new ArrayList<>();
            list.add(new LocalMedia(file.getAbsolutePath()));
            setResult(RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, list));
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
