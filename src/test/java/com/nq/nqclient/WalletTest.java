/*
 * Robolectric tests of the wallet screens against the server: balance, details and bank binding;
 * top-up with its input checks; arrears paid from the balance. Each test logs in as its own
 * account, and the fixed values asserted are the ones the server holds for that account. Screens
 * fill from replies, so every read is preceded by a waitFor on the view involved. Balances are
 * read through a freshly opened wallet screen, and top-up compares against the balance read before
 * it.
 */
package com.nq.nqclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.nq.nqclient.activity.EscapePayActivity;
import com.nq.nqclient.activity.MyWalletActivity;
import com.nq.nqclient.activity.PayEscapeActivity;
import com.nq.nqclient.activity.PaySuccActivity;
import com.nq.nqclient.activity.RechargeActivity;
import com.nq.nqclient.activity.RechargeSuccActivity;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalletTest extends AppTest {

    /**
     * Without a layout pass the list creates no row views, so getChildAt returns null. Measuring
     * with (0, 0), which is UNSPECIFIED, then laying out at 720x1200 creates the visible rows.
     */
    private static void layout(ListView list) {
        list.measure(0, 0);
        list.layout(0, 0, 720, 1200);
    }

    /**
     * Each call builds a new wallet activity, so the balance is loaded again from the server and
     * returned as shown, e.g. "100.00".
     */
    private static String balance() {
        MyWalletActivity w = Robolectric.setupActivity(MyWalletActivity.class);
        TextView fund = w.findViewById(R.id.tv_fundbal);
        waitFor(() -> fund.length() > 0);
        return fund.getText().toString();
    }

    @Test
    public void walletShowsBalanceAndDetailsAndBindsThenUnbindsTheBankWallet() {
        // Account 13800000009 starts with a balance of 100.00, one detail row starting "20250903 "
        // and no bank wallet.
        login("13800000009", "abc123");
        MyWalletActivity a = Robolectric.setupActivity(MyWalletActivity.class);
        TextView state = a.findViewById(R.id.tv_wallet_state);
        ListView assets = a.findViewById(R.id.lv_assets);
        // The state text and the asset list are filled separately, so the wait covers both.
        waitFor(() -> state.length() > 0 && assets.getAdapter() != null);
        assertEquals("100.00", ((TextView) a.findViewById(R.id.tv_fundbal)).getText().toString());
        assertEquals(1, assets.getAdapter().getCount());
        assertTrue(assets.getAdapter().getItem(0).toString().startsWith("20250903 "));
        assertEquals("您还未开户", state.getText().toString());
        // Binding with the form empty is refused with a toast, and the state stays unchanged.
        click(a, R.id.btn_bind_wallet);
        assertEquals("请填写完整的开户信息", toast());
        type(a, R.id.et_card_name, "郑一");
        type(a, R.id.et_card_phone, "13800000009");
        type(a, R.id.et_card_idno, "320600199001011234");
        click(a, R.id.btn_bind_wallet);
        // After binding, the state text begins "已开通"; unbinding brings back "您还未开户" and toasts
        // "解绑成功".
        waitFor(() -> state.getText().toString().startsWith("已开通"));
        click(a, R.id.btn_unbind_wallet);
        waitFor(() -> state.getText().toString().equals("您还未开户"));
        assertEquals("解绑成功", toast());
    }

    @Test
    public void topUpRefusesBadInputAndIsCreditedWhenTheChannelReportsPaid() {
        login("13800000009", "abc123");
        // assertEquals on BigDecimal uses equals, which also compares scale. before.add(new
        // BigDecimal("50")) keeps scale 2, so 100.00 + 50 gives 150.00, which equals a parsed
        // "150.00" but not "150".
        BigDecimal before = new BigDecimal(balance());
        RechargeActivity a = Robolectric.setupActivity(RechargeActivity.class);
        ListView channels = a.findViewById(R.id.listView);
        // The top-up screen offers four channels.
        waitFor(() -> channels.getAdapter() != null && channels.getAdapter().getCount() == 4);
        layout(channels);
        // The checks come in this order: no channel chosen, then a channel with an empty amount
        // (format error), then "0" (must be above zero).
        click(a, R.id.btn_commit);
        assertEquals("请选择你要支付的方式", toast());
        // Selects the channel at position 1 (id 1); this needs the row views created by layout.
        channels.performItemClick(channels.getChildAt(1), 1, 1);
        click(a, R.id.btn_commit);
        assertEquals("金额格式错误，请重新输入", toast());
        type(a, R.id.et_money, "0");
        click(a, R.id.btn_commit);
        assertEquals("金额必须大于0，请重新输入", toast());
        click(a, R.id.tv_50);
        // With the server down, the commit toasts the HTTP 503 failure. With the server back but
        // the payment not reported as paid, it toasts "支付失败", and the balance read next is
        // unchanged.
        clickWhileServerDown(a, R.id.btn_commit, "请求失败：HTTP 503");
        click(a, R.id.btn_commit);
        waitForToast("支付失败");
        assertEquals(before, new BigDecimal(balance()));
        // This path reaches RechargeSuccActivity. Its ok button leads to the wallet, and the
        // balance then has risen by exactly the 50 chosen through tv_50.
        clickPaidByAlipay(a, R.id.btn_commit);
        Intent done = shadowOf(a).getNextStartedActivity();
        assertEquals(RechargeSuccActivity.class, classOf(done));
        RechargeSuccActivity succ = Robolectric.buildActivity(RechargeSuccActivity.class, done).setup().get();
        click(succ, R.id.btn_ok);
        assertEquals(MyWalletActivity.class, nextActivity(succ));
        assertEquals(before.add(new BigDecimal("50")), new BigDecimal(balance()));
    }

    @Test
    public void arrearsArePaidByBalanceAndAShortBalanceIsRefused() {
        // Account 13800000008 has one arrear of 10.00 and a balance too small to cover it.
        login("13800000008", "abc123");
        EscapePayActivity poor = Robolectric.setupActivity(EscapePayActivity.class);
        ListView few = poor.findViewById(R.id.lv_escape);
        waitFor(() -> few.getAdapter() != null);
        assertEquals(1, few.getAdapter().getCount());
        assertTrue(few.getAdapter().getItem(0).toString(), few.getAdapter().getItem(0).toString().endsWith(" 欠费10.00元"));
        few.setItemChecked(0, true);
        click(poor, R.id.btn_pay);
        // peekNextStartedActivity leaves the intent in place, so the next line can still take it
        // with getNextStartedActivity.
        waitFor(() -> shadowOf(poor).peekNextStartedActivity() != null);
        PayEscapeActivity shortPay = Robolectric.buildActivity(PayEscapeActivity.class, shadowOf(poor).getNextStartedActivity()).setup().get();
        ListView ch = shortPay.findViewById(R.id.listView);
        // The arrears payment screen lists five channels; position 0 is the one that checks the
        // balance.
        waitFor(() -> ch.getAdapter().getCount() == 5);
        layout(ch);
        ch.performItemClick(ch.getChildAt(0), 0, 0);
        click(shortPay, R.id.btPay);
        // The short balance is refused at once with a toast, without leaving the screen.
        assertEquals("余额不足!", toast());

        // Logging in again switches the account within the same test; 13800000010 has two arrear
        // rows.
        login("13800000010", "abc123");
        EscapePayActivity list = Robolectric.setupActivity(EscapePayActivity.class);
        ListView rows = list.findViewById(R.id.lv_escape);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals(2, rows.getAdapter().getCount());
        // Paying with no row checked is refused with a toast.
        click(list, R.id.btn_pay);
        assertEquals("请选择要缴费的记录", toast());
        rows.setItemChecked(0, true);
        rows.setItemChecked(1, true);
        click(list, R.id.btn_pay);
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        PayEscapeActivity pay = Robolectric.buildActivity(PayEscapeActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ListView channels = pay.findViewById(R.id.listView);
        waitFor(() -> channels.getAdapter().getCount() == 5);
        layout(channels);
        channels.performItemClick(channels.getChildAt(0), 0, 0);
        // Like top-up, the first attempt runs with the server down; the retry with the same
        // channel succeeds.
        clickWhileServerDown(pay, R.id.btPay, "请求失败：HTTP 503");
        click(pay, R.id.btPay);
        waitFor(pay::isFinishing);
        // A successful payment finishes the pay screen and starts PaySuccActivity.
        assertEquals(PaySuccActivity.class, nextActivity(pay));
        // After both rows are paid, the server holds exactly 84.00 for this account.
        assertEquals("84.00", balance());
        // Opening the arrears screen again is what triggers the reload; with no rows left it
        // toasts "暂无逃费记录".
        EscapePayActivity after = Robolectric.setupActivity(EscapePayActivity.class);
        waitForToast("暂无逃费记录");
    }
}
