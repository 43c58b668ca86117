/*
 * Lists the bills that can still be invoiced and lets the user select them, then turns the
 * selected bill into an InvoiceModel for the invoice form. Each onResume triggers a pull refresh
 * that requests records and keeps those with openType 0. Adapter callbacks keep the select-all
 * checkbox and the apply button in sync. The selectedAll flag separates a user unchecking "all"
 * from code unchecking it after one row was deselected.
 */
package com.nq.nqclient.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.nq.nqclient.R;
import com.nq.nqclient.adapter.InvoiceOrderAdapter;
import com.nq.nqclient.api.ApiHelper;
import com.nq.nqclient.api.BaseRestApi;
import com.nq.nqclient.model.BaseModel4;
import com.nq.nqclient.model.InvoiceBillModel;
import com.nq.nqclient.model.InvoiceModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.util.DimensUtils;
import foundation.util.JSONUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 申请发票
 */
@SuppressWarnings("ALL")
public class InvoiceOrderActivity extends BaseActivity implements InvoiceOrderAdapter.OnCheckedListener {
    private CheckBox checkAllOrder;
    private ListView listview;
    private ArrayList<InvoiceBillModel> models = new ArrayList<>();
    private InvoiceOrderAdapter mAdapter;
    private Button btnPay;
    /**
     * False means the next uncheck of checkAllOrder came from code, so row selections must be
     * kept. The checkbox listener resets it to true after handling a change.
     */
    private boolean selectedAll = true;
    private SmartRefreshLayout refreshLayout;
    private DecimalFormat df;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择账单");
        showBack();
        df = new DecimalFormat("0.00");
        mAdapter = new InvoiceOrderAdapter(this);
        listview.setAdapter(mAdapter);
        mAdapter.setmListener(this);
        btnPay.setOnClickListener(this);
        // Stays disabled until setBtnText sees at least one selected bill.
        btnPay.setEnabled(false);
        // Only one request is ever made per refresh, because loading more is turned off.
        refreshLayout.setEnableLoadMore(false);
        checkAllOrder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // With no bills, a toast is shown and the flag is not reset.
                if (models == null || models.size() <= 0) {
                    showToast("暂无欠费记录!");
                    return;
                }
                if (isChecked) {
                    mAdapter.selectedAll(true);
                } else {
                    // Clears all rows only for a user uncheck. When setCheckBoxStatus unchecked
                    // the box after a single row was deselected, the remaining selections stay.
                    if (selectedAll) {
                        mAdapter.selectedAll(false);
                    }
                }
                setBtnText();
                selectedAll = true;
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                BaseModel4 baseModel = new BaseModel4(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi result) {
                        // On success, the "result" object is parsed and the list rebuilt, keeping
                        // only records whose openType is 0. On failure, the existing list stays as
                        // it was.
                        if (ApiHelper.filterError(result)) {
                            refreshLayout.finishRefresh(true);
                            BaseModel4 billModel = JSONUtils.getObject(JSONUtils.getJSONObject(result.responseData, "result", null), BaseModel4.class);
                            models.clear();
                            for (InvoiceBillModel model4 : billModel.getRecords()) {
                                if (model4.getOpenType() == 0) {
                                    models.add(model4);
                                }
                            }
                            mAdapter.setDatas(models);
                        } else {
                            refreshLayout.finishRefresh(false);
                        }
                    }
                });
                // The request is sent with the arguments 1 and 20, and the callback above handles
                // the response.
                baseModel.getInvoiceBill(1, 20);
            }

        });
    }

    @Override
    protected View onCreateContentView() {
        View contentView = inflateContentView(R.layout.activity_invoice_order);
        checkAllOrder = contentView.findViewById(R.id.checkboxAll);
        refreshLayout = contentView.findViewById(R.id.refresh_layout);
        listview = contentView.findViewById(R.id.listview);
        btnPay = contentView.findViewById(R.id.btnPay);
        return contentView;
    }

    @Override
    public void onChecked() {
        setCheckBoxStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the list reloads after returning from the invoice form.
        refreshLayout.autoRefresh();
    }

    private void setCheckBoxStatus() {
        // With 3 rows and 2 selected, selectedAll is set false before unchecking so the listener
        // keeps those 2. If the box is already unchecked, no change event fires, and the flag
        // stays false until the next change.
        if (mAdapter.getSelectedCount(false) == mAdapter.getCount()) {
            checkAllOrder.setChecked(true);
        } else {
            selectedAll = false;
            checkAllOrder.setChecked(false);
        }
        setBtnText();
    }

    private void setBtnText() {
        String text = "";
        if (mAdapter.getSelectedCount(false) > 0) {
            // A selected amount of 125.5 gives the label followed by "(共 ¥ 125.50)".
            text = "申请发票 (共 ¥ " + df.format(mAdapter.getSelectedAmt(false)) + ")";
        } else {
            text = "申请发票";
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(DimensUtils.sp2px(mContext, 20));
        // Text up to and including the first "票" is 20sp, and the rest is 15sp. With no selection,
        // the second span covers an empty range.
        builder.setSpan(span1, 0, text.indexOf("票") + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        AbsoluteSizeSpan span2 = new AbsoluteSizeSpan(DimensUtils.sp2px(mContext, 15));
        builder.setSpan(span2, text.indexOf("票") + 1, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        btnPay.setText(builder);
        if (mAdapter.getSelectedCount(false) > 0) {
            btnPay.setEnabled(true);
        } else {
            btnPay.setEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.btnPay) {
            if (mAdapter.getSelectedCount(false) <= 0) {
                showToast("请先选择开票的订单!");
                return;
            }
            // Only the item returned by getSelectedItem is used. Its order number, its amount as a
            // string and title type "1" are passed to ElectronicInvoiceActivity under the key
            // "invoiceModel".
            InvoiceBillModel billModel = mAdapter.getSelectedItem();
            InvoiceModel invoiceModel = new InvoiceModel();
            invoiceModel.setOrderNumber(billModel.getOrderNumber());
            invoiceModel.setTradeAmt(billModel.getTradeAmount() + "");
            invoiceModel.setTaitouType("1");
            Bundle bundle = new Bundle();
            bundle.putSerializable("invoiceModel", invoiceModel);
            readyGo(ElectronicInvoiceActivity.class, bundle);
        }
    }
}
