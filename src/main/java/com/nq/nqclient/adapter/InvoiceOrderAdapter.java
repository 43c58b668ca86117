/*
 * Backs a checkable list of invoice orders: each row shows the park name, the formatted order time
 * and the amount, and its checkbox writes the check flag straight into that row's model. The list
 * given to setDatas is kept by reference, so the flags live in the caller's models. The count,
 * total, merged item and checked-items queries all read the flags back from that same list. Each
 * checkbox change notifies the registered OnCheckedListener, while selectedAll sets every flag at
 * once and redraws.
 */
package com.nq.nqclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.nq.nqclient.R;
import com.nq.nqclient.model.InvoiceBillModel;

import foundation.date.DateUtils;
import foundation.util.StringUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class InvoiceOrderAdapter extends BaseAdapter {
    private Context  mContext;
    private ArrayList<InvoiceBillModel> list;
    /**
     * Formats amounts with at least one integer digit and exactly two decimals, e.g. 0.5 becomes
     * "0.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    private OnCheckedListener mListener;

    public InvoiceOrderAdapter(Context context) {
        this.mContext = context;
    }

    public void setDatas(ArrayList<InvoiceBillModel> mList) {
        list = mList;
        notifyDataSetChanged();
    }

    //已选择总数
    public int getSelectedCount(boolean selected) {
        // With selected true the flags are not read and the whole list size is returned, as for
        // select-all; with false only checked models are counted. A null or empty list gives 0.
        int t = 0;
        if (list == null || list.size() == 0){
            return  t;
        }
        if (selected) {
            t = list.size();
        } else {
            for (InvoiceBillModel model : list) {
                if (model.isCheck())
                    ++t;
            }
        }
        return t;
    }

    //全选 反选
    public void selectedAll(boolean isCheck){
        // Sets every model's flag, then redraws even when the list is null or empty.
        if (list != null && list.size() > 0 ){
            for (InvoiceBillModel model : list){
                model.setCheck(isCheck);
            }
        }
        notifyDataSetChanged();
    }

    //费用总计
    public double getSelectedAmt(boolean selected) {
        // With selected true every amount is summed regardless of flags, otherwise only checked
        // ones. A negative total is reported as 0, e.g. checked amounts 5.00 and -8.00 sum to
        // -3.00 and return 0.00.
        double t = 0.00;
        if (list == null || list.size() == 0){
            return  t;
        }
        if (selected) {
            for (InvoiceBillModel model : list) {
                t += model.getTradeAmount();
            }
        } else {
            for (InvoiceBillModel model : list) {
                if (model.isCheck())
                    t += model.getTradeAmount();
            }
        }
        if (t < 0.00){
            t = 0.00;
        }
        return t;
    }

    /**
     * 获取已经选择的item
     * 全选的模块
     */
    public InvoiceBillModel getSelectedItem() {
        int t = 0;
        double amt=0.00;
        StringBuffer stringBuffer = new StringBuffer();
        // The checked count decides whether a comma is appended after each order number; the last
        // one is dropped.
        t = getSelectedCount(false);
        // A fresh model, not one from the list, receives the checked orders' numbers joined by
        // commas and the sum of their amounts; with nothing checked the number is empty and the
        // amount 0.
        InvoiceBillModel model = new InvoiceBillModel();
        if (list != null && list.size() > 0) {
            for (InvoiceBillModel model1 : list) {
                if (model1.isCheck()) {
                    if (t == 1){
                        stringBuffer.append(model1.getOrderNumber());
                    }else {
                        stringBuffer.append(model1.getOrderNumber()+",");
                    }
                    double amt1 = 0.00d;
                    try {
                         amt1 = model1.getTradeAmount();
                    }catch (NumberFormatException e){
                        e.printStackTrace();
                        amt1 = 0.00;
                    }
                    // Unlike getSelectedAmt, this sum is not raised to zero when negative.
                    amt += amt1;
                }
            }
        }
        // Three checked orders A, B, C build "A,B,C," and this leaves "A,B,C".
        model.setOrderNumber(stringBuffer.toString().replaceAll(",$", ""));
        model.setTradeAmount(amt);
        return model;
    }

    /**
     * 获取已经选择的item
     * 全选的模块
     */
    public ArrayList<InvoiceBillModel> getSelectedItems() {
        // Returns the adapter's own model objects, so changing them changes the listed data.
        ArrayList<InvoiceBillModel> items = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (InvoiceBillModel model : list) {
                if (model.isCheck())
                    items.add(model);
            }
        }
        return items;
    }

    public void setmListener(OnCheckedListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so rows are not requested before setDatas supplies data.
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
        ViewHolder viewHolder;
        // Inflates the row once and caches its four views in the ViewHolder tag so recycled rows
        // skip the lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_escape, null);
            viewHolder = new ViewHolder();
            viewHolder.cb_overdue_payment = (CheckBox) convertView.findViewById(R.id.check_all_box);
            viewHolder.tv_park_name = (TextView) convertView.findViewById(R.id.park_name);
            viewHolder.tv_park_intime = (TextView) convertView.findViewById(R.id.park_intime);
            viewHolder.tv_park_amt = (TextView) convertView.findViewById(R.id.park_amt);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Attached before setChecked below, so when a recycled box changes state the new listener
        // fires, writes the model's own value back and still calls onChecked. The position is
        // captured per bind, so the listener targets the row currently shown.
        viewHolder.cb_overdue_payment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                list.get(position).setCheck(isChecked);
                if (mListener != null) {
                    mListener.onChecked();
                }
            }
        });

        InvoiceBillModel model = (InvoiceBillModel) getItem(position);

        double amt = 0.00d;
        viewHolder.cb_overdue_payment.setChecked(model.isCheck());
        if (!StringUtil.isEmpty(model.getParkName())){
            viewHolder.tv_park_name.setText(model.getParkName());
        }else {
            viewHolder.tv_park_name.setText("");
        }
        // The order time is turned into text by concatenation before both the emptiness check and
        // the date formatting.
        if (!StringUtil.isEmpty(model.getOrderTime()+"")){
            viewHolder.tv_park_intime.setText(DateUtils.getTradeDate(model.getOrderTime()+""));
        }else {
            viewHolder.tv_park_intime.setText("");
        }
        amt = model.getTradeAmount();
        // Negative amounts show as 0, matching the floor in getSelectedAmt.
        if (amt < 0.00){
            amt = 0.00;
        }
        // An amount of 12.5 is shown as "-¥12.50元".
        viewHolder.tv_park_amt.setText("-¥"+df.format(amt)+"元");
        return convertView;
    }

    public static class ViewHolder {
        CheckBox cb_overdue_payment;
        TextView tv_park_name;
        TextView tv_park_intime;
        TextView tv_park_amt;
    }

    /**
     * 刷新界面的回调
     */
    public interface OnCheckedListener {
        /**
         * Carries no data, so current counts or totals have to be read back from the adapter.
         */
        void onChecked();
    }
}
