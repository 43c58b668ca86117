/*
 * Tests the third tab of MainActivity. Logged out, the header leads to login; logged in, the
 * balance loads and each entry opens its own screen. A car row's switch locks and then unlocks the
 * car on the server, which is checked by reloading the tab. mine() is the shared entry point: it
 * sets up a new MainActivity and selects that tab.
 */
package com.nq.nqclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.nq.nqclient.activity.AboutActivity;
import com.nq.nqclient.activity.BindCarActivity;
import com.nq.nqclient.activity.CarSeatShareActivity;
import com.nq.nqclient.activity.InviteActivity;
import com.nq.nqclient.activity.InvoiceActivity;
import com.nq.nqclient.activity.LoginActivity;
import com.nq.nqclient.activity.MainActivity;
import com.nq.nqclient.activity.MessageActivity;
import com.nq.nqclient.activity.MyBillActivity;
import com.nq.nqclient.activity.MyElecouponActivity;
import com.nq.nqclient.activity.MyMemberCarActivity;
import com.nq.nqclient.activity.MyWalletActivity;
import com.nq.nqclient.activity.QrcodeActivity;
import com.nq.nqclient.activity.UserInfoActivity;

import foundation.widget.tab.MainNavigateTabBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineTest extends AppTest {

    /**
     * Clicks child 2 of the tab bar, then settles so queued main-thread work runs before views are
     * looked up.
     */
    private static MainActivity mine() {
        MainActivity a = Robolectric.setupActivity(MainActivity.class);
        ((MainNavigateTabBar) a.findViewById(R.id.mainTabBar)).getChildAt(2).performClick();
        settle();
        return a;
    }

    @Test
    public void headerAsksForLoginThenEachEntryOpensItsScreen() {
        MainActivity out = mine();
        click(out, R.id.ll_user);
        assertEquals(LoginActivity.class, nextActivity(out));

        login("13800000002", "abc123");
        MainActivity a = mine();
        TextView balance = a.findViewById(R.id.tv_balance);
        // The balance loads asynchronously. The pattern needs two decimal places between the fixed
        // prefix and suffix.
        waitFor(() -> balance.getText().toString().matches("余额：\\d+\\.\\d\\d元"));
        // ids and screens are parallel arrays: clicking ids[i] must open screens[i]. A new entry
        // has to go into both arrays at the same index.
        int[] ids = {R.id.ll_user, R.id.tv_balance, R.id.tv_my_car, R.id.tv_my_card, R.id.tv_my_bill, R.id.tv_invoice,
                R.id.tv_coupon, R.id.tv_message, R.id.tv_seat_share, R.id.tv_qrcode, R.id.tv_invite, R.id.tv_about};
        Class<?>[] screens = {UserInfoActivity.class, MyWalletActivity.class, BindCarActivity.class, MyMemberCarActivity.class,
                MyBillActivity.class, InvoiceActivity.class, MyElecouponActivity.class, MessageActivity.class,
                CarSeatShareActivity.class, QrcodeActivity.class, InviteActivity.class, AboutActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(a, ids[i]);
            assertEquals(screens[i], nextActivity(a));
        }
    }

    /**
     * This account's list has four rows, and row 1 is the car. Binding a recycled row must not
     * count as a toggle, and the lock must persist across a reload.
     */
    @Test
    public void lockSwitchLocksAndUnlocksTheCarOnTheServer() {
        login("13800000018", "abc123");
        MainActivity a = mine();
        ListView list = a.findViewById(R.id.lv_mine);
        waitFor(() -> list.getAdapter().getCount() == 4);
        // getView with a null convertView builds a fresh row without needing a layout pass.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("苏F33333", ((TextView) row.findViewById(R.id.car_id)).getText().toString());
        Switch lock = row.findViewById(R.id.switch_btn);
        assertFalse(lock.isChecked());
        lock.performClick();
        waitForToast("锁车成功");

        MainActivity again = mine();
        ListView reloaded = again.findViewById(R.id.lv_mine);
        waitFor(() -> reloaded.getAdapter().getCount() == 4);
        // The row built for position 2 is passed back in as convertView for position 1, the way a
        // ListView recycles rows. Resetting the toast count first means any toast raised while
        // rebinding would be counted.
        View recycled = reloaded.getAdapter().getView(2, null, reloaded);
        ShadowToast.reset();
        reloaded.getAdapter().getView(1, recycled, reloaded);
        // Settling lets any request that rebinding might have fired show its toast before the
        // count is read.
        settle();
        assertEquals("a recycled row reports no toggle", 0, ShadowToast.shownToastCount());
        // A fresh row for position 1 shows the switch checked, because the lock was saved on the
        // server; clicking it again unlocks the car.
        Switch locked = reloaded.getAdapter().getView(1, null, reloaded).findViewById(R.id.switch_btn);
        assertTrue(locked.isChecked());
        locked.performClick();
        waitForToast("已解锁");
    }
}
