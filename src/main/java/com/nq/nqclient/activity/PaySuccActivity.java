/*
 * Shows the payment-success screen and returns the user to MainActivity from either the close
 * button or the back action. The intent's "TAG" extra picks the tip text: "1" blanks it, and any
 * other value shows a reminder to leave within 15 minutes.
 */
package com.nq.nqclient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nq.nqclient.R;

import foundation.base.activity.BaseActivity;

public class PaySuccActivity extends BaseActivity{

    private TextView tvTips;
    private Button btnClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("支付成功");
        showBack();

        // RechargeActivity's CCB path passes "2" here; the extra has to be present, because equals
        // is called on it directly.
        if(getIntent().getStringExtra("TAG").equals("1")){
            tvTips.setText("");
        }else{
            tvTips.setText("请在15分钟内离场，欢迎再次使用");
        }
        btnClose.setOnClickListener(this);
    }

    @Override
    protected View onCreateContentView() {
        View inflate = inflateContentView(R.layout.activity_pay_success);
        tvTips = inflate.findViewById(R.id.tvTips);
        btnClose = inflate.findViewById(R.id.btnClose);
        return inflate;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId() == R.id.btnClose){
            readyGo(MainActivity.class);
        }
    }

    @Override
    protected void goBack() {
        super.goBack();
        readyGo(MainActivity.class);
    }
}
