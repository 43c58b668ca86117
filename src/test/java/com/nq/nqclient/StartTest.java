/*
 * Robolectric tests of the first-launch path: the welcome screen's agreement dialog and its links,
 * routing from the splash to the guide or main screen, the guide pager's enter button, and main's
 * tabs, notifications, location request and back-to-exit. Each test builds one activity and
 * asserts on the intent it fired, taken from its shadow, instead of running the next screen.
 * Preferences go through AppContext. NotificationCenter.defaultCenter is static and outlives a
 * test, so a listener that a test adds is removed at the end of that test.
 */
package com.nq.nqclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.nq.nqclient.activity.GuideActivity;
import com.nq.nqclient.activity.H5PushActivity;
import com.nq.nqclient.activity.MainActivity;
import com.nq.nqclient.activity.WelcomeActivity;
import com.nq.nqclient.api.SeverUrl;
import com.nq.nqclient.common.AppContext;
import com.nq.nqclient.fragment.MineFragment;
import com.nq.nqclient.fragment.NearByFragment;

import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;
import foundation.widget.tab.MainNavigateTabBar;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Takes and removes the last started intent; when none was started it is null, and the
     * getComponent call that follows throws.
     */
    private static Intent next(android.app.Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void agreeStoresAcceptanceLaunchesAndPostsAcceptProtocol() {
        List<String> posted = new ArrayList<>();
        // Records each posted key. The expression always yields false, because add on an ArrayList
        // returns true.
        NotificationListener l = n -> posted.add(n.key) == false;
        NotificationCenter.defaultCenter.addListener("ACCEPT_PROTOCOL", l);
        WelcomeActivity a = Robolectric.setupActivity(WelcomeActivity.class);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.tv_agree).performClick();
        // Agreeing leaves isAcceptProtocol() false, and cancelling in the next test leaves it
        // true; the splash test starts from false and gets no dialog.
        assertFalse(AppContext.getInstance().getAppPref().isAcceptProtocol());
        assertEquals("[ACCEPT_PROTOCOL]", posted.toString());
        // The next activity is started only once the looper has run past the welcome screen's
        // delay, 2500 ms of looper time here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(GuideActivity.class.getName(), next(a).getComponent().getClassName());
        // Unregistered so the static center does not keep feeding this test's list in later tests.
        NotificationCenter.defaultCenter.removeListener(l);
    }

    @Test
    public void cancelClosesAndLinksOpenTheLawPage() {
        WelcomeActivity a = Robolectric.setupActivity(WelcomeActivity.class);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView content = d.findViewById(R.id.tv_content);
        // The dialog text carries exactly two clickable links; the second opens H5PushActivity
        // with SeverUrl.LAW_URL in its "url" extra.
        ClickableSpan[] spans = ((Spannable) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        spans[1].onClick(content);
        Intent h5 = next(a);
        assertEquals(H5PushActivity.class.getName(), h5.getComponent().getClassName());
        assertEquals(SeverUrl.LAW_URL, h5.getStringExtra("url"));
        // Cancelling finishes the welcome activity.
        d.findViewById(R.id.tv_cancel).performClick();
        assertTrue(a.isFinishing());
        assertTrue(AppContext.getInstance().getAppPref().isAcceptProtocol());
    }

    @Test
    public void splashGoesToMainOnceTheGuideWasSeen() {
        // With the protocol flag saved as false and the version code stored, the welcome screen
        // shows no dialog and, after the delay, starts MainActivity instead of GuideActivity.
        AppContext.getInstance().saveAcceptProtocol(false);
        AppContext.getInstance().getAppPref().setVersionCode();
        WelcomeActivity a = Robolectric.setupActivity(WelcomeActivity.class);
        // Null here means no dialog was shown during this test.
        assertEquals(null, ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(MainActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void guideShowsEnterOnTheLastPageAndStoresTheVersion() {
        GuideActivity a = Robolectric.setupActivity(GuideActivity.class);
        ViewPager pager = a.findViewById(R.id.guide_pager);
        View enter = a.findViewById(R.id.guide_btn_enter);
        assertEquals(3, pager.getAdapter().getCount());
        // Enter is hidden on the first page and becomes visible once the last page, index 2 of 3,
        // is current.
        assertEquals(View.INVISIBLE, enter.getVisibility());
        pager.setCurrentItem(2);
        // Idling lets the page change reach the pager's listener before visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.VISIBLE, enter.getVisibility());
        assertTrue(AppContext.getInstance().isFirst());
        // Clicking enter flips isFirst() from true to false and starts MainActivity.
        enter.performClick();
        assertFalse(AppContext.getInstance().isFirst());
        assertEquals(MainActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void mainTabsSwitchFollowNotificationsAskLocationAndExitOnSecondBack() {
        // The controller is kept so the activity can be destroyed at the end.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        MainNavigateTabBar bar = a.findViewById(R.id.mainTabBar);
        assertEquals(3, bar.getChildCount());
        assertEquals(0, bar.getCurrentSelectedTab());
        bar.getChildAt(1).performClick();
        // Idling commits the fragment transaction the tab click queued, so findFragmentByTag can
        // find it.
        shadowOf(Looper.getMainLooper()).idle();
        // Fragments are tagged with their tab titles as they stand, "附近" for index 1 and "我的" for
        // index 2.
        Fragment nearby = a.getSupportFragmentManager().findFragmentByTag("附近");
        assertTrue(nearby instanceof NearByFragment && nearby.isVisible());
        // "upto_mine" selects tab 2; the idle after it lets MineFragment be added.
        NotificationCenter.defaultCenter.postNotification("upto_mine");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, bar.getCurrentSelectedTab());
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("我的") instanceof MineFragment);
        NotificationCenter.defaultCenter.postNotification("upto_nearby");
        // These two posts are asserted with no idle, so the selected tab changes during
        // postNotification itself.
        assertEquals(1, bar.getCurrentSelectedTab());
        NotificationCenter.defaultCenter.postNotification("upto_main");
        assertEquals(0, bar.getCurrentSelectedTab());
        // Setting main up requests ACCESS_FINE_LOCATION as the first permission of its last
        // request.
        assertNotNull(shadowOf(a).getLastRequestedPermission());
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        // A full first back press, down and up, leaves main open.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(a.isFinishing());
        // The second back press finishes main on its ACTION_DOWN alone.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
        c.destroy();
    }
}
