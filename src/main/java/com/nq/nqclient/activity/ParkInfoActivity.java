/*
 * Park detail screen: it shows the name and address of the ParkModel passed in the intent and
 * loads the park's fee image and picture strip. It also lets a signed-in user buy a card or mark
 * the park as a favourite and unmark it. The park is read in onCreateContentView and used in
 * onCreate, so the requests there depend on super.onCreate having built the content view.
 * Favourite state is held in collectId: queryCollect sets it from the server, and every add or
 * remove is followed by another queryCollect to refresh it and the label.
 */
package com.nq.nqclient.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nq.nqclient.R;
import com.nq.nqclient.api.ApiHelper;
import com.nq.nqclient.api.BaseRestApi;
import com.nq.nqclient.common.AppContext;
import com.nq.nqclient.function.RequestCallback;
import com.nq.nqclient.function.UserTransactionFunction;
import com.nq.nqclient.model.BaseModel7;
import com.nq.nqclient.model.CollectModel;
import com.nq.nqclient.model.ParkImagModel;
import com.nq.nqclient.model.ParkModel;

import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.imageloder.GlideImageLoader;
import foundation.util.JSONUtils;

import java.util.List;

/**
 * 停车场详情：收费标准、图片、收藏，以及购买月卡
 */
public class ParkInfoActivity extends BaseActivity {
    /**
     * Collect type sent with both the favourite query and the add request.
     */
    private static final String COLLECT_PARK = "1";
    private ParkModel park;
    private TextView tvCollect;
    private ImageView ivFee;
    private LinearLayout llPictures;
    /**
     * Null means the park is not a saved favourite. Otherwise it holds the record id that
     * removeParkCollect needs.
     */
    private String collectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("停车场详情");
        showBack();
        new BaseModel7(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi api) {
                if (isDestroy || !ApiHelper.filterError(api)) return;
                BaseModel7.ParkFeeImageModel fee = JSONUtils.getObject(api.responseData, BaseModel7.class).getData();
                // A null data object leaves the image view unchanged; otherwise the URL is loaded
                // with a placeholder image.
                if (fee != null) GlideImageLoader.create(ivFee).loadImage(fee.getPhoneUrl(), R.mipmap.park_img_none_tanr);
            }
        }).getParkFeeImage(park.getPark_code());
        UserTransactionFunction.queryCustIdentityFile(mContext, TAG, park.getPark_code(), new RequestCallback() {
            @Override
            public void onResult(boolean success, Object result, String errMsg) {
                // A failure here is silent, and the picture strip stays empty.
                if (isDestroy || !success) return;
                for (ParkImagModel img : (List<ParkImagModel>) result) {
                    ImageView iv = new ImageView(mContext);
                    // Each picture is a 96 dp square converted to pixels; for example, density 2.0
                    // gives 192 by 192, and the int cast drops any fraction.
                    int size = (int) (96 * getResources().getDisplayMetrics().density);
                    llPictures.addView(iv, new ViewGroup.LayoutParams(size, size));
                    GlideImageLoader.create(iv).loadImage(img.getFileurl(), R.mipmap.park_img_none_tanr);
                }
            }
        });
        // Guests skip the favourite lookup, so the label keeps its layout text and collectId stays
        // null.
        if (AppContext.getInstance().isLogin()) queryCollect();
    }

    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.activity_park_info);
        // Read here because the text views need it, and onCreate reads park after super.onCreate
        // returns.
        park = (ParkModel) getIntent().getSerializableExtra("ParkModel");
        ((TextView) view.findViewById(R.id.tv_park_name)).setText(park.getName());
        ((TextView) view.findViewById(R.id.tv_park_address)).setText(park.getAddress());
        tvCollect = view.findViewById(R.id.tv_collect);
        ivFee = view.findViewById(R.id.iv_fee);
        llPictures = view.findViewById(R.id.ll_pictures);
        tvCollect.setOnClickListener(this);
        view.findViewById(R.id.btn_buy_card).setOnClickListener(this);
        return view;
    }

    private void queryCollect() {
        UserTransactionFunction.queryParkCollect(mContext, TAG, AppContext.getInstance().getAppPref().getUserInfo().getCust_id(),
                COLLECT_PARK, park.getPark_code(), 0, 20, new RequestCallback() {
                    @Override
                    public void onResult(boolean success, Object result, String errMsg) {
                        if (isDestroy || !success) return;
                        List<CollectModel> list = (List<CollectModel>) result;
                        // Only the first matching record's id is kept; an empty list means the
                        // park is not a favourite.
                        collectId = list.isEmpty() ? null : list.get(0).getId();
                        tvCollect.setText(collectId == null ? "收藏" : "已收藏");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both actions need a login, so a guest tapping either one is sent to LoginActivity
        // instead.
        if ((v.getId() == R.id.btn_buy_card || v.getId() == R.id.tv_collect) && !AppContext.getInstance().isLogin()) {
            readyGo(LoginActivity.class);
        } else if (v.getId() == R.id.btn_buy_card) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("ParkModel", park);
            readyGo(BuyVipActivity.class, bundle);
        } else if (v.getId() == R.id.tv_collect) {
            // Shared by add and remove. On success the state is read again from the server rather
            // than flipped locally.
            RequestCallback done = new RequestCallback() {
                @Override
                public void onResult(boolean success, Object result, String errMsg) {
                    if (isDestroy) return;
                    if (success) {
                        queryCollect();
                    } else {
                        showToast(result.toString());
                    }
                }
            };
            // The action depends on the last queried state: null adds the park, while a stored id
            // removes that record.
            if (collectId == null) {
                UserTransactionFunction.collectPark(mContext, TAG, COLLECT_PARK, park.getPark_code(), done);
            } else {
                UserTransactionFunction.removeParkCollect(mContext, TAG, collectId, done);
            }
        }
    }
}
