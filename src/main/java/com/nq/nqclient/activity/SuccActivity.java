/*
 * Generic success page whose title, headline and body come from the intent extras "title",
 * "success" and "content". The OK button only finishes it, which reveals whatever screen lies
 * beneath.
 */
package com.nq.nqclient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nq.nqclient.R;

import foundation.base.activity.BaseActivity;

/**
 * 操作成功页
 */
public class SuccActivity extends BaseActivity {

    private TextView tvSuccess;
    private TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Callers must supply all three extras, because getStringExtra returns null for any extra
        // that is missing.
        setTitle(getIntent().getStringExtra("title"));
        showBack();
        tvSuccess.setText(getIntent().getStringExtra("success"));
        tvContent.setText(getIntent().getStringExtra("content"));
    }

    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.activity_succ);
        tvSuccess = view.findViewById(R.id.tv_success);
        tvContent = view.findViewById(R.id.tv_content);
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_ok) finish();
    }
}
