/*
 * Confirms a recharge using the shared activity_succ layout with fixed texts. Its OK button opens
 * MyWalletActivity through readyGoThenKill.
 */
package com.nq.nqclient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nq.nqclient.R;

import foundation.base.activity.BaseActivity;

/**
 * 充值成功，完成后回到我的余额
 */
public class RechargeSuccActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("充值");
        showBack();
    }

    @Override
    protected View onCreateContentView() {
        // The texts are fixed here at inflation; unlike SuccActivity, this screen reads no intent
        // extras.
        View view = inflateContentView(R.layout.activity_succ);
        ((TextView) view.findViewById(R.id.tv_success)).setText("充值成功");
        ((TextView) view.findViewById(R.id.tv_content)).setText("充值金额已存入您的账户余额");
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_ok) {
            readyGoThenKill(MyWalletActivity.class);
        }
    }
}
