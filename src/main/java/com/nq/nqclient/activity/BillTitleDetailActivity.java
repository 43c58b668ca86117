/*
 * Read-only screen for one invoice title: the BillTitleModel extra under "BillTitleModel" is
 * copied field by field into text views when the content view is built.
 */
package com.nq.nqclient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nq.nqclient.R;
import com.nq.nqclient.model.BillTitleModel;

import foundation.base.activity.BaseActivity;

/**
 * 发票抬头详情
 */
public class BillTitleDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("抬头详情");
        showBack();
    }

    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.activity_bill_title_detail);
        // The extra must be present, since the fields below dereference it directly.
        BillTitleModel m = (BillTitleModel) getIntent().getSerializableExtra("BillTitleModel");
        ((TextView) view.findViewById(R.id.tv_title_name)).setText(m.getTitleName());
        ((TextView) view.findViewById(R.id.tv_title_type)).setText("2".equals(m.getInvoiceType()) ? "单位" : "个人");
        ((TextView) view.findViewById(R.id.tv_tax_no)).setText(m.getBuyerTaxNo());
        ((TextView) view.findViewById(R.id.tv_address)).setText(m.getBuyerAddress());
        ((TextView) view.findViewById(R.id.tv_phone)).setText(m.getBuyerPhone());
        ((TextView) view.findViewById(R.id.tv_bank)).setText(m.getBuyerBank());
        ((TextView) view.findViewById(R.id.tv_bank_account)).setText(m.getBuyerBankAccount());
        return view;
    }
}
