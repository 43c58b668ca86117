/*
 * Static screen for the invoicing notes: it sets the title, shows the back control and uses the
 * inflated activity_invoice_tips layout as its whole content.
 */
package com.nq.nqclient.activity;

import android.os.Bundle;
import android.view.View;

import com.nq.nqclient.R;

import foundation.base.activity.BaseActivity;

/**
 * 开票说明
 */
public class InvoiceTipsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("开票说明");
        showBack();
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_invoice_tips);
    }
}
