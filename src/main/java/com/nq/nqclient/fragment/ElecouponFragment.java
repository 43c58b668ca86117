/*
 * Lists the logged-in user's coupons of one status, page by page, and opens a coupon's details on
 * tap. The status comes from the fragment arguments set by the factory. Each load asks the server
 * for page kPage of 20 using the user's mobile, and the page goes to the base refresh fragment
 * through setListData.
 */
package com.nq.nqclient.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nq.nqclient.R;
import com.nq.nqclient.activity.CoupDetailActivity;
import com.nq.nqclient.common.AppContext;
import com.nq.nqclient.function.RequestCallback;
import com.nq.nqclient.function.UserTransactionFunction;
import com.nq.nqclient.model.CouponModel;

import foundation.base.fragment.BaseRefreshFragment;
import foundation.date.DateUtils;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import java.util.List;

/**
 * 我的优惠券：status 1未使用、2已使用、3已过期
 */
public class ElecouponFragment extends BaseRefreshFragment<CouponModel> {

    /**
     * Use this instead of the constructor, because loadListData reads status from the arguments.
     */
    public static ElecouponFragment getElecouponFragment(String status) {
        ElecouponFragment fragment = new ElecouponFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void loadListData() {
        UserTransactionFunction.getCouponLists(mContext, TAG, AppContext.getInstance().getAppPref().getUserInfo().getMobile(),
                getArguments().getString("status"), kPage, 20, new RequestCallback() {
                    @Override
                    public void onResult(boolean success, Object result, String errMsg) {
                        // The reply can arrive after the fragment is gone, and its views must not
                        // be touched then.
                        if (isDestroy) return;
                        if (success) {
                            setListData((List<CouponModel>) result);
                        } else {
                            // On failure the list still receives null, and result carries the
                            // message that is shown in the toast.
                            setListData(null);
                            showToast(result.toString());
                        }
                    }
                });
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new RecycleviewViewHolder(inflateContentView(R.layout.item_coupon));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType, Object item) {
        // The value is prefixed with ¥, and validity is shown as get time to over time, both
        // formatted by DateUtils.
        final CouponModel coupon = (CouponModel) item;
        RecycleviewViewHolder h = (RecycleviewViewHolder) holder;
        ((TextView) h.findViewById(R.id.tv_coupon_value)).setText("¥" + coupon.getCoupons_value());
        ((TextView) h.findViewById(R.id.tv_coupon_name)).setText(coupon.getCoupons_name());
        ((TextView) h.findViewById(R.id.tv_coupon_time)).setText(DateUtils.toYYYYMMDD2(coupon.getGettime()) + "-" + DateUtils.toYYYYMMDD2(coupon.getOvertime()));
        // A tap passes the whole coupon, serialized under the key CouponModel, to the detail
        // screen.
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("CouponModel", coupon);
                readyGo(CoupDetailActivity.class, bundle);
            }
        });
    }
}
