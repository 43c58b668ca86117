/*
 * Builds a dialog docked at the bottom of the screen that holds a KeyboardView for typing a
 * licence plate. It switches between a province keyboard and a letters keyboard. builder() must
 * run before show(): it inflates the layout, picks the starting keyboard from isStart, wires up
 * key handling and creates the Dialog. Each key press edits finalCarno, trims it to at most nine
 * characters and sends the whole current text to the listener.
 */
package com.nq.nqclient.ui;

import android.app.Dialog;
import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.nq.nqclient.R;

public class CarnoInputDialog {

    /**
     * This is read only inside builder(), so setStart must be called before builder() to have any
     * effect.
     */
    private boolean isStart = true;
    private KeyboardView keyboardview;
    private Context context;
    private OnCarnoInputListener onCarnoInputListener;
    private Dialog dialog;
    /**
     * This is the text typed so far. The second constructor seeds it with an existing plate, so
     * later keys add to it or delete from it.
     */
    private String finalCarno = "";
    /**
     * This upper limit on plate length is applied after every key.
     */
    private final int maxLength = 9;

    public interface OnCarnoInputListener{
        void back(String carno);
    }

    public CarnoInputDialog(Context context, OnCarnoInputListener onCarnoInputListener) {
        this.context = context;
        this.onCarnoInputListener = onCarnoInputListener;
    }

    public CarnoInputDialog(Context context, OnCarnoInputListener onCarnoInputListener, String carno) {
        this.context = context;
        this.onCarnoInputListener = onCarnoInputListener;
        this.finalCarno = carno;
    }

    public void setStart(boolean start) {
        isStart = start;
    }

    public CarnoInputDialog builder() {
        // builder() creates a new view and dialog on each call, so calling it again replaces both.
        View view = LayoutInflater.from(context).inflate(R.layout.carno_input, null);
        keyboardview = (KeyboardView) view.findViewById(R.id.mykeyboardview);
        if (isStart) {
            keyboardview.setKeyboard(new android.inputmethodservice.Keyboard(context,
                    R.layout.keycontent_province));
        } else {
            keyboardview.setKeyboard(new android.inputmethodservice.Keyboard(context,
                    R.layout.keycontent_abcs));
        }

        keyboardview.setEnabled(true);
        keyboardview.setPreviewEnabled(true);
        keyboardview
                .setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {

                    @Override
                    public void swipeUp() {
                    }

                    @Override
                    public void swipeRight() {
                    }

                    @Override
                    public void swipeLeft() {
                    }

                    @Override
                    public void swipeDown() {
                    }

                    @Override
                    public void onText(CharSequence text) {
                    }

                    @Override
                    public void onRelease(int primaryCode) {
                    }

                    @Override
                    public void onPress(int primaryCode) {
                    }

                    @Override
                    public void onKey(int primaryCode, int[] keyCodes) {
                        // -3 closes the dialog, and the current text is still sent to the listener
                        // below.
                        if (primaryCode == -3) {
                            // 完成
                            dialog.dismiss();
                        } else if (primaryCode == -5) {

                            // -5 deletes the last character. When that leaves the text empty, the
                            // province keyboard is loaded again.
                            if (finalCarno.length() > 0)
                                finalCarno = finalCarno.substring(0,
                                        finalCarno.length() - 1);
                            if (finalCarno.length() == 0)
                                keyboardview
                                        .setKeyboard(new android.inputmethodservice.Keyboard(
                                                context,
                                                R.layout.keycontent_province));
                        } else if (primaryCode == 5201314) {
                            finalCarno = finalCarno + "";
                        } else if (primaryCode == 100000) {
                            // Code 100000 switches to the letters layout and code 10086 switches
                            // back to provinces; neither adds any text.
                            keyboardview
                                    .setKeyboard(new android.inputmethodservice.Keyboard(
                                            context, R.layout.keycontent_abcs));
                        } else if (primaryCode == 10086) {
                            keyboardview
                                    .setKeyboard(new android.inputmethodservice.Keyboard(
                                            context, R.layout.keycontent_province));
                        } else {
                            // Any other code is appended as its character, so 65 adds "A". A code
                            // above 10000 also switches to the letters layout afterwards.
                            finalCarno = finalCarno
                                    + Character.toString((char) primaryCode);
                            if (primaryCode > 10000) {
                                keyboardview
                                        .setKeyboard(new android.inputmethodservice.Keyboard(
                                                context, R.layout.keycontent_abcs));
                            }

                        }
                        // The text is trimmed after the change, so a tenth character is dropped
                        // and the listener still gets the nine-character text.
                        if (finalCarno.length() > maxLength)
                            finalCarno = finalCarno.substring(0, maxLength);
                        // The listener fires on every key, including done, delete and layout
                        // switches.
                        onCarnoInputListener.back(finalCarno);
                    }
                });


        dialog = new Dialog(context, R.style.CarnoInputDialogStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // The dialog is anchored at the bottom left, and its width is set below to the display
        // width so it spans the screen like a docked keyboard.
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);

        Display d = window.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度

        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is taken once, when builder() runs.
        lp.width = d.getWidth(); // 宽度为屏幕宽度
        window.setAttributes(lp);

        return this;
    }

    public void show() {
        // Does nothing if builder() has not been called.
        if (dialog != null)
            dialog.show();
    }

}
