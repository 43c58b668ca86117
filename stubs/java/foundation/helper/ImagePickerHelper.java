// Stand-in for the in-house base library (foundation.*), which no registry serves: opens the photo picker, whose
// result comes back to the activity with PictureConfig.CHOOSE_REQUEST.
package foundation.helper;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;

public class ImagePickerHelper {
    private static final ImagePickerHelper instance = new ImagePickerHelper();

    public static ImagePickerHelper getInstance() {
        return instance;
    }

    private void open(Activity activity) {
        activity.startActivityForResult(new Intent(activity, PictureSelectorActivity.class), PictureConfig.CHOOSE_REQUEST);
    }

    public void takeImage(Activity activity, boolean crop) {
        open(activity);
    }

    public void takeCircleImage(Activity activity) {
        open(activity);
    }

    public void takePicture(Activity activity, boolean crop) {
        open(activity);
    }
}
