/*
 * Shows one parked car and collects what the payment screen needs before it lets the user pay.
 * onCreate reads the ParkingParkModel extra and starts three separate requests. The first is the
 * fee calculation, which on success goes on to the best-coupon lookup. The second is the customer
 * assets query, and the third is the pay-channel query that fills isFirst. Each callback returns
 * early once the activity is destroyed; otherwise it stores its first result in a field and shows
 * it. The pay button forwards the fee, park, coupon and assets models to PayTempActivity or
 * PayActivity. An EventFinishType posted on the EventBus closes this screen.
 */
package com.nq.nqclient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nq.nqclient.R;
import com.nq.nqclient.api.ApiHelper;
import com.nq.nqclient.api.BaseRestApi;
import com.nq.nqclient.common.AppContext;
import com.nq.nqclient.eventbus.EventFinishType;
import com.nq.nqclient.function.RequestCallback;
import com.nq.nqclient.function.UserTransactionFunction;
import com.nq.nqclient.model.AssetsModel;
import com.nq.nqclient.model.BaseModel1;
import com.nq.nqclient.model.BestCoupon;
import com.nq.nqclient.model.CalcParkingModel;
import com.nq.nqclient.model.ParkingParkModel;

import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.date.DateUtils;
import foundation.util.JSONUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 停车详情：停车费、最优优惠券、余额，然后去缴费
 */
public class ParkingDetailActivity extends BaseActivity {

    private TextView tvCarId, tvParkName, tvIntime, tvParkamt, tvPaidamt, tvCoupon, tvFundbal;
    /**
     * Read from the intent extra under "ParkingParkModel". Every request here takes its car, park,
     * time and type fields from this model.
     */
    private ParkingParkModel parkingParkModel;
    private CalcParkingModel calcParkingModel;
    /**
     * Stays null when the lookup fails or finds no coupon, and is forwarded as null on pay in that
     * case.
     */
    private BestCoupon bestCoupon;
    private AssetsModel assetsModel;
    /**
     * Data string from the pay-channel query. It is null until that request succeeds, and the pay
     * button waits for it.
     */
    private String isFirst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("停车详情");
        showBack();
        EventBus.getDefault().register(this);
        // The views are used right below, so onCreateContentView must already have bound them by
        // the time super.onCreate returns.
        parkingParkModel = (ParkingParkModel) getIntent().getSerializableExtra("ParkingParkModel");
        tvCarId.setText(parkingParkModel.getCar_id());
        tvParkName.setText(parkingParkModel.getParkname());
        tvIntime.setText(DateUtils.getDate2(parkingParkModel.getIntime(), "yyyy-MM-dd HH:mm:ss"));
        calcParkingAmt();
        queryAssets();
        // If this request fails, isFirst stays null and every tap on pay only shows the waiting
        // toast.
        new BaseModel1(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi api) {
                if (isDestroy) return;
                if (ApiHelper.filterError(api)) {
                    isFirst = JSONUtils.getObject(api.responseData, BaseModel1.class).getData();
                }
            }
        }).queryPayChannel(parkingParkModel.getCar_id());
    }

    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.activity_parking_detail);
        tvCarId = view.findViewById(R.id.tv_car_id);
        tvParkName = view.findViewById(R.id.tv_park_name);
        tvIntime = view.findViewById(R.id.tv_intime);
        tvParkamt = view.findViewById(R.id.tv_parkamt);
        tvPaidamt = view.findViewById(R.id.tv_paidamt);
        tvCoupon = view.findViewById(R.id.tv_coupon);
        tvFundbal = view.findViewById(R.id.tv_fundbal);
        view.findViewById(R.id.btn_pay).setOnClickListener(this);
        return view;
    }

    private void calcParkingAmt() {
        UserTransactionFunction.calcParkingAmt(mContext, TAG, parkingParkModel.getPark_code(), parkingParkModel.getRegion_code(),
                parkingParkModel.getIntime(), parkingParkModel.getCar_id(), parkingParkModel.getCartype(), new RequestCallback() {
                    @Override
                    public void onResult(boolean success, Object result, String errMsg) {
                        if (isDestroy) return;
                        // Only the first calculated entry is used. A failure and an empty list
                        // both take the toast branch.
                        if (success && ((List<CalcParkingModel>) result).size() > 0) {
                            calcParkingModel = ((List<CalcParkingModel>) result).get(0);
                            tvParkamt.setText(calcParkingModel.getParkamt() + "元");
                            tvPaidamt.setText(calcParkingModel.getPaidamt() + "元");
                            // The coupon lookup sends the calculated parkamt, so it can only start
                            // after calcParkingModel is stored.
                            getBestCoupon();
                        } else {
                            showToast(result.toString());
                        }
                    }
                });
    }

    private void getBestCoupon() {
        UserTransactionFunction.getBestCoupon(mContext, TAG, AppContext.getInstance().getAppPref().getUserInfo().getCust_id(),
                parkingParkModel.getCar_id(), calcParkingModel.getParkamt(), parkingParkModel.getIntime(), new RequestCallback() {
                    @Override
                    public void onResult(boolean success, Object result, String errMsg) {
                        if (isDestroy) return;
                        if (success) {
                            List<BestCoupon> list = (List<BestCoupon>) result;
                            // An empty list means no coupon, and the label then reads "无可用优惠券". On
                            // failure the label and the field keep their previous values.
                            bestCoupon = list.size() > 0 ? list.get(0) : null;
                            tvCoupon.setText(bestCoupon != null ? bestCoupon.getCoupons_name() + " -" + bestCoupon.getCoupons_value() + "元" : "无可用优惠券");
                        }
                    }
                });
    }

    private void queryAssets() {
        UserTransactionFunction.accessCustomerAssets(mContext, TAG, AppContext.getInstance().getAppPref().getUserInfo().getCust_id(), new RequestCallback() {
            @Override
            public void onResult(boolean success, Object result, String errMsg) {
                if (isDestroy) return;
                if (success && ((List<AssetsModel>) result).size() > 0) {
                    assetsModel = ((List<AssetsModel>) result).get(0);
                    AppContext.getInstance().getAppPref().saveUserFundbal(assetsModel.getFundbal());
                    tvFundbal.setText(assetsModel.getFundbal() + "元");
                } else if (!success) {
                    showToast(result.toString());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_pay) {
            // Fee, assets and pay channel must all have arrived; bestCoupon is optional. Until
            // then a tap only shows the wait toast.
            if (calcParkingModel == null || assetsModel == null || isFirst == null) {
                showToast("正在获取停车费用，请稍候");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("calcParkingModel", calcParkingModel);
            bundle.putSerializable("parkingParkModel", parkingParkModel);
            bundle.putSerializable("bestCoupon", bestCoupon);
            bundle.putSerializable("assetsModel", assetsModel);
            // Only the exact string "true" takes the PayTempActivity route, and only that route
            // receives the isFirst string. Any other value, such as "false", opens PayActivity.
            if ("true".equals(isFirst)) {
                bundle.putString("isFirst", isFirst);
                readyGo(PayTempActivity.class, bundle);
            } else {
                readyGo(PayActivity.class, bundle);
            }
        }
    }

    /**
     * Any EventFinishType posted on the default bus finishes this screen, whoever sent it.
     */
    @Subscribe
    public void onEvent(EventFinishType event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register in onCreate. Without it the bus would keep a reference to the
        // finished activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
