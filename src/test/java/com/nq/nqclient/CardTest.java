/*
 * Robolectric tests of buying and renewing parking member cards. They cover the list of parks that
 * sell cards, a park's paged offers and balance, a car type that does not match the offer, paying
 * from balance, renewing from the end date, buying several periods, a second purchase refused once
 * the balance is spent, and topping up a short balance. The private helpers chain the screens:
 * park opens a park's page, offers waits for its offer list, choose picks an offer and a car on
 * BuyOrRenewCardActivity, and payByBalance pays from balance and returns the success screen. Each
 * hop builds the next activity from the intent that was started, so its extras carry over.
 */
package com.nq.nqclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nq.nqclient.activity.BuyCardActivity;
import com.nq.nqclient.activity.BuyOrRenewCardActivity;
import com.nq.nqclient.activity.BuyVipActivity;
import com.nq.nqclient.activity.BuyVipCardActivity;
import com.nq.nqclient.activity.CardBuySuccessActivity;
import com.nq.nqclient.activity.MainActivity;
import com.nq.nqclient.activity.MemberCardDetailActivity;
import com.nq.nqclient.activity.MyMemberCarActivity;
import com.nq.nqclient.activity.RechargeActivity;
import com.nq.nqclient.activity.VipParkActivity;
import com.nq.nqclient.model.MemberCardModel;

import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CardTest extends AppTest {

    /**
     * An exact 720×1200 measure and layout makes list views create and place their rows, which
     * getChildAt and the view-holder lookups depend on.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 1200);
    }

    private static <T extends Activity> T next(Activity from, Class<T> c) {
        // Starts can follow a server reply, so the test polls with peek, which leaves the intent
        // in place for getNextStartedActivity below.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(c, classOf(i));
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** The park's offers page inside BuyVipActivity, reached from the parks that sell cards. */
    private static BuyVipActivity park(int index) {
        // Exactly two parks are expected, and index selects the row that is clicked.
        VipParkActivity parks = Robolectric.setupActivity(VipParkActivity.class);
        ListView list = parks.findViewById(R.id.lv_parks);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        layout(list);
        list.performItemClick(list.getChildAt(index), index, index);
        BuyVipActivity vip = next(parks, BuyVipActivity.class);
        // A non-empty balance text marks the park page as loaded.
        waitFor(() -> ((TextView) vip.findViewById(R.id.txtBalance)).length() > 0);
        return vip;
    }

    private static RecyclerView offers(Activity a, int count) {
        RecyclerView rv = (RecyclerView) ((View) a.findViewById(R.id.content_layout)).findViewWithTag(null);
        // A one-element array lets the polling lambda hand the RecyclerView it found back to this
        // method.
        RecyclerView[] found = new RecyclerView[1];
        waitFor(() -> {
            found[0] = recycler(a.findViewById(R.id.content_layout));
            return found[0] != null && found[0].getAdapter().getItemCount() == count;
        });
        // Lays out the whole window so view holders exist for the positions callers look up.
        layout(a.getWindow().getDecorView());
        return found[0];
    }

    /** Buys offer `index` of the first park for plate `row` of the user's cars, up to the pay screen. */
    private static BuyOrRenewCardActivity choose(int offer, int car) {
        return choose(park(0), offer, car);
    }

    private static BuyOrRenewCardActivity choose(BuyVipActivity vip, int offer, int car) {
        // The first page of park 0 is expected to hold six offers.
        RecyclerView rv = offers(vip, 6);
        rv.findViewHolderForAdapterPosition(offer).itemView.findViewById(R.id.btnBuy).performClick();
        BuyOrRenewCardActivity a = next(vip, BuyOrRenewCardActivity.class);
        // settle lets pending replies arrive, and the click inside the wait is repeated until the
        // car dialog shows, so an early click that opens nothing is tried again.
        settle();
        waitFor(() -> {
            click(a, R.id.RlCarNum);
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        ListView cars = ShadowDialog.getLatestDialog().findViewById(R.id.lvCar);
        layout(cars);
        // car is the row position in the dialog's car list.
        cars.performItemClick(cars.getChildAt(car), car, car);
        return a;
    }

    /** Picks the balance on the pay screen and confirms. */
    private static void confirmBalance(BuyVipCardActivity pay) {
        ListView channels = pay.findViewById(R.id.listView);
        // The pay screen lists five channels; position 0 is the balance, and btn_neu confirms it.
        waitFor(() -> channels.getAdapter() != null && channels.getAdapter().getCount() == 5);
        layout(channels);
        channels.performItemClick(channels.getChildAt(0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_neu).performClick();
    }

    private static CardBuySuccessActivity payByBalance(BuyVipCardActivity pay, String done) {
        confirmBalance(pay);
        // The toast text differs between buying and renewing, so the caller passes the one it
        // expects.
        waitForToast(done);
        return next(pay, CardBuySuccessActivity.class);
    }

    @Test
    public void parksSellingCardsShowTheirOffersPageByPageAndMyBalance() {
        login("13800000011", "abc123");
        BuyVipActivity vip = park(1);
        // park(1) opens the second park in the list.
        assertEquals("濠河风景区停车场", ((TextView) vip.findViewById(R.id.txtParkName)).getText().toString());
        // The pattern needs ¥, a whole part without a leading zero, two decimals and 元: "¥120.50元"
        // matches, but "¥0.50元" does not, so the balance must be at least 1.
        assertTrue(((TextView) vip.findViewById(R.id.txtBalance)).getText().toString().matches("¥[1-9][0-9]*\\.[0-9]{2}元"));
        RecyclerView rv = offers(vip, 20);
        android.widget.Button buy = rv.getChildAt(0).findViewById(R.id.btnBuy);
        // The text layout's height plus its top and bottom padding must fit in the button, or the
        // label is cut off.
        assertTrue("购买 clipped", buy.getLayout().getHeight() + buy.getTotalPaddingTop() + buy.getTotalPaddingBottom() <= buy.getHeight());
        // Scrolling far past the end loads the next page: 20 offers become 25.
        rv.scrollBy(0, 100000);
        waitFor(() -> rv.getAdapter().getItemCount() == 25);
        click(vip, R.id.btRecharge);
        assertEquals(RechargeActivity.class, nextActivity(vip));
    }

    @Test
    public void buyANewCardByBalanceThenRenewItFromItsEndDate() {
        login("13800000011", "abc123");
        // Car 1 does not match offer 0's card type, so the pay click is refused on the spot.
        BuyOrRenewCardActivity wrong = choose(0, 1);
        click(wrong, R.id.btnPay);
        assertEquals("您选择的车辆类型与畅停卡类型不一致!", toast());

        BuyOrRenewCardActivity a = choose(0, 0);
        // LlBuyCard is shown for a car without a card, which means a new purchase.
        assertEquals(View.VISIBLE, a.findViewById(R.id.LlBuyCard).getVisibility());
        click(a, R.id.btnPay);
        BuyVipCardActivity pay = next(a, BuyVipCardActivity.class);
        CardBuySuccessActivity done = payByBalance(pay, "购买成功!");
        assertEquals("购买成功！", ((TextView) done.findViewById(R.id.tvCardTitle)).getText().toString());
        TextView end = done.findViewById(R.id.tvCardEndTime);
        // The end date is filled in after a reply.
        waitFor(() -> end.length() > 0);
        String firstEnd = end.getText().toString();

        BuyOrRenewCardActivity again = choose(0, 0);
        Dialog renew = ShadowDialog.getLatestDialog();
        // The car now has a card, so choosing the same offer asks whether to renew from the end
        // date; btn_neu accepts.
        assertTrue(((TextView) renew.findViewById(R.id.txt_msg)).getText().toString().contains("是否从到期日续费"));
        renew.findViewById(R.id.btn_neu).performClick();
        assertEquals(View.VISIBLE, again.findViewById(R.id.LlRenewCard).getVisibility());
        click(again, R.id.btnPay);
        CardBuySuccessActivity renewed = payByBalance(next(again, BuyVipCardActivity.class), "续费成功!");
        assertEquals("续费成功！", ((TextView) renewed.findViewById(R.id.tvCardTitle)).getText().toString());

        MyMemberCarActivity mine = Robolectric.setupActivity(MyMemberCarActivity.class);
        ListView cards = mine.findViewById(R.id.lv_cards);
        waitFor(() -> cards.getAdapter() != null);
        // The renewal extends the existing card, so there is still only one.
        assertEquals(1, cards.getAdapter().getCount());
        layout(cards);
        String row = ((TextView) cards.getChildAt(0).findViewById(R.id.tv_card)).getText().toString();
        assertTrue(row, !row.endsWith(firstEnd));
    }

    /** The rows of my cards, newest first. */
    private static List<String> myCards() {
        MyMemberCarActivity mine = Robolectric.setupActivity(MyMemberCarActivity.class);
        ListView cards = mine.findViewById(R.id.lv_cards);
        waitFor(() -> cards.getAdapter() != null);
        List<String> rows = new ArrayList<>();
        // Reads each card's end date from the adapter's MemberCardModel, not from the row text.
        for (int i = 0; i < cards.getAdapter().getCount(); i++) rows.add(((MemberCardModel) cards.getAdapter().getItem(i)).getEnd_date());
        return rows;
    }

    @Test
    public void aSecondCardOnASpentBalanceIsRefusedAndNotHandedOut() {
        login("13800000018", "abc123");
        // The first purchase uses up this account's balance, so a second one must fail.
        BuyVipActivity vip = park(0);
        BuyOrRenewCardActivity first = choose(vip, 0, 0);
        click(first, R.id.btnPay);
        payByBalance(next(first, BuyVipCardActivity.class), "购买成功!");
        BuyOrRenewCardActivity second = choose(vip, 0, 1);
        click(second, R.id.btnPay);
        confirmBalance(next(second, BuyVipCardActivity.class));
        waitForToast("服务器异常");
        // The failed second purchase must not add a card.
        assertEquals(1, myCards().size());
    }

    @Test
    public void aRenewalFromAnotherCardTypeExtendsTheValidCardNotTheExpiredOne() {
        login("13800000019", "abc123");
        MyMemberCarActivity mine = Robolectric.setupActivity(MyMemberCarActivity.class);
        ListView cards = mine.findViewById(R.id.lv_cards);
        // This account starts with two cards.
        waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 2);
        layout(cards);
        cards.getChildAt(0).findViewById(R.id.btn_buy_again).performClick();
        BuyCardActivity again = next(mine, BuyCardActivity.class);
        type(again, R.id.etBuyCarCount, "1");
        click(again, R.id.btnPay);
        settle();
        // After settle, no pay screen may have been started for the first card.
        assertEquals("a valid card is not bought over", null, shadowOf(again).getNextStartedActivity());

        BuyOrRenewCardActivity a = choose(1, 0);
        // Accepts renewing from the end date.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_neu).performClick();
        click(a, R.id.btnPay);
        payByBalance(next(a, BuyVipCardActivity.class), "续费成功!");
        // The renewed card ends three months and twenty days from today, while the expired card
        // still ends thirty days ago.
        assertEquals(java.util.Arrays.asList(day(3, 20), day(0, -30)), myCards());
    }

    /**
     * Adds the days before the months to today's date and formats the result as yyyyMMdd; near a
     * month's end, changing that order can give a different day.
     */
    private static String day(int months, int days) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.DAY_OF_MONTH, days);
        c.add(java.util.Calendar.MONTH, months);
        return new java.text.SimpleDateFormat("yyyyMMdd").format(c.getTime());
    }

    @Test
    public void buyingNPeriodsChecksTheCountAndTheResultLeadsToMyCardsAndTheDetail() {
        login("13800000013", "abc123");
        com.nq.nqclient.activity.MyWalletActivity wallet = Robolectric.setupActivity(com.nq.nqclient.activity.MyWalletActivity.class);
        // The wallet is opened first, and the test waits for its balance text before the card list
        // is opened.
        waitFor(() -> ((TextView) wallet.findViewById(R.id.tv_fundbal)).length() > 0);
        MyMemberCarActivity mine = Robolectric.setupActivity(MyMemberCarActivity.class);
        ListView cards = mine.findViewById(R.id.lv_cards);
        waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getCount() > 0);
        layout(cards);
        cards.getChildAt(0).findViewById(R.id.btn_buy_again).performClick();
        BuyCardActivity buy = next(mine, BuyCardActivity.class);
        click(buy, R.id.btnPay);
        // Count checks are local: an empty count and 13 are each refused with a toast.
        assertEquals("请输入你要购买的数量!", toast());
        type(buy, R.id.etBuyCarCount, "13");
        click(buy, R.id.btnPay);
        assertEquals("购买数量不能超过12份哦!", toast());
        type(buy, R.id.etBuyCarCount, "2");
        click(buy, R.id.btnPay);
        BuyVipCardActivity pay = next(buy, BuyVipCardActivity.class);
        // Two periods show as 400 on the pay screen; amount turns "¥400.00" into "400".
        assertEquals("400", amount(pay, R.id.tvCardMoney));
        CardBuySuccessActivity done = payByBalance(pay, "购买成功!");

        click(done, R.id.tvDetail);
        MemberCardDetailActivity detail = next(done, MemberCardDetailActivity.class);
        assertEquals("苏F90123", ((TextView) detail.findViewById(R.id.car_num)).getText().toString());
        List<String> posted = new ArrayList<>();
        // The listener records each notification key; "&& false" makes it return false.
        NotificationListener l = n -> posted.add(n.key) && false;
        NotificationCenter.defaultCenter.addListener("upto_mine", l);
        detail.onBackPressed();
        NotificationCenter.defaultCenter.removeListener(l);
        // Going back from the detail posts "upto_mine" exactly once and then starts MainActivity.
        assertEquals("[upto_mine]", posted.toString());
        assertEquals(MainActivity.class, nextActivity(detail));
        click(done, R.id.Btnclose);
        Intent toMine = shadowOf(done).getNextStartedActivity();
        assertEquals(MyMemberCarActivity.class, classOf(toMine));
        // Closing the success screen opens my cards with the "key" extra "2".
        assertEquals("2", toMine.getStringExtra("key"));
    }

    @Test
    public void aShortBalanceOffersATopUp() {
        login("13800000012", "abc123");
        BuyOrRenewCardActivity a = choose(0, 0);
        click(a, R.id.btnPay);
        BuyVipCardActivity pay = next(a, BuyVipCardActivity.class);
        ListView channels = pay.findViewById(R.id.listView);
        waitFor(() -> channels.getAdapter() != null && channels.getAdapter().getCount() == 5);
        layout(channels);
        // Choosing the balance on this account shows a shortfall toast and a dialog with a top-up
        // button.
        channels.performItemClick(channels.getChildAt(0), 0, 0);
        assertEquals("余额不足请充值", toast());
        Dialog shortDialog = ShadowDialog.getLatestDialog();
        shortDialog.findViewById(R.id.recharge_btn).performClick();
        assertEquals(RechargeActivity.class, nextActivity(pay));

        RechargeActivity top = Robolectric.setupActivity(RechargeActivity.class);
        ListView ways = top.findViewById(R.id.listView);
        waitFor(() -> ways.getAdapter() != null && ways.getAdapter().getCount() == 4);
        layout(ways);
        // Position 1 of the four top-up ways is chosen, with the amount set by tv_500;
        // clickPaidByAlipay makes the payment report success and waits for the screen to close.
        ways.performItemClick(ways.getChildAt(1), 1, 1);
        click(top, R.id.tv_500);
        clickPaidByAlipay(top, R.id.btn_commit);
        Activity succ = Robolectric.buildActivity(com.nq.nqclient.activity.RechargeSuccActivity.class, shadowOf(top).getNextStartedActivity()).setup().get();
        click(succ, R.id.btn_ok);
        // Takes the stored balance before the wallet reloads it, so the wait below can see it
        // change.
        String before = com.nq.nqclient.common.AppContext.getInstance().getAppPref().getUserFundbal();
        Robolectric.buildActivity(com.nq.nqclient.activity.MyWalletActivity.class, shadowOf(succ).getNextStartedActivity()).setup();
        waitFor(() -> !before.equals(com.nq.nqclient.common.AppContext.getInstance().getAppPref().getUserFundbal()));
        // Back on the first pay screen, choosing the balance must now open the confirm dialog
        // instead of the shortfall dialog.
        channels.performItemClick(channels.getChildAt(0), 0, 0);
        assertTrue("the topped-up balance pays", ShadowDialog.getLatestDialog() != shortDialog && ShadowDialog.getLatestDialog().findViewById(R.id.btn_neu) != null);
    }
}
