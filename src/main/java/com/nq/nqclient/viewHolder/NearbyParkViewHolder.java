/*
 * Binds one ParkModel to four TextViews, turning the string distance and price into display text.
 */
package com.nq.nqclient.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nq.nqclient.R;
import com.nq.nqclient.model.ParkModel;

import foundation.util.StringUtil;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

/**
 * 附近停车场的一行：名称、地址、距离和收费
 */
public class NearbyParkViewHolder extends RecycleviewViewHolder {
    private final TextView tvName, tvAddress, tvDistance, tvPrice;

    public NearbyParkViewHolder(View itemView, Context context) {
        super(itemView);
        tvName = itemView.findViewById(R.id.tv_park_name);
        tvAddress = itemView.findViewById(R.id.tv_park_address);
        tvDistance = itemView.findViewById(R.id.tv_park_distance);
        tvPrice = itemView.findViewById(R.id.tv_park_price);
    }

    public void setData(Object data) {
        // data must be a ParkModel; any other type throws ClassCastException.
        ParkModel park = (ParkModel) data;
        tvName.setText(park.getName());
        tvAddress.setText(park.getAddress());
        String distance = park.getDistance();
        // Distance must be integer meters: "850" shows "850m", "1530" shows "1.5km", and text like
        // "850.5" throws NumberFormatException. String.format uses the default locale's decimal
        // separator.
        tvDistance.setText(StringUtil.isEmpty(distance) ? "" : Integer.parseInt(distance) >= 1000
                ? String.format("%.1fkm", Integer.parseInt(distance) / 1000f) : distance + "m");
        // Only the exact string "0" counts as free, so "0.00" shows as "0.00元/小时".
        tvPrice.setText(StringUtil.isEmpty(park.getPrice()) ? "" : "0".equals(park.getPrice()) ? "免费" : park.getPrice() + "元/小时");
    }
}
