/*
 * Lists CouponsModel entries as rows from item_user_register_coupons, each showing the coupon's
 * value text. setDatas replaces the list and redraws, and a null list shows nothing.
 */
package com.nq.nqclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nq.nqclient.R;
import com.nq.nqclient.model.CouponsModel;

import foundation.util.StringUtil;

import java.util.List;

public class CouponsAdapter extends BaseAdapter {

    private Context mContext;

    private List<CouponsModel> list;

    public CouponsAdapter(Context context) {
        mContext = context;
    }

    public void setDatas(List<CouponsModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }



    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Indexes the current list directly, so callers must pass positions below getCount().
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int index, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new row gets a holder with both text views cached in its tag, and recycled rows read
        // that holder back.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_user_register_coupons, null);
            viewHolder = new ViewHolder();
            viewHolder.tvCouponsValue = (TextView) view.findViewById(R.id.tvCouponsValue);
            viewHolder.tvCouponsName = (TextView) view.findViewById(R.id.tvCouponsName);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final CouponsModel model = (CouponsModel) getItem(index);
        // An empty value writes an empty string, so a recycled row drops the previous coupon's
        // value.
        if (StringUtil.isEmpty(model.getCoupons_value())) {
            viewHolder.tvCouponsValue.setText("");
        } else {
            viewHolder.tvCouponsValue.setText(model.getCoupons_value());
        }


        return view;
    }

    public static class ViewHolder {
        TextView tvCouponsValue;
        TextView tvCouponsName;
    }

}
