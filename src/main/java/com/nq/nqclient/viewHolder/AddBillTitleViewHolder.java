/*
 * Binds one bill-title list row. The constructor looks up the row's child views from the item view
 * once, and setData later writes a BillTitleModel's title name into the car-number text view.
 */
package com.nq.nqclient.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nq.nqclient.R;
import com.nq.nqclient.model.BillTitleModel;

import foundation.util.StringUtil;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

public class AddBillTitleViewHolder extends RecycleviewViewHolder {

    private String TAG = "AddBillTitleViewHolder";
    private TextView tvBindCarNo;
    private Button btBindCarAuth;
    private RadioButton itemCheck;
    private RelativeLayout rlUnBindCar;


    private Context mContext;

    /**
     * Keeps the context and looks up the child views at construction, so setData can run again and
     * again on a recycled row without new lookups.
     */
    public AddBillTitleViewHolder(View itemView, Context mContext) {
        super(itemView);
        this.mContext = mContext;
        initView();
    }

    private void initView() {
        itemCheck = (RadioButton)findViewById(R.id.item_check);
        tvBindCarNo = (TextView) findViewById(R.id.tvBindCarNo);
        btBindCarAuth = (Button) findViewById(R.id.btBindCarAuth);
        rlUnBindCar = (RelativeLayout) findViewById(R.id.rlUnBindCar);
    }

    /**
     * Info must be a BillTitleModel: any other type throws ClassCastException at the cast, and
     * null throws when the title is read. When StringUtil.isEmpty reports the name empty, the text
     * is set to "" so a recycled row does not keep the previous row's title.
     */
    public void setData(Object info) {
        BillTitleModel billTitleModel = (BillTitleModel)info;
        if(!StringUtil.isEmpty(billTitleModel.getTitleName())){
            tvBindCarNo.setText(billTitleModel.getTitleName());
        } else {
            tvBindCarNo.setText("");
        }
    }
}
