package com.nq.nqclient;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nq.nqclient.activity.LoginActivity;
import com.nq.nqclient.common.AppContext;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import server.ReplacementServer;

/** Starts the replacement server and holds the steps that the tests share. */
public abstract class AppTest {

    @Before
    public void startServer() {
        ReplacementServer.ensureStarted();
    }

    /** Runs the main looper until the condition holds (replies come back on it). */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets the replies already on their way arrive. */
    static void settle() {
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) waitFor(() -> true);
    }

    static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The money a text view shows, as a plain number: "¥8.00" gives "8". */
    static String amount(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString().replaceAll("[^0-9.]", "").replaceAll("\\.0+$", "");
    }

    static void click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
    }

    /** Clicks while the replacement server is down, waits for the failure's toast, and checks the control may be used again. */
    static void clickWhileServerDown(Activity a, int id, String failure) {
        ReplacementServer.down = true;
        try {
            click(a, id);
            waitForToast(failure);
        } finally {
            ReplacementServer.down = false;
        }
        if (!a.findViewById(id).isEnabled()) throw new AssertionError("a failed attempt may be made again");
    }

    /** Clicks with Alipay's stand-in reporting paid, and waits for the screen to close. */
    static void clickPaidByAlipay(Activity a, int id) {
        com.alipay.sdk.app.PayTask.paid = true;
        try {
            click(a, id);
            waitFor(a::isFinishing);
        } finally {
            com.alipay.sdk.app.PayTask.paid = false;
        }
    }

    /** The last word of the last server log line that starts with the prefix (an SMS code, a captcha text). */
    static String serverLog(String prefix) throws Exception {
        List<String> lines = Files.readAllLines(Paths.get(ReplacementServer.LOG), StandardCharsets.UTF_8);
        for (int i = lines.size() - 1; i >= 0; i--)
            if (lines.get(i).startsWith(prefix)) return lines.get(i).substring(lines.get(i).lastIndexOf(' ') + 1);
        throw new AssertionError("no log line " + prefix);
    }

    /** The first list in a view tree. */
    static RecyclerView recycler(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = recycler(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        return null;
    }

    static Class<?> nextActivity(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : classOf(i);
    }

    static Class<?> classOf(Intent i) {
        if (i.getComponent() == null) throw new AssertionError("implicit intent " + i);
        try {
            return Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Logs in through the login screen. */
    static void login(String phone, String pwd) {
        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        type(a, R.id.et_login_phone, phone);
        type(a, R.id.et_login_pwd, pwd);
        click(a, R.id.btn_login);
        waitFor(() -> AppContext.getInstance().isLogin() && phone.equals(AppContext.getInstance().getAppPref().getUserInfo().getMobile()));
    }
}
