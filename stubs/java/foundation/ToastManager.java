// Stand-in for the in-house base library (foundation.*), which no registry serves: toasts from code that has no activity.
package foundation;

import android.widget.Toast;

import app.BaseAppContext;

public class ToastManager {
    public static final ToastManager manager = new ToastManager();

    public void show(String text) {
        Toast.makeText(BaseAppContext.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
