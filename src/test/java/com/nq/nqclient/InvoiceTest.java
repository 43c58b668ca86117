/*
 * Drives the bill and invoice screens end to end under Robolectric, logging in as accounts whose
 * server data differ: one with no bills, one with three parking bills, and one with a card bill.
 * Each test sets up an activity, waits for its asynchronous load with waitFor, and lays the window
 * out so list rows exist as child views. It then clicks through, following each started intent
 * into the next screen with next. What one screen changes (a feedback report, issued invoices,
 * added or deleted titles) is checked by setting up fresh activities, which load their data again.
 */
package com.nq.nqclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.nq.nqclient.activity.AddBillTitleActivity;
import com.nq.nqclient.activity.ApplyForInvoicingActivity;
import com.nq.nqclient.activity.BillDetailActivity;
import com.nq.nqclient.activity.ElectronicInvoiceActivity;
import com.nq.nqclient.activity.InvoiceActivity;
import com.nq.nqclient.activity.InvoiceMingXiActivity;
import com.nq.nqclient.activity.InvoiceOrderActivity;
import com.nq.nqclient.activity.InvoiceTipsActivity;
import com.nq.nqclient.activity.MyBillActivity;
import com.nq.nqclient.activity.MyBillTitleListActivity;
import com.nq.nqclient.activity.SuccActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InvoiceTest extends AppTest {

    /**
     * Measures and lays the view out at a fixed 720x1280 so RecyclerView and ListView rows exist
     * as children. The tests call it after the adapter count has settled and before getChildAt,
     * which would otherwise have no row to return.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 1280);
    }

    /**
     * Waits until the activity has started something, then takes that intent, which unlike
     * peekNextStartedActivity removes it from the queue. It asserts the target class and builds
     * the next screen from the same intent so its extras reach it; a wrong class stops the test
     * before any screen is built.
     */
    private static <T extends Activity> T next(Activity from, Class<T> c) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(c, classOf(i));
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /**
     * Throws ClassCastException if the id does not name a TextView inside the row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * One account has no bills and must show the empty-state text. The other has three: the first
     * is opened and reported, first with no description, which is refused by toast, then with one.
     * After that the detail finishes and a reloaded list shows the feedback status on that bill.
     */
    @Test
    public void billListShowsEmptyStateThenBillsAndTheirErrorReport() {
        login("13800000015", "abc123");
        MyBillActivity empty = Robolectric.setupActivity(MyBillActivity.class);
        // Waits instead of asserting because the empty text appears only after the bill request
        // returns; hasVisibleText searches the whole window, so the view id does not matter.
        waitFor(() -> hasVisibleText(empty.getWindow().getDecorView(), "暂无账单"));

        login("13800000014", "abc123");
        MyBillActivity a = Robolectric.setupActivity(MyBillActivity.class);
        RecyclerView rv = recycler(a.getWindow().getDecorView());
        // The layout pass comes only after all three items are in, so child 0 is the first bill's
        // row.
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        layout(a.getWindow().getDecorView());
        View first = rv.getChildAt(0);
        assertEquals("南通中心停车场", text(first, R.id.park_name));
        assertEquals("-5", text(first, R.id.bill_money));
        first.performClick();
        BillDetailActivity detail = next(a, BillDetailActivity.class);
        click(detail, R.id.btn_report);
        assertEquals("请填写问题描述", toast());
        type(detail, R.id.et_problem, "金额不对");
        click(detail, R.id.btn_report);
        // The detail screen finishing is the sign that the report was accepted.
        waitFor(detail::isFinishing);
        // A new activity is set up instead of reusing a, so the status comes from a fresh load
        // rather than the old adapter.
        MyBillActivity again = Robolectric.setupActivity(MyBillActivity.class);
        RecyclerView rv2 = recycler(again.getWindow().getDecorView());
        waitFor(() -> rv2.getAdapter().getItemCount() == 3);
        layout(again.getWindow().getDecorView());
        assertEquals("账单有误反馈处理中", text(rv2.getChildAt(0), R.id.bill_feedback_status));
    }

    /**
     * Depth-first search that gives up at any view that is not VISIBLE, so text under a hidden or
     * gone parent counts as absent. Text must match in full, not as a substring.
     */
    private static boolean hasVisibleText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (hasVisibleText(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /**
     * Two of three parking bills are invoiced under a newly added company title chosen in the
     * title picker. The result is then checked in three places: one bill is left to invoice, one
     * invoice is in the history, and that invoice shows its image. A second title is added and
     * deleted, and the title still returned is the first one.
     */
    @Test
    public void parkingBillsAreInvoicedWithATitleChosenAddedAndDeleted() {
        login("13800000014", "abc123");
        InvoiceActivity home = Robolectric.setupActivity(InvoiceActivity.class);
        click(home, R.id.tv_parking_invoice);
        InvoiceOrderActivity orders = next(home, InvoiceOrderActivity.class);
        ListView bills = orders.findViewById(R.id.listview);
        // The adapter can be null until the data arrive, hence the null check before the count.
        waitFor(() -> bills.getAdapter() != null && bills.getAdapter().getCount() == 3);
        // Pay with nothing checked is refused by toast and starts nothing.
        click(orders, R.id.btnPay);
        assertEquals("请先选择开票的订单!", toast());
        layout(orders.getWindow().getDecorView());
        ((CheckBox) bills.getChildAt(0).findViewById(R.id.check_all_box)).performClick();
        ((CheckBox) bills.getChildAt(1).findViewById(R.id.check_all_box)).performClick();
        click(orders, R.id.btnPay);
        ElectronicInvoiceActivity apply = next(orders, ElectronicInvoiceActivity.class);

        click(apply, R.id.llSelectBillTitle);
        // The picker is started for a result. The same intent, pick, builds every title-list
        // instance below, and it is also the key that receiveResult uses to hand the chosen title
        // back to apply.
        Intent pick = shadowOf(apply).getNextStartedActivityForResult().intent;
        MyBillTitleListActivity titles = Robolectric.buildActivity(MyBillTitleListActivity.class, pick).setup().get();
        waitFor(() -> titles.findViewById(R.id.btBindCar) != null);
        click(titles, R.id.btBindCar);
        AddBillTitleActivity add = next(titles, AddBillTitleActivity.class);
        // With the company type chosen, the toasts show the checks run in order: title, then
        // taxpayer number, then bank account. Address, phone and bank name are filled before the
        // account check, so this test does not show whether they are required.
        click(add, R.id.rbCompany);
        click(add, R.id.btBillTitleSave);
        assertEquals("请填写发票抬头!", toast());
        type(add, R.id.EtCompanyName, "南通某某科技有限公司");
        click(add, R.id.btBillTitleSave);
        assertEquals("请填写纳税人识别号!", toast());
        type(add, R.id.etInvoiceNumber, "91320600MA1X000000");
        type(add, R.id.etCommpanyAddress, "南通市崇川区");
        type(add, R.id.etPhoneNumber, "051380000000");
        type(add, R.id.etBankName, "建设银行南通分行");
        click(add, R.id.btBillTitleSave);
        assertEquals("请填写开户银行账号!", toast());
        type(add, R.id.etBankNumber, "6227000000000000");
        click(add, R.id.btBillTitleSave);
        // Saving goes to the server, so the toast is waited for, not read at once.
        waitForToast("添加发票抬头成功！");

        // A fresh list built from pick shows the new title and the select button.
        MyBillTitleListActivity chosen = Robolectric.buildActivity(MyBillTitleListActivity.class, pick).setup().get();
        waitFor(() -> chosen.findViewById(R.id.btSelect) != null && chosen.findViewById(R.id.btSelect).isShown());
        click(chosen, R.id.btSelect);
        // Result code 100 carries the chosen title back. Delivering it to apply fills in the
        // company name there.
        assertEquals(100, shadowOf(chosen).getResultCode());
        shadowOf(apply).receiveResult(pick, 100, shadowOf(chosen).getResultIntent());
        assertEquals("南通某某科技有限公司", ((TextView) apply.findViewById(R.id.company_name)).getText().toString());
        click(apply, R.id.open_invoice_btn);
        waitForToast("开票成功！");
        assertEquals(SuccActivity.class, nextActivity(apply));

        // Two of the three bills were invoiced, so exactly one is left.
        InvoiceOrderActivity left = Robolectric.setupActivity(InvoiceOrderActivity.class);
        ListView rest = left.findViewById(R.id.listview);
        waitFor(() -> rest.getAdapter() != null && rest.getAdapter().getCount() == 1);

        InvoiceActivity after = Robolectric.setupActivity(InvoiceActivity.class);
        ListView history = after.findViewById(R.id.lv_invoice_history);
        waitFor(() -> history.getAdapter() != null && history.getAdapter().getCount() == 1);
        layout(after.getWindow().getDecorView());
        // performItemClick is given the laid-out row view together with its position.
        history.performItemClick(history.getChildAt(0), 0, 0);
        InvoiceMingXiActivity view = next(after, InvoiceMingXiActivity.class);
        assertEquals("已开票", ((TextView) view.findViewById(R.id.openInvoiceStatus)).getText().toString());
        assertTrue(view.findViewById(R.id.btLookImg).isEnabled());
        click(view, R.id.btLookImg);
        // Only the scheme of the loaded image address is checked.
        assertTrue(shadowOf((WebView) view.findViewById(R.id.wvContent)).getLastLoadedUrl().startsWith("https://"));

        // Only the title name is typed and the company type is not chosen, and that alone is
        // enough to save.
        AddBillTitleActivity second = Robolectric.setupActivity(AddBillTitleActivity.class);
        type(second, R.id.EtCompanyName, "张三");
        click(second, R.id.btBillTitleSave);
        waitForToast("添加发票抬头成功！");
        // The list now holds two titles, and index 1 is the one just added. Checking it, pressing
        // its delete control and confirming the dialog removes it.
        MyBillTitleListActivity del = Robolectric.buildActivity(MyBillTitleListActivity.class, pick).setup().get();
        RecyclerView rv = recycler(del.getWindow().getDecorView());
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        layout(del.getWindow().getDecorView());
        rv.getChildAt(1).findViewById(R.id.item_check).performClick();
        rv.getChildAt(1).findViewById(R.id.rlUnBindCar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok).performClick();
        waitForToast("删除成功！");
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        // Pressing select after the checked row is deleted must return the remaining title's name
        // in the mTitleName extra.
        click(del, R.id.btSelect);
        assertEquals("a deleted chosen title is not returned", "南通某某科技有限公司", shadowOf(del).getResultIntent().getStringExtra("mTitleName"));
    }

    /**
     * The tips screen opens from the invoice home. The account's single card bill carries its
     * order number into the apply screen, where a title is required and a typed name alone is
     * accepted. Afterwards the history holds that invoice and the card-bill list shows its empty
     * text.
     */
    @Test
    public void cardBillIsInvoicedByTypedBuyerDetailsAndTheTipsOpen() {
        login("13800000015", "abc123");
        InvoiceActivity home = Robolectric.setupActivity(InvoiceActivity.class);
        click(home, R.id.tv_invoice_tips);
        assertEquals(InvoiceTipsActivity.class, nextActivity(home));
        ListView cards = home.findViewById(R.id.lv_card_bills);
        waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 1);
        layout(home.getWindow().getDecorView());
        cards.performItemClick(cards.getChildAt(0), 0, 0);
        ApplyForInvoicingActivity apply = next(home, ApplyForInvoicingActivity.class);
        assertEquals("PO9001", ((TextView) apply.findViewById(R.id.tvOrderNumber)).getText().toString());
        click(apply, R.id.btOpenInvoice);
        assertEquals("请填写发票抬头!", toast());
        type(apply, R.id.EtCompanyName, "沈七");
        click(apply, R.id.btOpenInvoice);
        waitForToast("开票成功！");
        assertEquals(SuccActivity.class, nextActivity(apply));
        InvoiceActivity after = Robolectric.setupActivity(InvoiceActivity.class);
        ListView history = after.findViewById(R.id.lv_invoice_history);
        waitFor(() -> history.getAdapter() != null && history.getAdapter().getCount() == 1);
        // The history item's toString ends with the buyer and an amount with two decimals; the
        // same string is used as the failure message.
        assertTrue(history.getAdapter().getItem(0).toString(), history.getAdapter().getItem(0).toString().endsWith(" 沈七  ¥200.00"));
        // Waiting for the card-bill adapter makes sure that list has loaded before the empty
        // text's visibility is read.
        waitFor(() -> ((ListView) after.findViewById(R.id.lv_card_bills)).getAdapter() != null);
        assertEquals(View.VISIBLE, after.findViewById(R.id.tv_card_bills_empty).getVisibility());
    }
}
