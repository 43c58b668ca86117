// Stand-in for the in-house base library (foundation.*), which no registry serves: a date picker with the builder API the app calls, on Android's DatePicker.
package foundation.pickerview.view;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import foundation.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {
    private final TimePickerBuilder builder;
    private final Dialog dialog;
    private final DatePicker picker;

    public TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffffffff);
        View custom = LayoutInflater.from(builder.context).inflate(builder.layoutRes, root, false);
        root.addView(custom);
        picker = new DatePicker(builder.context);
        Calendar d = builder.date != null ? builder.date : Calendar.getInstance();
        picker.init(d.get(Calendar.YEAR), d.get(Calendar.MONTH), d.get(Calendar.DAY_OF_MONTH), null);
        if (builder.start != null) picker.setMinDate(builder.start.getTimeInMillis() - 1000);
        if (builder.end != null) picker.setMaxDate(builder.end.getTimeInMillis());
        root.addView(picker);
        if (builder.customListener != null) builder.customListener.customLayout(custom);
        dialog = new Dialog(builder.context);
        dialog.setContentView(root);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public DatePicker getDatePicker() {
        return picker;
    }

    /** Hands the chosen day to the listener. */
    public void returnData() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        builder.listener.onTimeSelect(c.getTime(), picker);
    }
}
