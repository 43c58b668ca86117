/*
 * Recycler adapter for nearby parking lots that creates a NearbyParkViewHolder for every view type
 * and lets that holder fill itself from the bound model.
 */
package com.nq.nqclient.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.nq.nqclient.R;
import com.nq.nqclient.model.ParkModel;
import com.nq.nqclient.viewHolder.NearbyParkViewHolder;

import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;

import java.util.ArrayList;

/**
 * 附近停车场
 */
public class NearbyParkAdapter extends BaseRecyclerViewAdapter {
    public NearbyParkAdapter(Context context, ArrayList<ParkModel> models) {
        super(context, models);
    }

    @Override
    public void setUpData(RecyclerView.ViewHolder viewHolder, int position, int viewType, Object model) {
        // The cast holds because onCreateViewHolder returns only this holder type.
        NearbyParkViewHolder mViewHolder = (NearbyParkViewHolder) viewHolder;
        mViewHolder.setData(model);
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the row layout against the parent and passes the inherited context to the
        // holder.
        return new NearbyParkViewHolder(inflateItemView(R.layout.item_nearby_park, parent), mContext);
    }
}
