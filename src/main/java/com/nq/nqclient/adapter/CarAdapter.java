/*
 * Shows CarModel rows as an accordion list. Each row shows the plate text and a type icon, and
 * tapping its header shows or hides a child area. Expansion is kept in lDropDown, with one Boolean
 * per row. setDatas rebuilds it as all false whenever a new list is installed, so every refresh
 * collapses all rows. Tapping the child area or its bind label opens a confirm dialog. Only the OK
 * button passes the row's model to the OnDeleteCarListener, if one is set, and either button
 * closes the dialog.
 */
package com.nq.nqclient.adapter;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nq.nqclient.R;
import com.nq.nqclient.model.CarModel;

import foundation.helper.DialogHelper;
import foundation.util.DeviceUtils;
import foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CarAdapter extends BaseAdapter {

    private Context mContext;

    private List<CarModel> list;

    private OnDeleteCarListener mListener;

    /**
     * Indexed in step with list. getView reads it by position, so it must hold exactly list.size()
     * entries.
     */
    private ArrayList<Boolean> lDropDown;//记录下拉状态

    public CarAdapter(Context context) {
        mContext = context;
    }

    public void setDatas(List<CarModel> list) {
        this.list = list;
        lDropDown = new ArrayList<Boolean>();
        for (int i = 0; i < this.list.size(); i++) {
            lDropDown.add(false);
        }
        notifyDataSetChanged();
    }

    public void setmListener(OnDeleteCarListener mListener) {
        this.mListener = mListener;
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
        // The row id is just the position, so ids are not stable when the data changes.
        return i;
    }

    @Override
    public View getView(final int index, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Rows are inflated once and then recycled. The holder stored in the tag avoids repeating
        // the findViewById lookups.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_car, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_carname = (TextView) view.findViewById(R.id.tv_carname);
            viewHolder.iv_cartype = (ImageView) view.findViewById(R.id.iv_cartype);
            viewHolder.lltShow = (LinearLayout) view.findViewById(R.id.lltShow);
            viewHolder.iv_up_down = (ImageView) view.findViewById(R.id.iv_up_down);
            viewHolder.rl_child = (RelativeLayout) view.findViewById(R.id.rl_child);
            viewHolder.tv_bind = (TextView) view.findViewById(R.id.tv_bind);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final CarModel model = (CarModel) getItem(index);
        if (!StringUtil.isEmpty(model.getCar_id())) {
            viewHolder.tv_carname.setText(model.getCar_id());
        } else {
            viewHolder.tv_carname.setText("");
        }
        // Only the codes "1", "3", "6" and "7" pick an icon. Any other or empty type shows none.
        viewHolder.iv_cartype.setBackgroundResource(0);
        if (!StringUtil.isEmpty(model.getCar_type())) {
            if (model.getCar_type().equals("1")) {
                viewHolder.iv_cartype.setBackgroundResource(R.drawable.ic_blue_car);
            } else if (model.getCar_type().equals("3")) {
                viewHolder.iv_cartype.setBackgroundResource(R.drawable.ic_yellow_car);
            } else if (model.getCar_type().equals("6")) {
                viewHolder.iv_cartype.setBackgroundResource(R.drawable.ic_green_car);
            } else if (model.getCar_type().equals("7")) {
                viewHolder.iv_cartype.setBackgroundResource(R.drawable.ic_white_car);
            }
        }
        // Listeners are set again on every call because a recycled row may have shown another car.
        // Each closure captures the model from this call.
        viewHolder.rl_child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(model);
            }
        });
        viewHolder.tv_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(model);
            }
        });
        viewHolder.lltShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the old value, collapses every row, then flips this one, so at most one
                // row is open. With row 1 open, tapping row 1 sets all rows false and then row 1
                // to !true, which closes it. Tapping row 2 instead closes row 1 and opens row 2.
                boolean down = lDropDown.get(index);
                for (int i = 0; i < list.size(); i++) {
                    lDropDown.set(i, false);
                }
                lDropDown.set(index, !down);
                // Redraws all rows so that the row just collapsed also updates its arrow and hides
                // its child area.
                notifyDataSetChanged();
            }
        });

        if (lDropDown.get(index)) {//根据当前状态确定显示隐藏、箭头图片
            viewHolder.iv_up_down.setBackgroundResource(R.drawable.ic_top_arrow);
            viewHolder.rl_child.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_up_down.setBackgroundResource(R.drawable.ic_bottom_arrow);
            viewHolder.rl_child.setVisibility(View.GONE);
        }


        return view;
    }

    private void showDialog(final CarModel model) {
        // Inflated without a parent, because the view is handed to the dialog helper as its
        // content.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_delete_car, null);
        final AlertDialog alertDialog = DialogHelper.getViewDialog(mContext, view);
        view.findViewById(R.id.txt_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
            }
        });
        view.findViewById(R.id.txt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onDeleteCar(model);
                }
                // Cancel runs after the listener call, so the dialog closes whether or not a
                // listener is set.
                alertDialog.cancel();
            }
        });
        alertDialog.show();
        // The width is 80% of the screen width, truncated to int. On a screen 1080 px wide the
        // dialog is 864 px wide.
        DialogHelper.setDialogWindowAttr(alertDialog, mContext, (int) (0.8 * DeviceUtils.getScreenWidth(mContext)));
    }

    public static class ViewHolder {
        TextView tv_carname;
        ImageView iv_cartype, iv_up_down;
        RelativeLayout rl_child;
        LinearLayout lltShow;
        TextView tv_bind;
    }

    public interface OnDeleteCarListener {
        public void onDeleteCar(CarModel model);
    }
}
