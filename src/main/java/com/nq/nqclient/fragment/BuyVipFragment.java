/*
 * Shows a customer's membership card products in a refreshable, paged list and lets the user start
 * a purchase. The getBuyVipFragment factory stores cust_id and park_code as arguments. onAttach
 * copies them into fields. loadListData then asks queryFeesRoleInfo for page kPage, 20 items at a
 * time, and passes the result to setListData. BindViewHolder turns each model's card_type and
 * car_type codes into artwork and labels. It wires the buy button to open BuyOrRenewCardActivity
 * with that model.
 */
package com.nq.nqclient.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nq.nqclient.R;
import com.nq.nqclient.activity.BuyOrRenewCardActivity;
import com.nq.nqclient.function.RequestCallback;
import com.nq.nqclient.function.UserTransactionFunction;
import com.nq.nqclient.model.CarMemberModel;

import foundation.base.fragment.BaseRefreshFragment;
import foundation.util.StringUtil;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import java.util.ArrayList;

/**
 * 月卡产品
 */

public class BuyVipFragment extends BaseRefreshFragment<CarMemberModel> {
    private String cust_id;
    private String park_code;


    /**
     * Arguments must be set here, before attach, because onAttach reads them; a fragment made with
     * plain new keeps both fields null.
     */
    public static BuyVipFragment getBuyVipFragment(String cust_id, String park_code) {

        BuyVipFragment mBuyVipFragment = new BuyVipFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString("cust_id", cust_id);
        mBundle.putString("park_code", park_code);
        mBuyVipFragment.setArguments(mBundle);
        return mBuyVipFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // With no arguments, cust_id and park_code stay null for every later query and click.
        if (getArguments() != null) {
            cust_id = getArguments().getString("cust_id");
            park_code = getArguments().getString("park_code");

        }
    }

    @Override
    public void loadListData() {
        // kPage comes from the base class and the page size is fixed at 20, so page 2 asks for
        // items 21 to 40.
        UserTransactionFunction.queryFeesRoleInfo(mContext, TAG, cust_id, kPage, 20, new RequestCallback() {
            @Override
            public void onResult(boolean success, Object object, String error) {
                // Once the fragment is destroyed, the result is dropped before any loading view,
                // list or toast is touched.
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (success) {
                    ArrayList<CarMemberModel> carMembers = (ArrayList<CarMemberModel>) object;
                    setListData(carMembers);
                } else {
                    // On failure, the text shown comes from object, not from the error argument.
                    showToast(object.toString());
                }
            }
        });
    }


    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        RecyclerView.ViewHolder viewHolder = new RecycleviewViewHolder(inflateContentView(R.layout.item_vip));
        return viewHolder;
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType, Object CarmenberModel) {
        final CarMemberModel carMembersModel = (CarMemberModel) CarmenberModel;
        RecycleviewViewHolder mRecycleviewViewHolder = (RecycleviewViewHolder) holder;
        RelativeLayout rlCard = (RelativeLayout) mRecycleviewViewHolder.findViewById(R.id.rlCard);
        TextView txtPcMonth = (TextView) mRecycleviewViewHolder.findViewById(R.id.txtPcMonth);
        ImageView ivCard = (ImageView) mRecycleviewViewHolder.findViewById(R.id.ivCard);
        TextView txtPcRole = (TextView) mRecycleviewViewHolder.findViewById(R.id.txtPcrole);
        Button btnBuy = (Button) mRecycleviewViewHolder.findViewById(R.id.btnBuy);
        TextView txtMoney = (TextView) mRecycleviewViewHolder.findViewById(R.id.txtMoney);
        TextView txtPcMonthadd = (TextView) mRecycleviewViewHolder.findViewById(R.id.txtPcMonthadd);
        // card_type must not be null, because equals is called on it directly. Codes "1" to "4"
        // pick month, quarter, half-year and year artwork. Any other code falls to the 其它卡 branch.
        String card_type = carMembersModel.getCard_type();//1 月卡 2 季卡   3 半年卡  4年卡
        if (card_type.equals("4")) {
            rlCard.setBackgroundResource(R.mipmap.vip_card_year);
            btnBuy.setBackgroundResource(R.drawable.shape_buy_vip4);
            txtPcMonth.setText("一年畅停卡");
            ivCard.setImageResource(R.mipmap.ic_icon_year_card);
        } else if (card_type.equals("3")) {
            rlCard.setBackgroundResource(R.mipmap.vip_card_half_year);
            btnBuy.setBackgroundResource(R.drawable.shape_buy_vip4);
            txtPcMonth.setText("半年畅停卡");
            ivCard.setImageResource(R.mipmap.ic_icon_six_carde);
        } else if (card_type.equals("2")) {
            rlCard.setBackgroundResource(R.mipmap.vip_card_three_month);
            btnBuy.setBackgroundResource(R.drawable.shape_buy_vip4);
            txtPcMonth.setText("一个季畅停卡");
            ivCard.setImageResource(R.mipmap.ic_icon_three_card);
        } else if (card_type.equals("1")) {
            rlCard.setBackgroundResource(R.mipmap.vip_card_month);
            btnBuy.setBackgroundResource(R.drawable.shape_buy_vip4);
            txtPcMonth.setText("一个月畅停卡");
            ivCard.setImageResource(R.mipmap.ic_icon_month_card);
        } else {
            rlCard.setBackgroundResource(R.mipmap.vip_card_overtime);
            btnBuy.setBackgroundResource(R.drawable.shape_buy_vip4);
            txtPcMonth.setText("其它卡");
            ivCard.setImageResource(R.mipmap.ic_icon_othre_crar);
        }
        String car_type = carMembersModel.getCar_type();
        // car_type must not be null either. Only codes 1, 3, 6 and 7 get a plate-colour label, and
        // any other code shows the unknown label.
        if (car_type.equals("1")) {
            txtPcRole.setText("适用车辆类型:蓝牌车");
        } else if (car_type.equals("3")) {
            txtPcRole.setText("适用车辆类型:黄牌车");
        } else if (car_type.equals("6")) {
            txtPcRole.setText("适用车辆类型:绿牌车");
        } else if (car_type.equals("7")) {
            txtPcRole.setText("适用车辆类型:白牌车");
        } else {
            txtPcRole.setText("适用车辆类型:未知卡类型");
        }
        txtPcMonthadd.setText("使用范围:" + carMembersModel.getCust_name());
        // The price is shown as given plus 元, so month_value "300" displays as "300元".
        txtMoney.setText(carMembersModel.getMonth_value() + "元");
        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only card types 1 to 4 can be bought online. Other types get a toast and no
                // navigation, matching the 其它卡 artwork chosen above.
                if (carMembersModel.getCard_type().equals("1") || carMembersModel.getCard_type().equals("2") || carMembersModel.getCard_type().equals("3") || carMembersModel.getCard_type().equals("4")) {
                    Bundle bundle = new Bundle();
                    // A missing region code is derived from park_code plus "00", so park_code
                    // "3701" gives "370100". This changes the bound model itself, so later clicks
                    // on the row reuse the derived code.
                    if (StringUtil.isEmpty(carMembersModel.getRegion_code())) {
                        carMembersModel.setRegion_code(park_code + "00");
                    }

                    // The model travels under the key "CarMemberModel" as a Serializable extra, so
                    // the receiving activity must read that same key.
                    bundle.putSerializable("CarMemberModel", carMembersModel);
                    readyGo(BuyOrRenewCardActivity.class, bundle);
                } else {
                    showToast("其它卡不支持在线购买！");
                }
            }
        });
    }


}
