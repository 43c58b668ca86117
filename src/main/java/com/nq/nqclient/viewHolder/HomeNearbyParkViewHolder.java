/*
 * Home-screen row listing parking lots near the device's last known location. The constructor
 * attaches a vertical RecyclerView with NearbyParkAdapter; tapping an item opens that park's info,
 * and the "more" label posts the "upto_nearby" notification. setData queries parks by region using
 * the current coordinates. A non-empty result is shown as content, an empty one shows an inflated
 * empty view, and a failed request leaves the row unchanged.
 */
package com.nq.nqclient.viewHolder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.nq.nqclient.R;
import com.nq.nqclient.adapter.NearbyParkAdapter;
import com.nq.nqclient.common.JumpActivityManager;
import com.nq.nqclient.function.RequestCallback;
import com.nq.nqclient.function.UserTransactionFunction;
import com.nq.nqclient.map.LocationFunction;
import com.nq.nqclient.model.ParkModel;

import foundation.notification.NotificationCenter;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;
import foundation.widget.staus.StatusView;

import java.util.ArrayList;

public class HomeNearbyParkViewHolder extends RecycleviewViewHolder {

    private String TAG = "HomeNearbyParkViewHolder";
    private TextView more_park;
    private StatusView multiplestatusview_park;
    private RecyclerView recyclerview;
    /**
     * Null until the first successful query, so the adapter is created with a null list and
     * receives data later through setDatas.
     */
    private ArrayList<ParkModel> models;
    private NearbyParkAdapter adapter;
    private Context mContext;

    public HomeNearbyParkViewHolder(View itemView, Context mContext) {
        super(itemView);
        this.mContext = mContext;
        initView();
    }

    private void initView() {
        more_park = (TextView) findViewById(R.id.more_park);
        multiplestatusview_park = (StatusView) findViewById(R.id.multiplestatusview_park);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        adapter = new NearbyParkAdapter(mContext, models);
        // Orientation 1 is LinearLayoutManager.VERTICAL, and the list is not reversed.
        LinearLayoutManager manager = new LinearLayoutManager(mContext, 1, false);
        recyclerview.setLayoutManager(manager);
        // Tells RecyclerView that changes to its items do not change its own size, which lets it
        // skip relayout of the list container.
        recyclerview.setHasFixedSize(true);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, Object o) {
                ParkModel parkModel = (ParkModel) o;
                JumpActivityManager.getInstance().jumpParkInfoActivity(mContext, parkModel);
            }
        });
        //到达附近停车场
        more_park.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationCenter.defaultCenter.postNotification("upto_nearby");
            }
        });
    }

    /**
     * Does nothing when data is null or when no location has been obtained yet; in those cases no
     * request is sent.
     */
    public void setData(Object data) {
        if (null != data) {
            AMapLocation location = LocationFunction.getInstance().getLocation();
            if (location != null) {
                //查询附近停车场
                String region_id = "1000000";
                // Latitude goes into xpos and longitude into ypos, in that order in the request
                // call.
                double xpos = location.getLatitude();
                double ypos = location.getLongitude();
                String key = "0";
                String type = "0";
                int rush_flag = 0;
                int is_select_price = 1;
                UserTransactionFunction.queryParksByRegion(mContext, TAG, region_id, xpos, ypos,
                        key, type, rush_flag, is_select_price, new RequestCallback() {
                            @Override
                            public void onResult(boolean isSuccess, Object obj, String error) {
                                // A failed request is ignored, so the status view keeps whatever
                                // it showed before.
                                if (isSuccess) {
                                    models = (ArrayList<ParkModel>) obj;

                                    if (models != null && models.size() > 0) {
                                        multiplestatusview_park.showContent();
                                        adapter.setDatas(models);
                                    } else {
                                        //显示空布局
                                        multiplestatusview_park.showEmpty(View.inflate(mContext, R.layout.park_empty_view, null));

                                    }

                                }
                            }
                        });
            }
        }
    }
}
