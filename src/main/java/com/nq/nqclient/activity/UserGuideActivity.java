/*
 * Static guide page that sets the title and back button and inflates activity_user_guide, with no
 * data loading or click handling.
 */
package com.nq.nqclient.activity;

import android.os.Bundle;
import android.view.View;

import com.nq.nqclient.R;

import foundation.base.activity.BaseActivity;

/**
 * 操作指南
 */
public class UserGuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("操作指南");
        showBack();
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_user_guide);
    }
}
