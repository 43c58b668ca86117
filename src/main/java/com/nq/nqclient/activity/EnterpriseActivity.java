/*
 * Static company-information screen: it sets the title and back button and inflates a fixed
 * layout, with no data loaded and no clicks handled.
 */
package com.nq.nqclient.activity;

import android.os.Bundle;
import android.view.View;

import com.nq.nqclient.R;

import foundation.base.activity.BaseActivity;

/**
 * 企业信息
 */
public class EnterpriseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("企业信息");
        showBack();
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_enterprise);
    }
}
