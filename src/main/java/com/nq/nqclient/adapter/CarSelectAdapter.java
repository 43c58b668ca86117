/*
 * Lists ParkingParkModel entries as one-line rows from item_car_select, each showing its car_id
 * text. setDatas replaces the list and redraws, and a null list gives zero rows.
 */
package com.nq.nqclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nq.nqclient.R;
import com.nq.nqclient.model.ParkingParkModel;

import foundation.util.StringUtil;

import java.util.List;

public class CarSelectAdapter extends BaseAdapter {

    private Context mContext;

    private List<ParkingParkModel> list;



    public CarSelectAdapter(Context context) {
        mContext = context;
    }

    public void setDatas(List<ParkingParkModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }



    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so they change whenever the list changes.
        return i;
    }

    @Override
    public View getView(final int index, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // The holder is created along with the inflated row and kept in its tag. Later calls for
        // recycled rows take it back from there.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_car_select, null);
            viewHolder = new ViewHolder();
            viewHolder.car_id = (TextView) view.findViewById(R.id.car_id);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final ParkingParkModel model = (ParkingParkModel) getItem(index);
        // An empty id still sets the text, which clears whatever a recycled row showed before.
        if (!StringUtil.isEmpty(model.getCar_id())) {
            viewHolder.car_id.setText(model.getCar_id());
        } else {
            viewHolder.car_id.setText("");
        }
        return view;
    }

    public static class ViewHolder {
        TextView car_id;
    }

}
