/*
 * Tests parking payment: the menu entries, plate search, a user's cars, the detail screen and the
 * payment screens. Most tests reach PayActivity in three steps: detailOf searches a plate on the
 * pay-for-another screen and opens its detail, pay presses pay until something starts, and start
 * builds the screen from that intent. Results are checked against the server afterwards: fundbal
 * reads the balance directly, waitForOneUsedCoupon counts used coupons, and the invoice list shows
 * the amount charged. The success page, the wallet web page and the bank web container are set up
 * directly from hand-built intents.
 */
package com.nq.nqclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.nq.nqclient.activity.CCBH5CustomActivity;
import com.nq.nqclient.activity.CCbWalletPayActivity;
import com.nq.nqclient.activity.MainActivity;
import com.nq.nqclient.activity.ParkingDetailActivity;
import com.nq.nqclient.activity.ParkingFeeActivity;
import com.nq.nqclient.activity.PayActivity;
import com.nq.nqclient.activity.PayForOtherActivity;
import com.nq.nqclient.activity.PaySuccActivity;
import com.nq.nqclient.activity.PayTempActivity;
import com.nq.nqclient.common.AppContext;
import com.nq.nqclient.function.UserTransactionFunction;
import com.nq.nqclient.model.AssetsModel;

import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ParkingTest extends AppTest {

    /**
     * Builds the activity from the intent so its extras reach it.
     */
    private static <T extends Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /**
     * measure(0, 0) passes UNSPECIFIED in both directions; the 720x1200 layout then creates the
     * rows as children for performItemClick.
     */
    private static void layout(ListView list) {
        list.measure(0, 0);
        list.layout(0, 0, 720, 1200);
    }

    /** Opens the detail of a plate's stay through the pay-for-another screen and waits for its fee. */
    private static ParkingDetailActivity detailOf(String plate) {
        PayForOtherActivity a = Robolectric.setupActivity(PayForOtherActivity.class);
        type(a, R.id.etCar, plate);
        click(a, R.id.btnSearch);
        // A search that finds the plate shows a dialog listing cars, and the first entry is taken.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ListView cars = ShadowDialog.getLatestDialog().findViewById(R.id.lvCar);
        layout(cars);
        cars.performItemClick(cars.getChildAt(0), 0, 0);
        Intent i = shadowOf(a).getNextStartedActivity();
        ParkingDetailActivity d = start(ParkingDetailActivity.class, i);
        TextView fee = d.findViewById(R.id.tv_parkamt);
        TextView fund = d.findViewById(R.id.tv_fundbal);
        // Waits until both the fee and the fund balance are filled in, so callers read a fully
        // loaded detail.
        waitFor(() -> fee.length() > 0 && fund.length() > 0);
        return d;
    }

    /**
     * The click is inside the polled condition, so a press that starts nothing is repeated on the
     * next poll until an activity is started. The intent is then taken off the queue and returned.
     */
    private static Intent pay(ParkingDetailActivity d) {
        waitFor(() -> {
            click(d, R.id.btn_pay);
            return shadowOf(d).peekNextStartedActivity() != null;
        });
        return shadowOf(d).getNextStartedActivity();
    }

    /** The coupon list's 已使用 tab shows the one coupon the payment used. */
    private static void waitForOneUsedCoupon() {
        // A fresh coupon screen is set up so the list is loaded from the server.
        com.nq.nqclient.activity.MyElecouponActivity coupons = Robolectric.setupActivity(com.nq.nqclient.activity.MyElecouponActivity.class);
        click(coupons, R.id.used);
        waitFor(() -> recycler(coupons.getWindow().getDecorView()).getAdapter().getItemCount() == 1);
    }

    /**
     * Asks the server for the logged-in customer's assets and returns the first asset's fund
     * balance. The callback runs asynchronously, so its value is collected in a list that is
     * polled until filled; the ok flag and message are not checked.
     */
    private static String fundbal() {
        List<String> out = new ArrayList<>();
        UserTransactionFunction.accessCustomerAssets(org.robolectric.RuntimeEnvironment.getApplication(), "t", AppContext.getInstance().getAppPref().getUserInfo().getCust_id(),
                (ok, r, m) -> out.add(((List<AssetsModel>) r).get(0).getFundbal()));
        waitFor(() -> !out.isEmpty());
        return out.get(0);
    }

    /**
     * ids and screens are parallel arrays: clicking ids[i] must open screens[i]. The back button
     * finishes the menu.
     */
    @Test
    public void parkingMenuOpensEachEntry() {
        com.nq.nqclient.activity.ParkingPayActivity menu = Robolectric.setupActivity(com.nq.nqclient.activity.ParkingPayActivity.class);
        int[] ids = {R.id.parking_pay_container, R.id.parking_pay_for_other_container, R.id.escape_pay_container,
                R.id.my_recharge_rl_xiangyang, R.id.my_wallet_rl_xiangyang, R.id.buy_vips};
        Class<?>[] screens = {ParkingFeeActivity.class, PayForOtherActivity.class, com.nq.nqclient.activity.EscapePayActivity.class,
                com.nq.nqclient.activity.RechargeActivity.class, com.nq.nqclient.activity.MyWalletActivity.class, com.nq.nqclient.activity.VipParkActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(menu, ids[i]);
            assertEquals(screens[i], nextActivity(menu));
        }
        click(menu, R.id.ivBack);
        assertTrue(menu.isFinishing());
    }

    /**
     * An empty plate is refused by toast before any search. A plate with no stay gets the
     * no-parking toast. A parked plate's car dialog is cancelled, and the next search must show a
     * new dialog. Once logged in, the detail shows the plate, the park, the fee and the entry
     * time.
     */
    @Test
    public void payForAnotherPlateRefusesEmptyAndUnparkedPlates() {
        PayForOtherActivity a = Robolectric.setupActivity(PayForOtherActivity.class);
        click(a, R.id.btnSearch);
        assertEquals("请先输入完整车牌号!", toast());
        type(a, R.id.etCar, "苏E99999");
        click(a, R.id.btnSearch);
        waitForToast("暂无停车信息!");
        type(a, R.id.etCar, "苏E67890");
        click(a, R.id.btnSearch);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog closed = ShadowDialog.getLatestDialog();
        closed.cancel();
        type(a, R.id.etCar, "苏E67892");
        click(a, R.id.btnSearch);
        // Comparing with closed keeps the wait from passing on the cancelled dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != closed && ShadowDialog.getLatestDialog().isShowing());
        login("13800000006", "abc123");
        ParkingDetailActivity d = detailOf("苏E67890");
        assertEquals("苏E67890", ((TextView) d.findViewById(R.id.tv_car_id)).getText().toString());
        assertEquals("濠河风景区停车场", ((TextView) d.findViewById(R.id.tv_park_name)).getText().toString());
        assertEquals("3元", ((TextView) d.findViewById(R.id.tv_parkamt)).getText().toString());
        // Entry time must be formatted as year-month-day hours:minutes:seconds with zero padding.
        assertTrue(((TextView) d.findViewById(R.id.tv_intime)).getText().toString().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
    }

    /**
     * The account has two cars: the first shows an entry status and the second is not parked.
     * Clicking the unparked car gives the no-parking toast, and clicking the parked one opens the
     * detail.
     */
    @Test
    public void myCarsShowTheirParkingStateAndOpenTheDetail() {
        login("13800000007", "abc123");
        ParkingFeeActivity a = Robolectric.setupActivity(ParkingFeeActivity.class);
        ListView list = a.findViewById(R.id.lvCar);
        // Waits for row 1's status text as well as the count, because the status text fills in
        // after the rows exist.
        waitFor(() -> list.getAdapter().getCount() == 2 && list.getAdapter().getView(0, null, list) != null
                && ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.car_status)).length() > 0);
        String first = ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.car_status)).getText().toString();
        String second = ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.car_status)).getText().toString();
        assertTrue(first, first.endsWith("入场 >>"));
        assertEquals("未进场 >>", second);
        layout(list);
        list.performItemClick(list.getChildAt(1), 1, 1);
        waitForToast("暂无停车信息!");
        list.performItemClick(list.getChildAt(0), 0, 0);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(ParkingDetailActivity.class, nextActivity(a));
    }

    /**
     * Paying with no channel chosen is refused. For the first account, the balance channel at
     * index 0 is refused as short. For the second, a fee of 10 less a 2 coupon gives 8 to pay, and
     * afterwards the server balance reads 92.00 and one coupon is used.
     */
    @Test
    public void balancePayTakesTheFeeLessTheCouponAndRefusesAShortBalance() {
        login("13800000008", "abc123");
        Intent toPay = pay(detailOf("苏F45678"));
        assertEquals(PayActivity.class, classOf(toPay));
        PayActivity short_ = start(PayActivity.class, toPay);
        ListView channels = short_.findViewById(R.id.listView);
        // Five channels are listed, and index 0 is the balance channel.
        waitFor(() -> channels.getAdapter().getCount() == 5);
        layout(channels);
        click(short_, R.id.btPay);
        assertEquals("请选择你要支付的方式", toast());
        channels.performItemClick(channels.getChildAt(0), 0, 0);
        click(short_, R.id.btPay);
        assertEquals("余额不足!", toast());

        login("13800000007", "abc123");
        ParkingDetailActivity d = detailOf("苏F23456");
        assertEquals("10元", ((TextView) d.findViewById(R.id.tv_parkamt)).getText().toString());
        waitFor(() -> ((TextView) d.findViewById(R.id.tv_coupon)).getText().toString().contains("-2元"));
        PayActivity a = start(PayActivity.class, pay(d));
        ListView list = a.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() == 5);
        layout(list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("8", amount(a, R.id.payMoney));
        click(a, R.id.btPay);
        waitFor(a::isFinishing);
        Intent succ = shadowOf(a).getNextStartedActivity();
        assertEquals(PaySuccActivity.class, classOf(succ));
        assertEquals("92.00", fundbal());
        waitForOneUsedCoupon();
    }

    /**
     * A 3 coupon is shown on the detail. The balance channel fails while the server is down, and a
     * different channel can then be chosen and paid. The invoice list then shows the 7 that was
     * displayed, and one coupon is used.
     */
    @Test
    public void aChannelTakesTheCouponAsShownAndAFailedFeeCheckMayBeRetried() {
        login("13800000020", "abc123");
        ParkingDetailActivity d = detailOf("苏F66666");
        waitFor(() -> ((TextView) d.findViewById(R.id.tv_coupon)).getText().toString().contains("-3元"));
        PayActivity a = start(PayActivity.class, pay(d));
        ListView list = a.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() == 5);
        layout(list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        clickWhileServerDown(a, R.id.btPay, "网络异常，请稍后重试");
        View balanceRow = list.getAdapter().getView(0, null, list);
        // Row 0 is reused as the view for position 2, and its balance text must come back empty.
        assertEquals("a recycled row shows no balance", "", ((TextView) list.getAdapter().getView(2, balanceRow, list).findViewById(R.id.balanceMoney)).getText().toString());
        list.performItemClick(list.getChildAt(2), 2, 2);
        // The amount for channel 2 is 7, the amount the invoice check below expects.
        assertEquals("7", amount(a, R.id.payMoney));
        clickPaidByAlipay(a, R.id.btPay);
        com.nq.nqclient.activity.InvoiceOrderActivity bills = Robolectric.setupActivity(com.nq.nqclient.activity.InvoiceOrderActivity.class);
        ListView paid = bills.findViewById(R.id.listview);
        waitFor(() -> paid.getAdapter() != null && paid.getAdapter().getCount() == 1);
        assertEquals("charged as shown", 7.0, ((com.nq.nqclient.model.InvoiceBillModel) paid.getAdapter().getItem(0)).getTradeAmount(), 0.001);
        waitForOneUsedCoupon();
    }

    /**
     * Channels 2 and 3 each end with the failure toast. Channel 1 ends with the toast asking to
     * install the WeChat client.
     */
    @Test
    public void outsideChannelsStopAtTheirStandInsWithTheFailureMessage() {
        login("13800000006", "abc123");
        PayActivity a = start(PayActivity.class, pay(detailOf("苏E67892")));
        ListView list = a.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() == 5);
        layout(list);
        list.performItemClick(list.getChildAt(2), 2, 2);
        click(a, R.id.btPay);
        waitForToast("支付失败");
        // The reset keeps the second wait from passing on the first failure toast.
        ShadowToast.reset();
        list.performItemClick(list.getChildAt(3), 3, 3);
        click(a, R.id.btPay);
        waitForToast("支付失败");
        list.performItemClick(list.getChildAt(1), 1, 1);
        click(a, R.id.btPay);
        waitForToast("您还没有安装微信，请先安装微信客户端");
    }

    /**
     * This account's first payment goes to PayTempActivity with isFirst passed as the string
     * "true". Paying leaves a balance of 99.00, and the account's next pay goes to PayActivity.
     */
    @Test
    public void firstPaymentCostsOneYuanOnTheOlderPayScreen() {
        login("13800000005", "abc123");
        Intent toPay = pay(detailOf("苏E67891"));
        assertEquals(PayTempActivity.class, classOf(toPay));
        assertEquals("true", toPay.getStringExtra("isFirst"));
        PayTempActivity a = start(PayTempActivity.class, toPay);
        click(a, R.id.btPay);
        waitFor(a::isFinishing);
        assertEquals(PaySuccActivity.class, nextActivity(a));
        assertEquals("99.00", fundbal());
        assertEquals("the offer is gone once paid", PayActivity.class, classOf(pay(detailOf("苏E67890"))));
    }

    @Test
    public void successPageWalletPageAndBankContainer() {
        // TAG 2 selects the tip about leaving within 15 minutes, and closing opens MainActivity.
        PaySuccActivity s = start(PaySuccActivity.class, new Intent().setClass(org.robolectric.RuntimeEnvironment.getApplication(), PaySuccActivity.class).putExtra("TAG", "2"));
        assertEquals("请在15分钟内离场，欢迎再次使用", ((TextView) s.findViewById(R.id.tvTips)).getText().toString());
        click(s, R.id.btnClose);
        assertEquals(MainActivity.class, nextActivity(s));

        List<String> posted = new ArrayList<>();
        // Records each key it is given; the expression always returns false, since add returns
        // true and is joined with false.
        NotificationListener l = n -> posted.add(n.key) && false;
        NotificationCenter.defaultCenter.addListener("wallet_pay_success", l);
        NotificationCenter.defaultCenter.addListener("wallet_pay_fail", l);
        // Each round sets up a new wallet screen on the cashier page, reports a page start, then
        // calls the page's RALMETRA interface. The calls are: success with the order id on the
        // cashier page, success on another host, and failure on the result page. Only the wallet's
        // own pages finish the screen and post, so exactly one success and then one failure are
        // recorded.
        for (String page : new String[]{"http://127.0.0.1:18080/ccbwallet/cashier.html?payOrderId=1", "http://other.example/pay.html", "http://127.0.0.1:18080/ccbwallet/result.html"}) {
            CCbWalletPayActivity w = start(CCbWalletPayActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CCbWalletPayActivity.class).putExtra("url", "http://127.0.0.1:18080/ccbwallet/cashier.html?payOrderId=1"));
            WebView web = w.findViewById(R.id.wvContent);
            assertEquals("http://127.0.0.1:18080/ccbwallet/cashier.html?payOrderId=1", shadowOf(web).getLastLoadedUrl());
            shadowOf(web).getWebViewClient().onPageStarted(web, page, null);
            ((CCbWalletPayActivity.MyJavaScriptInterface) shadowOf(web).getJavascriptInterface("RALMETRA")).onSDKExecutor(page.contains("other") ? "SUCCESS=Y" : page.contains("cashier") ? "SUCCESS=Y&payOrderId=1" : "SUCCESS=N");
            assertEquals("only the wallet's own pages report a result", !page.contains("other"), w.isFinishing());
        }
        assertEquals("[wallet_pay_success, wallet_pay_fail]", posted.toString());
        // The listener is removed because defaultCenter is shared by every test.
        NotificationCenter.defaultCenter.removeListener(l);

        Activity h5 = start(CCBH5CustomActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CCBH5CustomActivity.class).putExtra("url", "http://127.0.0.1:18080/ccb/index.html"));
        // The web container's first content child is the WebView, and it must have loaded the URL
        // passed in the url extra.
        assertEquals("http://127.0.0.1:18080/ccb/index.html", shadowOf((WebView) ((android.view.ViewGroup) h5.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl());
    }
}
