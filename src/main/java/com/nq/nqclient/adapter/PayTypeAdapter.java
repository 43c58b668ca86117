/*
 * Shows the available payment channels, each row with an icon, a label, an optional balance note
 * and a checkbox. Three fixed channel codes get their own icon and label. Any other channel takes
 * its label from the pay client name and picks its icon by substrings in that name. The checkbox
 * only mirrors the model's check flag, and nothing in this adapter changes that flag, so
 * selections made elsewhere are read back through getSelectedCount and getSelectedItems.
 */
package com.nq.nqclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nq.nqclient.R;
import com.nq.nqclient.model.ExpandsModel;

import foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付方式
 */
public class PayTypeAdapter extends BaseAdapter {
    private String TAG = "PayTypeAdapter";
    private Context mContext;
    /**
     * Kept by reference from setDatas; a null list counts as empty.
     */
    private List<ExpandsModel> mList;
    private LayoutInflater inflater;

    public PayTypeAdapter(Context mContext) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
    }

    public void setDatas(List<ExpandsModel> models) {
        mList = models;
        notifyDataSetChanged();
    }

    /**
     * 已选择总数
     */
    public int getSelectedCount(boolean selectAll) {
        // With selectAll true the whole list size is returned without reading flags; otherwise
        // only checked channels are counted. A null or empty list gives 0.
        int t = 0;
        if (mList == null || mList.size() == 0){
            return  t;
        }
        if (selectAll) {
            t = mList.size();
        } else {
            for (ExpandsModel model : mList) {
                if (model.isCheck())
                    ++t;
            }
        }
        return t;
    }

    /**
     * 获取已经选择的item
     * 全选的模块
     */
    public ArrayList<ExpandsModel> getSelectedItems() {
        // Returns the adapter's own model objects in list order; the result is empty when nothing
        // is checked or no data is set.
        ArrayList<ExpandsModel> items = new ArrayList<>();
        if (mList != null && mList.size() > 0) {
            for (ExpandsModel model : mList) {
                if (model.isCheck())
                    items.add(model);
            }
        }
        return items;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PayTypeAdapter.ViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_type, null);
            viewHolder = new PayTypeAdapter.ViewHolder();
            viewHolder.ivFirst = (ImageView) convertView.findViewById(R.id.ivFirst);
            viewHolder.tvSecond = (TextView) convertView.findViewById(R.id.tvSecond);
            viewHolder.balanceMoney = (TextView) convertView.findViewById(R.id.balanceMoney);
            viewHolder.cbSelect = (CheckBox)convertView.findViewById(R.id.cbSelect);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PayTypeAdapter.ViewHolder) convertView.getTag();
        }
        ExpandsModel model = (ExpandsModel)getItem(position);
        // Cleared on every bind because only the balance row sets it, so a recycled balance row
        // would otherwise keep its text.
        viewHolder.balanceMoney.setText("");
        // With an empty channel type, no other view in the row is set, not even the checkbox.
        if(!StringUtil.isEmpty(model.getChannelType())){
            // Channel codes are compared exactly, so a code differing in case or spacing falls to
            // the pay-client branch.
            if(model.getChannelType().equals("wxpay")){
                viewHolder.ivFirst.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_wx_pay));
                viewHolder.tvSecond.setText("微信");
            }else if(model.getChannelType().equals("balancepay")){
                // The fund balance is inserted as returned by getFundbal, with no number
                // formatting.
                viewHolder.balanceMoney.setText("(账户余额¥" + model.getFundbal() + ")");
                viewHolder.ivFirst.setBackground(mContext.getResources().getDrawable(R.drawable.ic_balance_icon));
                viewHolder.tvSecond.setText("账户余额");
            }else if(model.getChannelType().equals("alipay")){
                viewHolder.ivFirst.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_zfb_pay));
                viewHolder.tvSecond.setText("支付宝");
            }else{
                // One substring of the pay client name selects one bank icon, another selects a
                // second icon, and anything else, including an empty name, gets the generic
                // digital-pay icon. The label is the pay client text in every case, even when
                // empty.
                if(StringUtil.isNotEmpty(model.getPayClient())){
                    if(model.getPayClient().contains("建行")){
                        viewHolder.ivFirst.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_ccb_pay));
                    }else if(model.getPayClient().contains("云闪付")){
                        viewHolder.ivFirst.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_ysf_pay));
                    }else{
                        viewHolder.ivFirst.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_digit_pay));
                    }
                }else{
                    viewHolder.ivFirst.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_digit_pay));
                }
                viewHolder.tvSecond.setText(model.getPayClient());
            }
            // Set explicitly both ways because the row may be recycled from a checked channel.
            if (model.isCheck()){
                viewHolder.cbSelect.setChecked(true);
            }else {
                viewHolder.cbSelect.setChecked(false);
            }
        }
        return convertView;
    }

    public static class ViewHolder {
        ImageView ivFirst;// 标题图片
        TextView tvSecond;// 第二TextViews
        TextView balanceMoney;//账户余额
        CheckBox cbSelect;//选中box
    }
}
