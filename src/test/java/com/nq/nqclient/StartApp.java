/*
 * Drives one unbroken run of the real screens in order: the agreement dialog, the three guide
 * pages, each main tab, login, then the filled mine tab and the loaded home pager. The replacement
 * server is started first so the requests these screens send get answered. Each next screen is
 * built from the intent that the previous activity fired, so the steps only work in this order.
 * The main looper moves only when idle or waitFor push its clock. Both show methods share the shot
 * counter, which numbers the saved images in the order they are taken.
 */
package com.nq.nqclient;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nq.nqclient.activity.MainActivity;
import com.nq.nqclient.activity.WelcomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.ReplacementServer;

/**
 * The app's start: runs the launcher in its host (Robolectric) and goes the way a user goes, printing what each
 * screen shows and saving it as target/screens/NN-name.png. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Counts the images saved so far; show raises it before naming each file.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        // Must run before the first activity, because the welcome screen and everything after it
        // send requests to this server.
        ReplacementServer.ensureStarted();
        Activity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        show("welcome", welcome.getWindow().getDecorView());
        // The welcome activity shows the agreement as a dialog, found here as the latest dialog
        // shown; it is shot with fullScreen false so the image is only as tall as the dialog.
        Dialog agreement = ShadowDialog.getLatestDialog();
        show("agreement", agreement.getWindow().getDecorView(), false);
        agreement.findViewById(R.id.tv_agree).performClick();
        // 2500 ms of looper time carries the welcome screen past its delay, after which it starts
        // the next activity (StartTest checks this is GuideActivity).
        idle(2500);
        Activity guide = open(welcome);
        ViewPager pager = guide.findViewById(R.id.guide_pager);
        // The guide pager has three pages, as StartTest asserts; after each page change 300 ms of
        // idling lets the change settle before the shot.
        for (int i = 0; i < 3; i++) {
            pager.setCurrentItem(i);
            idle(300);
            show("guide" + (i + 1), guide.getWindow().getDecorView());
        }
        guide.findViewById(R.id.guide_btn_enter).performClick();
        Intent toMain = shadowOf(guide).getNextStartedActivity();
        // Built through a controller, not open, so main can be paused while login runs and resumed
        // after it.
        org.robolectric.android.controller.ActivityController<MainActivity> mainController =
                Robolectric.buildActivity(MainActivity.class, toMain).setup();
        Activity main = mainController.get();
        ViewGroup tabs = main.findViewById(R.id.mainTabBar);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).performClick();
            idle(1000);
            show("tab" + (i + 1), main.getWindow().getDecorView());
        }
        main.findViewById(R.id.ll_user).performClick();
        // Pauses main as if login covered it; the resume after login makes main go through its
        // resume callbacks again before the mine list is awaited.
        mainController.pause();
        Activity login = open(main);
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800000016");
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("abc123");
        show("login", login.getWindow().getDecorView());
        login.findViewById(R.id.btn_login).performClick();
        // The login screen finishing itself is the sign that the login request came back.
        waitFor(login::isFinishing);
        mainController.resume();
        android.widget.ListView mine = main.findViewById(R.id.lv_mine);
        // Waits until the mine list has more than two rows before taking its shot.
        waitFor(() -> mine.getAdapter().getCount() > 2);
        show("mine", main.getWindow().getDecorView());
        tabs.getChildAt(0).performClick();
        ViewPager cars = main.findViewById(R.id.vprCar);
        // After switching back to the first tab, the car pager is awaited until it has more than
        // one page, so the last shot shows loaded data.
        waitFor(() -> cars.getAdapter() != null && cars.getAdapter().getCount() > 1);
        show("home", main.getWindow().getDecorView());
    }

    /** Runs the main looper until the condition holds (the server's replies come back on it). */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Each round advances 10 ms of looper time and also sleeps 10 ms of real time, so work off
        // the main thread can post its result. After 1000 rounds, about 10 s of each, it gives up
        // without failing, and the next shot then shows an unready screen.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            idle(10);
            Thread.sleep(10);
        }
    }

    /**
     * Moves the paused main looper's clock forward by ms and runs every task that falls due in
     * that span.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static Activity open(Activity from) throws Exception {
        // Takes and removes the intent that from started last; when nothing was started this is
        // null, and the next line throws a NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private void show(String name, View root) throws Exception {
        show(name, root, true);
    }

    /**
     * Texts are read before measuring so the printed line matches what the screen held when the
     * step ended.
     */
    private void show(String name, View root, boolean fullScreen) throws Exception {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== screen " + name + ":" + texts);
        int w = 720, h = 1280;
        // The width is always exactly 720. The height is exactly 1280 for full screens, or at most
        // 1280 for dialogs, so a dialog measuring 500 px tall yields a 720x500 image.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, fullScreen ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST));
        // Math.max(1, …) keeps a view that measures zero tall from giving Bitmap.createBitmap a
        // height of 0, which it rejects.
        root.layout(0, 0, w, Math.max(1, root.getMeasuredHeight()));
        Bitmap b = Bitmap.createBitmap(w, Math.max(1, root.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        File dir = new File("target/screens");
        dir.mkdirs();
        // ++shot comes before formatting, so the first image is 01-welcome.png and the second is
        // 02-agreement.png; %02d pads to two digits.
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", ++shot, name)))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View v, StringBuilder out) {
        // INVISIBLE and GONE views are skipped together with their whole subtree. Among the rest,
        // each TextView with text is appended, including EditText and Button, in depth-first
        // order, e.g. " [a] [b]".
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append(" [").append(((TextView) v).getText()).append(']');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
