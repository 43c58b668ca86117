/*
 * Lists vehicles, one row each with its car id and a switch for its lock state, and passes every
 * switch change out through OnCheckedChangerListener. The switch is set from the model's
 * lock_state on every bind. Toggling it does not change the model; the listener receives the row's
 * model and the new state to act on.
 */
package com.nq.nqclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.nq.nqclient.R;
import com.nq.nqclient.model.CarModel;

import foundation.util.StringUtil;

import java.util.List;

/**
 * 车辆锁车
 */
public class LockCarAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Kept by reference from setDatas; getCount treats null as empty.
     */
    private List<CarModel> list;
    private LockCarAdapter.OnCheckedChangerListener mListener;
    public LockCarAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setDatas(List<CarModel> mList) {
        this.list = mList;
        notifyDataSetChanged();
    }

    public void setmListener(LockCarAdapter.OnCheckedChangerListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LockCarAdapter.ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_lock, null);
            viewHolder = new LockCarAdapter.ViewHolder();
            viewHolder.car_id = (TextView) convertView.findViewById(R.id.car_id);
            viewHolder.switch_btn = (Switch)convertView.findViewById(R.id.switch_btn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (LockCarAdapter.ViewHolder) convertView.getTag();
        }
        // Final so the switch listener created below captures this row's model rather than a
        // position.
        final CarModel model = (CarModel) getItem(position);
        if (!StringUtil.isEmpty(model.getCar_id())){
            viewHolder.car_id.setText(model.getCar_id());
        }else {
            viewHolder.car_id.setText("");
        }
        // Only a lock_state of "0" shows the switch off. Any other value shows it on. The previous
        // row's listener is dropped first, so setting the state reports nothing.
        viewHolder.switch_btn.setOnCheckedChangeListener(null);
        // lock_state must be non-null here, since equals is called on it.
        if (model.getLock_state().equals("0")){
            viewHolder.switch_btn.setChecked(false);
        }else {
            viewHolder.switch_btn.setChecked(true);
        }
        // Attached only after the state is set, so binding reports nothing and later changes hand
        // over the captured model and new value, e.g. switching on a row whose lock_state is "0"
        // sends (model, true).
        viewHolder.switch_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mListener != null) {
                    mListener.onChecked(model,isChecked);
                }
            }
        });
        return convertView;
    }
    public static class ViewHolder {
        TextView car_id;
        Switch switch_btn;
    }
    public interface OnCheckedChangerListener {
        /**
         * isChecked is the switch's new position; the model still holds its old lock_state when
         * this is called.
         */
        void onChecked(CarModel model,boolean isChecked);
    }
}
