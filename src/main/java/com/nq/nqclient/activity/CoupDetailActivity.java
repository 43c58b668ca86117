/*
 * Shows a coupon's details from the CouponModel passed in the intent, then loads the parks where
 * it can be used. The coupon's status code chooses a vertical label and a colour applied together
 * to the status view, the amount and the value text, and each status also shows the validity range
 * from the get time to the over time. Once the details are shown, getData requests the coupon's
 * parks and updateUI lists their names. Tapping rlContainer folds or unfolds the park list, with
 * the view's tag holding the current state.
 */
package com.nq.nqclient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nq.nqclient.R;
import com.nq.nqclient.function.RequestCallback;
import com.nq.nqclient.function.UserTransactionFunction;
import com.nq.nqclient.model.CouponModel;
import com.nq.nqclient.model.RangParks;
import com.nq.nqclient.tool.MoneyUtil;
import com.nq.nqclient.ui.CouponView;

import foundation.base.activity.BaseActivity;
import foundation.date.DateUtils;
import foundation.util.StringUtil;

import java.util.List;

/**
 * 优惠券详情
 */

public class CoupDetailActivity extends BaseActivity {

    private TextView coupons_money;
    private TextView coupons_park;
    private TextView tvParkName;
    private TextView coupons_time;
    private TextView coupons_state;
    /**
     * Recoloured together with the amount so the whole value block matches the status colour.
     */
    private TextView coupons_value_;
    private RelativeLayout rlContainer;
    private ImageView ivCoup;
    /**
     * Its background colour carries the status: color_007ac8 for used or still valid, color_555555
     * for expired or unknown.
     */
    private CouponView status_container;
    private LinearLayout llContainer;

    @Override
    protected View onCreateContentView() {
        View contentView = inflateContentView(R.layout.activity_coup_detail);
        status_container = (CouponView) contentView.findViewById(R.id.staus_container);
        coupons_value_ = (TextView) contentView.findViewById(R.id.coupons_value);
        coupons_money = (TextView) contentView.findViewById(R.id.coupons_money);
        coupons_park = (TextView) contentView.findViewById(R.id.coupons_name);
        coupons_time = (TextView) contentView.findViewById(R.id.coupons_time);
        coupons_state = (TextView) contentView.findViewById(R.id.coupons_status);
        rlContainer = (RelativeLayout) contentView.findViewById(R.id.rlContainer);
        ivCoup = (ImageView) contentView.findViewById(R.id.ivCoup);
        llContainer = (LinearLayout) contentView.findViewById(R.id.llContainer);
        tvParkName = (TextView) contentView.findViewById(R.id.tv_park_name);

        return contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("优惠券详情");
        showBack();

        CouponModel couponModel = (CouponModel) getIntent().getSerializableExtra("CouponModel");
        if (couponModel != null) {
            // Fields that are empty in the model are skipped, so the layout's default text stays.
            if (!StringUtil.isEmpty(couponModel.getCoupons_value())) {
                coupons_money.setText(MoneyUtil.formatMoney(couponModel.getCoupons_value()));
            }
            if (!StringUtil.isEmpty(couponModel.getCoupons_name())) {
                coupons_park.setText(couponModel.getCoupons_name());
            }
            // An empty status code sets no label, colour or validity text, although the parks are
            // still requested below.
            if (!StringUtil.isEmpty(couponModel.getCodestatus())) {
                if (couponModel.getCodestatus().equals("2")) {
                    // Newlines between the characters stack the label vertically, one character
                    // per line.
                    coupons_state.setText("已\n使\n用");
                    status_container.setBackgroundColor(mContext.getResources().getColor(R.color.color_007ac8));
                    coupons_money.setTextColor(mContext.getResources().getColor(R.color.color_007ac8));
                    coupons_value_.setTextColor(mContext.getResources().getColor(R.color.color_007ac8));
                    // The validity range reads "有效期:" followed by the get time and the over time
                    // joined by "-", each formatted by toYYYYMMDD2.
                    String ty = DateUtils.toYYYYMMDD2(couponModel.getGettime());
                    String ty1 = DateUtils.toYYYYMMDD2(couponModel.getOvertime());
                    coupons_time.setText("有效期:" + ty + "-" + ty1);

                } else if (couponModel.getCodestatus().equals("1")) {
                    // A status of "1" is shown as expired when DateCompare returns false for the
                    // over time, and as unused otherwise.
                    if (!DateUtils.DateCompare(couponModel.getOvertime())) {
                        coupons_state.setText("已\n过\n期");
                        status_container.setBackgroundColor(mContext.getResources().getColor(R.color.color_555555));
                        coupons_money.setTextColor(mContext.getResources().getColor(R.color.color_555555));
                        coupons_value_.setTextColor(mContext.getResources().getColor(R.color.color_555555));
                        String ty = DateUtils.toYYYYMMDD2(couponModel.getGettime());
                        String ty1 = DateUtils.toYYYYMMDD2(couponModel.getOvertime());
                        coupons_time.setText("有效期:" + ty + "-" + ty1);
                    } else {
                        coupons_state.setText("未\n使\n用");
                        status_container.setBackgroundColor(mContext.getResources().getColor(R.color.color_007ac8));
                        coupons_money.setTextColor(mContext.getResources().getColor(R.color.color_007ac8));
                        coupons_value_.setTextColor(mContext.getResources().getColor(R.color.color_007ac8));
                        String ty = DateUtils.toYYYYMMDD2(couponModel.getGettime());
                        String ty1 = DateUtils.toYYYYMMDD2(couponModel.getOvertime());
                        coupons_time.setText("有效期:" + ty + "-" + ty1);
                    }


                } else if (couponModel.getCodestatus().equals("4")) {
                    coupons_state.setText("已\n过\n期");
                    status_container.setBackgroundColor(mContext.getResources().getColor(R.color.color_555555));
                    coupons_money.setTextColor(mContext.getResources().getColor(R.color.color_555555));
                    coupons_value_.setTextColor(mContext.getResources().getColor(R.color.color_555555));
                    String ty = DateUtils.toYYYYMMDD2(couponModel.getGettime());
                    String ty1 = DateUtils.toYYYYMMDD2(couponModel.getOvertime());
                    coupons_time.setText("有效期:" + ty + "-" + ty1);

                } else {
                    coupons_state.setText("状\n态\n未\n知");
                    status_container.setBackgroundColor(mContext.getResources().getColor(R.color.color_555555));
                    coupons_money.setTextColor(mContext.getResources().getColor(R.color.color_555555));
                    coupons_value_.setTextColor(mContext.getResources().getColor(R.color.color_555555));
                    String ty = DateUtils.toYYYYMMDD2(couponModel.getGettime());
                    String ty1 = DateUtils.toYYYYMMDD2(couponModel.getOvertime());
                    coupons_time.setText("有效期:" + ty + "-" + ty1);

                }
            }
            // Runs for every non-null coupon, whatever its status.
            getData(couponModel);
        }
        // Set even without a coupon, so the fold toggle always works.
        rlContainer.setOnClickListener(this);

    }


    /**
     * Requests the parks linked to this coupon's couponsinfo_id; the reply is ignored if the
     * screen is already destroyed.
     */
    private void getData(CouponModel couponModel) {
        UserTransactionFunction.getCouponParks(mContext, TAG, couponModel.getCouponsinfo_id(), new RequestCallback() {
            @Override
            public void onResult(boolean success, Object data, String error) {
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (success) {
                    List<RangParks> rangParks = (List<RangParks>) data;
                    // A non-null list always passes this size check, even an empty one, so only a
                    // null list shows the failure toast.
                    if (rangParks != null && rangParks.size() >= 0) {
                        updateUI(rangParks);
                    } else {
                        showToast("获取优惠券详情失败!");
                    }
                } else {
                    // On a failed request, data carries the message that is shown as a toast.
                    showToast(data.toString());
                }
            }
        });
    }


    /**
     * An empty list, or a first park named "云平台" or "所有停车场", gives the generic text; otherwise
     * every park name is listed on its own line.
     */
    private void updateUI(List<RangParks> rangParks) {
        if (rangParks.size() == 0) {
            tvParkName.setText("部分'海智行'停车场可使用");
        } else if ("云平台".equals(rangParks.get(0).getPark_name()) || "所有停车场".equals(rangParks.get(0).getPark_name())) {
            tvParkName.setText("部分'海智行'停车场可使用");
        } else {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < rangParks.size(); i++) {
                RangParks rangPark = rangParks.get(i);
                // A newline follows every name except the last, so [A, B, C] becomes "A\nB\nC"
                // with no trailing newline.
                if (i < rangParks.size() - 1) {
                    stringBuffer.append(rangPark.getPark_name() + "\n");
                } else {
                    stringBuffer.append(rangPark.getPark_name());
                }
            }
            tvParkName.setText(stringBuffer.toString());
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rlContainer:
                // A tag of "0" means the list is open, so this tap closes it; any other tag, or
                // none, opens it and stores "0".
                if ("0".equals(rlContainer.getTag())) {
                    rlContainer.setTag("1");
                    ivCoup.setImageResource(R.drawable.ic_icon_arrow_up);
                    llContainer.setVisibility(View.GONE);
                } else {
                    rlContainer.setTag("0");
                    ivCoup.setImageResource(R.drawable.ic_icon_arrow_down);
                    llContainer.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
