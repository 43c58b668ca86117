/*
 * Confirms a parking card purchase or renewal from the MemberCardModel passed in the intent. A
 * card_title of "1" shows the purchase details: the current device time as the buy time, the
 * card's start date, and an end date fetched from the member-card list for this user and car. Any
 * other card_title shows the renewal title and hides the purchase block. The close and detail
 * buttons both hand off through readyGoThenKill, and the detail screen receives the current
 * mModel.
 */
package com.nq.nqclient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nq.nqclient.R;
import com.nq.nqclient.common.AppContext;
import com.nq.nqclient.function.RequestCallback;
import com.nq.nqclient.function.UserTransactionFunction;
import com.nq.nqclient.model.MemberCardModel;

import foundation.base.activity.BaseActivity;
import foundation.date.DateUtils;

import java.util.ArrayList;

/**
 * 购卡成功
 */
public class CardBuySuccessActivity extends BaseActivity {

    private TextView tvDetail;
    private TextView tvCardTitle;
    private LinearLayout llBuyCard;
    private TextView tvCardBuyTime;
    private TextView tvCardStartTime;
    private TextView tvCardEndTime;
    private Button btnclose;

    /**
     * Starts as the intent extra and may be replaced by the first card the server returns; the
     * detail button passes whichever value it holds.
     */
    private MemberCardModel mModel;

    @Override
    protected View onCreateContentView() {
        View contentView = inflateContentView(R.layout.activity_card_buy_success);
        tvDetail = contentView.findViewById(R.id.tvDetail);
        tvCardTitle = contentView.findViewById(R.id.tvCardTitle);
        llBuyCard = contentView.findViewById(R.id.LlBuyCard);
        tvCardBuyTime = contentView.findViewById(R.id.tvCardBuyTime);
        tvCardStartTime = contentView.findViewById(R.id.tvCardStartTime);
        tvCardEndTime = contentView.findViewById(R.id.tvCardEndTime);
        btnclose = contentView.findViewById(R.id.Btnclose);

        return contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mModel = (MemberCardModel) getIntent().getSerializableExtra("MemberCardModel");
        // Click listeners are set before the null check, so both buttons work even without a
        // model, and the detail screen then gets a null model.
        tvDetail.setOnClickListener(this);
        btnclose.setOnClickListener(this);
        if (mModel != null) {
            if (mModel.getCard_title().equals("1")) {
                setTitle("畅停卡购买");
                tvCardTitle.setText("购买成功！");
                llBuyCard.setVisibility(View.VISIBLE);
                // The buy time is read from the device clock when the screen opens, not taken from
                // the card data.
                tvCardBuyTime.setText(DateUtils.getCurrentTime1());
                tvCardStartTime.setText(DateUtils.getDate1(mModel.getStart_date(), "yyyy-MM-dd"));
                // Looks up the member cards for the logged-in customer's id and this card's car id
                // to fill in the end date.
                UserTransactionFunction.getMemberList(mContext, TAG, AppContext.getInstance().getAppPref().getUserInfo().getCust_id(), mModel.getCar_id(), new RequestCallback() {
                    @Override
                    public void onResult(boolean success, Object data, String error) {
                        // The reply can arrive after the screen is destroyed, so the views are
                        // left alone in that case.
                        if (isDestroy) {
                            return;
                        }
                        hideLoading();
                        if (success) {
                            ArrayList<MemberCardModel> mMemberCardModel = (ArrayList<MemberCardModel>) data;
                            if (mMemberCardModel != null && mMemberCardModel.size() > 0) {
                                // Only the first returned card is used, and it becomes the model
                                // passed to the detail screen.
                                mModel = mMemberCardModel.get(0);
                                tvCardEndTime.setText(DateUtils.getDate1(mMemberCardModel.get(0).getEnd_date(), "yyyy-MM-dd"));
                            }
                        } else {
                            // On failure, data carries the message that is shown as a toast.
                            showToast(data.toString());
                        }
                    }
                });
            } else {
                setTitle("畅停卡续费");
                tvCardTitle.setText("续费成功！");
                llBuyCard.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.Btnclose:
                Bundle b1 = new Bundle();
                // Both buttons pass key "2" to the next screen.
                b1.putString("key", "2");
                readyGoThenKill(MyMemberCarActivity.class, b1);
                break;
            case R.id.tvDetail:
                Bundle bundle = new Bundle();
                bundle.putSerializable("MemberCardModel", mModel);
                bundle.putString("key", "2");
                readyGoThenKill(MemberCardDetailActivity.class, bundle);
                break;

        }
    }
}
