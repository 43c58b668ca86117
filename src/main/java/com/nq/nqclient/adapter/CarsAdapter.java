/*
 * Lists CarModel rows from item_car_parking, each with plate text and a parking-status line.
 * Status code "1" shows a grey not-entered label. Code "2" shows the entry time as yyyy-MM-dd
 * HH:mm:ss followed by an entered label, in blue. Any other code leaves the line blank, in grey.
 */
package com.nq.nqclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nq.nqclient.R;
import com.nq.nqclient.model.CarModel;

import foundation.date.DateUtils;
import foundation.util.StringUtil;

import java.util.List;

public class CarsAdapter extends BaseAdapter {

    private Context mContext;

    private List<CarModel> list;

    public CarsAdapter(Context context) {
        mContext = context;
    }

    public void setDatas(List<CarModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }



    @Override
    public int getCount() {
        // A null list reports zero rows, so the adapter can be attached before setDatas runs.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int index, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Views are inflated and cached only when no recycled row is passed in.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_car_parking, null);
            viewHolder = new ViewHolder();
            viewHolder.car_id = (TextView) view.findViewById(R.id.car_id);
            viewHolder.car_status = (TextView) view.findViewById(R.id.car_status);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final CarModel model = (CarModel) getItem(index);
        if (!StringUtil.isEmpty(model.getCar_id())) {
            viewHolder.car_id.setText(model.getCar_id());
        } else {
            viewHolder.car_id.setText("");
        }

        //设置停放状态
        String car_parking_status = model.getCar_parking_status();
        // Every branch sets both the text and the colour, so a recycled row never keeps the blue
        // colour of a car shown earlier.
        if (car_parking_status.equals("1")) {
            viewHolder.car_status.setText("未进场 >>");
            viewHolder.car_status.setTextColor(mContext.getResources().getColor(R.color.color_888888));
        } else if (car_parking_status.equals("2")) {
            // getIntime is passed to DateUtils.getDate2 together with the output pattern, and the
            // formatted date goes before the label.
            viewHolder.car_status.setText(DateUtils.getDate2(model.getIntime(), "yyyy-MM-dd HH:mm:ss") + "入场 >>");
            viewHolder.car_status.setTextColor(mContext.getResources().getColor(R.color.color_007ac8));
        } else {
            viewHolder.car_status.setText("");
            viewHolder.car_status.setTextColor(mContext.getResources().getColor(R.color.color_888888));
        }
        return view;
    }

    public static class ViewHolder {
        TextView car_id;
        TextView car_status;

    }

}
