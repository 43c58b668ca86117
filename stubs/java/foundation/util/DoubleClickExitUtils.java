// Stand-in for the in-house base library (foundation.*), which no registry serves: back twice within 2 s to exit.
package foundation.util;

import android.app.Activity;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.widget.Toast;

public class DoubleClickExitUtils {
    private final Activity activity;
    private long lastPress;

    public DoubleClickExitUtils(Activity activity) {
        this.activity = activity;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) return false;
        long now = SystemClock.uptimeMillis();
        if (lastPress != 0 && now - lastPress < 2000) {
            activity.finish();
        } else {
            lastPress = now;
            Toast.makeText(activity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
        }
        return true;
    }
}
