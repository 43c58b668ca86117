/*
 * A display-only list adapter that shows each CarModel as a card row, using ite_car_card, with its
 * plate text and a car-type icon. setDatas swaps in the list and refreshes the view. A null list
 * shows no rows, and getItem expects an index that lies inside the current list.
 */
package com.nq.nqclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nq.nqclient.R;
import com.nq.nqclient.model.CarModel;

import foundation.util.StringUtil;

import java.util.List;

public class CarBuyCardAdapter extends BaseAdapter {

    private Context mContext;
    private List<CarModel> list;

    public CarBuyCardAdapter(Context context) {
        mContext = context;
    }

    public void setDatas(List<CarModel> list) {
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
        // The item id equals the position.
        return i;
    }

    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // On first use the row is inflated and its views are cached in a holder stored in the tag.
        // Recycled rows reuse that holder.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ite_car_card, null);
            viewHolder = new ViewHolder();
            viewHolder.tvCarNum = (TextView) view.findViewById(R.id.tvCarNum);
            viewHolder.ivCarType = (ImageView) view.findViewById(R.id.ivCarType);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final CarModel model = (CarModel) getItem(index);
        // Empty plate text still writes an empty string rather than skipping, so a recycled row
        // does not keep another car's plate.
        if (StringUtil.isEmpty(model.getCar_id())) {
            viewHolder.tvCarNum.setText("");
        } else {
            viewHolder.tvCarNum.setText(model.getCar_id());
        }
        // Same type-code-to-icon mapping as CarAdapter. Unknown or empty codes show none.
        viewHolder.ivCarType.setBackgroundResource(0);
        if (!StringUtil.isEmpty(model.getCar_type())) {
            if (model.getCar_type().equals("1")) {
                viewHolder.ivCarType.setBackgroundResource(R.drawable.ic_blue_car);
            } else if (model.getCar_type().equals("3")) {
                viewHolder.ivCarType.setBackgroundResource(R.drawable.ic_yellow_car);
            } else if (model.getCar_type().equals("6")) {
                viewHolder.ivCarType.setBackgroundResource(R.drawable.ic_green_car);
            } else if (model.getCar_type().equals("7")) {
                viewHolder.ivCarType.setBackgroundResource(R.drawable.ic_white_car);
            }
        }

        return view;
    }

    /**
     * Holds the two views, looked up once for each inflated row.
     */
    public static class ViewHolder {
        TextView tvCarNum;
        ImageView ivCarType;
    }

}
