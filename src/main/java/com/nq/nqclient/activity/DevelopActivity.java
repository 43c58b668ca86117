/*
 * Shows a fixed layout with a back button, titled with the caller's "title" intent extra, and
 * reads nothing else.
 */
package com.nq.nqclient.activity;

import android.os.Bundle;
import android.view.View;

import com.nq.nqclient.R;

import foundation.base.activity.BaseActivity;

/**
 * 功能未开放的提示界面
 **/
public class DevelopActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getIntent().getStringExtra("title"));
        showBack();
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_develop);
    }
}
