// Stand-in for the in-house base library (foundation.*), which no registry serves: a layout shown as a bottom sheet.
package foundation.widget.popview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class BottomView {
    private final Dialog dialog;
    private final View view;

    public BottomView(Context context, int theme, int layout) {
        dialog = new Dialog(context, theme);
        view = LayoutInflater.from(context).inflate(layout, null);
        dialog.setContentView(view);
        Window w = dialog.getWindow();
        w.setGravity(Gravity.BOTTOM);
        w.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void setAnimation(int style) {
        dialog.getWindow().setWindowAnimations(style);
    }

    public void showBottomView(boolean cancelableOutside) {
        dialog.setCanceledOnTouchOutside(cancelableOutside);
        dialog.show();
    }

    public View getView() {
        return view;
    }

    public void dismissBottomView() {
        dialog.dismiss();
    }
}
