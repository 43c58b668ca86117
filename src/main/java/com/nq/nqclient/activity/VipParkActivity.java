/*
 * Lists parks from a single queryAllParking request, one row of name and address each. Tapping a
 * row opens BuyVipActivity with the ParkModel behind it. The parks list and the adapter rows share
 * one order, and the click handler depends on that.
 */
package com.nq.nqclient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nq.nqclient.R;
import com.nq.nqclient.function.RequestCallback;
import com.nq.nqclient.function.UserTransactionFunction;
import com.nq.nqclient.model.ParkModel;

import foundation.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 购买月卡：出售畅停卡的停车场
 */
public class VipParkActivity extends BaseActivity {

    private ListView lvParks;
    /**
     * Starts empty, so the list has no rows to tap before the response. It is replaced whole by
     * the response list on success.
     */
    private List<ParkModel> parks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("购买月卡");
        showBack();
        UserTransactionFunction.queryAllParking(mContext, TAG, "", "1", 0, 20, new RequestCallback() {
            @Override
            public void onResult(boolean success, Object result, String errMsg) {
                if (isDestroy) return;
                if (success) {
                    parks = (List<ParkModel>) result;
                    List<String> rows = new ArrayList<>();
                    // Each row puts the park name and the address on two lines of the simple list
                    // item.
                    for (ParkModel p : parks) rows.add(p.getName() + "\n" + p.getAddress());
                    lvParks.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, rows));
                    // An empty result still installs an empty adapter before the toast.
                    if (parks.isEmpty()) showToast("暂无出售畅停卡的停车场");
                } else {
                    showToast(result.toString());
                }
            }
        });
        lvParks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // position indexes parks directly, which works because the rows were built from
                // parks in the same order.
                bundle.putSerializable("ParkModel", parks.get(position));
                readyGo(BuyVipActivity.class, bundle);
            }
        });
    }

    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.activity_vip_park);
        lvParks = view.findViewById(R.id.lv_parks);
        return view;
    }
}
