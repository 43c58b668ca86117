/*
 * Hub for electronic invoices: it lists monthly-card orders that can be invoiced and the user's
 * past invoices, and links to parking-fee invoicing and the invoicing notes. Both lists are
 * fetched again on every onResume, through BaseModel5 and BaseModel6, so coming back from an apply
 * screen shows fresh data. Each list's rows are built in the same order as its backing field. The
 * item click handlers rely on that order to map a position back to a model.
 */
package com.nq.nqclient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nq.nqclient.R;
import com.nq.nqclient.api.ApiHelper;
import com.nq.nqclient.api.BaseRestApi;
import com.nq.nqclient.model.BaseModel5;
import com.nq.nqclient.model.BaseModel6;
import com.nq.nqclient.model.InvoiceCardModel;
import com.nq.nqclient.model.InvoiceHistoryModel;
import com.nq.nqclient.model.InvoiceModel;
import com.nq.nqclient.tool.MoneyUtil;

import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.util.JSONUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子发票：停车费开票、月卡费开票、开票历史、开票说明
 */
public class InvoiceActivity extends BaseActivity {

    private ListView lvCardBills, lvHistory;
    /**
     * Replaced whole by each successful fetch. Starting empty means no row can be clicked before
     * loading.
     */
    private List<InvoiceCardModel> cardBills = new ArrayList<>();
    private List<InvoiceHistoryModel> history = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("电子发票");
        showBack();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The two requests run independently, so either list may fill first, and a failure in one
        // leaves the other unaffected.
        new BaseModel5(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi api) {
                if (isDestroy || !ApiHelper.filterError(api)) return;
                cardBills = JSONUtils.getObject(api.responseData, BaseModel5.class).getData();
                List<String> rows = new ArrayList<>();
                for (InvoiceCardModel m : cardBills) rows.add(m.getParkName() + " " + m.getCommname() + "  ¥" + MoneyUtil.formatMoney(String.valueOf(m.getOrderamout())));
                lvCardBills.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, rows));
            }
        }).getMouthCard();
        new BaseModel6(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi api) {
                if (isDestroy || !ApiHelper.filterError(api)) return;
                history = JSONUtils.getObject(api.responseData, BaseModel6.class).getResult();
                List<String> rows = new ArrayList<>();
                for (InvoiceHistoryModel m : history) rows.add(m.getInvoiceDate() + " " + m.getTaitouName() + "  ¥" + MoneyUtil.formatMoney(String.valueOf(m.getMoney())));
                lvHistory.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, rows));
            }
        }).selectByCustId();
    }

    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.activity_invoice);
        lvCardBills = view.findViewById(R.id.lv_card_bills);
        lvHistory = view.findViewById(R.id.lv_invoice_history);
        // Only the card-bill list has an empty view; an empty history list simply shows nothing.
        lvCardBills.setEmptyView(view.findViewById(R.id.tv_card_bills_empty));
        view.findViewById(R.id.tv_parking_invoice).setOnClickListener(this);
        view.findViewById(R.id.tv_invoice_tips).setOnClickListener(this);
        lvCardBills.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The position indexes cardBills directly, because the adapter rows were built
                // from it in order.
                InvoiceCardModel bill = cardBills.get(position);
                InvoiceModel model = new InvoiceModel();
                model.setOrderNumber(bill.getOrderNumber());
                // The amount is passed on as a string, made by concatenating it with an empty
                // string.
                model.setTradeAmt(bill.getOrderamout() + "");
                // The title type is set to "2" for every monthly-card order opened from here.
                model.setTaitouType("2");
                Bundle bundle = new Bundle();
                bundle.putSerializable("invoiceModel", model);
                readyGo(ApplyForInvoicingActivity.class, bundle);
            }
        });
        lvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Bundle bundle = new Bundle();
                // The whole history entry is handed to the detail screen under the key
                // "InvoiceHistoryModel".
                bundle.putSerializable("InvoiceHistoryModel", history.get(position));
                readyGo(InvoiceMingXiActivity.class, bundle);
            }
        });
        return view;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only these two text views are routed; other clicks do nothing beyond the base handler.
        if (v.getId() == R.id.tv_parking_invoice) {
            readyGo(InvoiceOrderActivity.class);
        } else if (v.getId() == R.id.tv_invoice_tips) {
            readyGo(InvoiceTipsActivity.class);
        }
    }
}
