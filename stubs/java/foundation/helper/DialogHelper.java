// Stand-in for the in-house base library (foundation.*), which no registry serves: dialogs around a view.
package foundation.helper;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class DialogHelper {
    public static AlertDialog getViewDialog(Context context, View view) {
        return new AlertDialog.Builder(context).setView(view).create();
    }

    public static void setDialogWindowAttr(Dialog dialog, Context context, int width) {
        setDialogWindowAttr(dialog, context, width, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public static void setDialogWindowAttr(Dialog dialog, Context context, int width, int height) {
        Window window = dialog.getWindow();
        if (window == null) return;
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        lp.height = height;
        window.setAttributes(lp);
    }
}
