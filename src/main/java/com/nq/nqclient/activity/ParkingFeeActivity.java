/*
 * Hosts the parking-fee screen as a ViewPager with a single CaridFragment page titled "车牌缴费",
 * supplied through PayFragmentAdapter.
 */
package com.nq.nqclient.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.nq.nqclient.R;
import com.nq.nqclient.adapter.PayFragmentAdapter;
import com.nq.nqclient.fragment.CaridFragment;

import foundation.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 停车缴费：我的车辆停车状态及车牌查询
 */
public class ParkingFeeActivity extends BaseActivity {

    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("停车缴费");
        showBack();
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new CaridFragment());
        // The titles array holds one title per fragment, in the same order as the fragments list.
        // A new page needs its title at the matching index.
        viewPager.setAdapter(new PayFragmentAdapter(getSupportFragmentManager(), fragments, new String[]{"车牌缴费"}));
    }

    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.activity_parking_fee);
        viewPager = view.findViewById(R.id.vp_parking_fee);
        return view;
    }
}
