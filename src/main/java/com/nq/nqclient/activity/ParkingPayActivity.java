/*
 * Acts as a menu screen for parking payments: it inflates a layout of tappable rows and a back
 * icon, and routes each tap to a matching screen. Views are looked up during content creation,
 * their click listeners are set in onCreate, and every tap arrives at onClick, which switches on
 * the view id.
 */
package com.nq.nqclient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nq.nqclient.R;

import foundation.base.activity.BaseActivity;

public class ParkingPayActivity extends BaseActivity {

    private ImageView ivBack;
    private LinearLayout parking_pay_container;
    private LinearLayout parking_pay_for_other_container;
    private LinearLayout escape_pay_container; //  逃费扣款
    private LinearLayout my_recharge_rl_xiangyang; //  充值中心
    private LinearLayout my_wallet_rl_xiangyang; //  我的余额
    private ImageView ivShow;
    private LinearLayout buy_vips;

    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.activity_parking_pay);

        // ivShow is looked up here like the other views, but it gets no click listener in
        // onCreate, so taps on it never reach onClick.
        ivShow = (ImageView) view.findViewById(R.id.ivShow);
        ivBack = (ImageView) view.findViewById(R.id.ivBack);

        parking_pay_container = (LinearLayout) view.findViewById(R.id.parking_pay_container);
        parking_pay_for_other_container = (LinearLayout) view.findViewById(R.id.parking_pay_for_other_container);
        escape_pay_container = (LinearLayout) view.findViewById(R.id.escape_pay_container);
        my_recharge_rl_xiangyang = (LinearLayout) view.findViewById(R.id.my_recharge_rl_xiangyang);
        my_wallet_rl_xiangyang = (LinearLayout) view.findViewById(R.id.my_wallet_rl_xiangyang);
        buy_vips = (LinearLayout) view.findViewById(R.id.buy_vips);

        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate because the fields are assigned only in
        // onCreateContentView, so setting listeners earlier would hit null fields. Passing this
        // works because the activity itself acts as the click listener.
        ivBack.setOnClickListener(this);
        parking_pay_container.setOnClickListener(this);
        parking_pay_for_other_container.setOnClickListener(this);
        escape_pay_container.setOnClickListener(this);
        my_recharge_rl_xiangyang.setOnClickListener(this);
        my_wallet_rl_xiangyang.setOnClickListener(this);
        buy_vips.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first; the switch below then adds the navigation for the
        // views this screen registered.
        super.onClick(v);
        // Each registered id opens one screen through readyGo, except the back icon, which closes
        // this one.
        switch (v.getId()) {
            case R.id.my_recharge_rl_xiangyang:
                readyGo(RechargeActivity.class);
                break;
            case R.id.my_wallet_rl_xiangyang:
                readyGo(MyWalletActivity.class);
                break;
            case R.id.parking_pay_container:
                readyGo(ParkingFeeActivity.class);
                break;
            case R.id.parking_pay_for_other_container:
                readyGo(PayForOtherActivity.class);
                break;
            case R.id.escape_pay_container:
                readyGo(EscapePayActivity.class);
                break;
            case R.id.buy_vips:
                readyGo(VipParkActivity.class);
                break;
            case R.id.ivBack:
                // Finishing pops this activity, so the user returns to the screen that opened it.
                finish();
                break;
            // Any other id that reaches here does nothing on this screen.
            default:
                break;
        }
    }
}
