/*
 * Shows the user's coupons under three tabs, each backed by a fresh ElecouponFragment. The
 * not_used, used and overtime tabs request status "1", "2" and "3" respectively. The active tab is
 * drawn in color_007ac8 and the other two in color_555555. The screen opens on the not_used tab.
 */
package com.nq.nqclient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nq.nqclient.R;
import com.nq.nqclient.fragment.ElecouponFragment;

import foundation.base.activity.BaseActivity;

public class MyElecouponActivity extends BaseActivity {

    private TextView not_used;
    private TextView used;
    private TextView overtime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的优惠券");
        showBack();
        not_used.setOnClickListener(this);
        used.setOnClickListener(this);
        overtime.setOnClickListener(this);
        // The first tab starts highlighted to match the fragment loaded just below.
        not_used.setTextColor(getResources().getColor(R.color.color_007ac8));
        used.setTextColor(getResources().getColor(R.color.color_555555));
        overtime.setTextColor(getResources().getColor(R.color.color_555555));
        // The first tab's fragment is loaded at once so the content area is not empty before any
        // tap.
        replaceFragment(R.id.content_layout, ElecouponFragment.getElecouponFragment("1"));
    }

    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.activity_my_elecoupon);
        not_used = (TextView) view.findViewById(R.id.not_used);
        used = (TextView) view.findViewById(R.id.used);
        overtime = (TextView) view.findViewById(R.id.overtime);
        return view;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each branch recolors all three tabs, so exactly one stays highlighted. It also replaces
        // the content with a new fragment, so tapping the current tab again reloads it.
        switch (v.getId()) {
            case R.id.not_used:
                not_used.setTextColor(getResources().getColor(R.color.color_007ac8));
                used.setTextColor(getResources().getColor(R.color.color_555555));
                overtime.setTextColor(getResources().getColor(R.color.color_555555));
                replaceFragment(R.id.content_layout, ElecouponFragment.getElecouponFragment("1"));
                break;
            case R.id.used:
                not_used.setTextColor(getResources().getColor(R.color.color_555555));
                used.setTextColor(getResources().getColor(R.color.color_007ac8));
                overtime.setTextColor(getResources().getColor(R.color.color_555555));
                replaceFragment(R.id.content_layout, ElecouponFragment.getElecouponFragment("2"));
                break;
            case R.id.overtime:
                not_used.setTextColor(getResources().getColor(R.color.color_555555));
                used.setTextColor(getResources().getColor(R.color.color_555555));
                overtime.setTextColor(getResources().getColor(R.color.color_007ac8));
                replaceFragment(R.id.content_layout, ElecouponFragment.getElecouponFragment("3"));
                break;
        }
    }
}
