/*
 * Tests the nearby-parks tab with a simulated GPS fix. Parks load nearest first, and the list
 * narrows with the type and billing filters and a keyword search. A park opens ParkInfoActivity,
 * where collecting toggles on and off and buying a card needs a login. names() turns the list into
 * one comma-joined string, so each state is a single string comparison.
 */
package com.nq.nqclient;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.nq.nqclient.activity.BuyVipActivity;
import com.nq.nqclient.activity.MainActivity;
import com.nq.nqclient.activity.ParkInfoActivity;
import com.nq.nqclient.model.ParkModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NearbyTest extends AppTest {

    /**
     * Reads the items through the adapter, not the row views, so it works without a layout pass.
     * The casts expect a BaseRecyclerViewAdapter holding ParkModel items.
     */
    private static String names(RecyclerView rv) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            if (i > 0) sb.append(',');
            sb.append(((ParkModel) ((foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter) rv.getAdapter()).getItem(i)).getName());
        }
        return sb.toString();
    }

    /**
     * Opens a filter's option list and clicks one option. measure(0, 0) passes UNSPECIFIED specs,
     * and the 720x450 layout creates the option rows. option is passed as both the position and
     * the id.
     */
    private static void pick(MainActivity a, int filter, int list, int option) {
        click(a, filter);
        ListView options = a.findViewById(list);
        options.measure(0, 0);
        options.layout(0, 0, 720, 450);
        options.performItemClick(options.getChildAt(option), option, option);
    }

    @Test
    public void nearbyParksAreNearestFirstFilteredSearchedAndOpenTheirInfo() {
        login("13800000001", "abc123");
        // The location permission is granted before the activity is set up.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity a = Robolectric.setupActivity(MainActivity.class);
        // The fix at 31.98, 120.89 is the point the distance order is measured from. It is
        // simulated before the tab switch.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.98);
        fix.setLongitude(120.89);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        ((ViewGroup) a.findViewById(R.id.mainTabBar)).getChildAt(1).performClick();
        // Idling the main looper delivers the location update and runs the work it queues.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = a.findViewById(R.id.rv_parks);
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("南通中心停车场,濠河风景区停车场,南通火车站停车场", names(rv));

        // Type option 1 leaves a single park. Option 0 then clears the type again before billing
        // option 1 is applied, which leaves two parks.
        pick(a, R.id.tv_park_type, R.id.lv_park_type, 1);
        waitFor(() -> names(rv).equals("南通火车站停车场"));
        pick(a, R.id.tv_park_type, R.id.lv_park_type, 0);
        pick(a, R.id.tv_billing, R.id.lv_billing, 1);
        waitFor(() -> names(rv).equals("南通中心停车场,濠河风景区停车场"));

        // The search runs while billing option 1 is still selected, and leaves one park.
        type(a, R.id.et_search, "濠河");
        click(a, R.id.tv_search);
        waitFor(() -> names(rv).equals("濠河风景区停车场"));
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 800);
        rv.getChildAt(0).performClick();
        Intent info = shadowOf(a).getNextStartedActivity();
        assertEquals(ParkInfoActivity.class, classOf(info));

        ParkInfoActivity p = Robolectric.buildActivity(ParkInfoActivity.class, info).setup().get();
        TextView collect = p.findViewById(R.id.tv_collect);
        // Waits until both pictures are added, then settles, so the collect label is read in its
        // loaded state.
        waitFor(() -> ((ViewGroup) p.findViewById(R.id.ll_pictures)).getChildCount() == 2);
        settle();
        assertEquals("收藏", collect.getText().toString());
        click(p, R.id.tv_collect);
        waitFor(() -> collect.getText().toString().equals("已收藏"));
        click(p, R.id.tv_collect);
        waitFor(() -> collect.getText().toString().equals("收藏"));
        click(p, R.id.btn_buy_card);
        Intent buy = shadowOf(p).getNextStartedActivity();
        assertEquals(BuyVipActivity.class, classOf(buy));
        // The buy-card intent carries the park as a Serializable under the ParkModel extra; this
        // park's code is P002.
        assertEquals("P002", ((ParkModel) buy.getSerializableExtra("ParkModel")).getPark_code());
        // After logout the same button opens login instead of the buy screen.
        com.nq.nqclient.common.AppContext.getInstance().logout();
        click(p, R.id.btn_buy_card);
        assertEquals(com.nq.nqclient.activity.LoginActivity.class, nextActivity(p));
    }
}
