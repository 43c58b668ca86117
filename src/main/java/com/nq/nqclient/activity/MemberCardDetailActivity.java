/*
 * Shows the details of a parking member card passed in as a serialized MemberCardModel extra.
 * Numeric codes for card type, card state and plate colour are turned into labels and a background
 * image, with missing codes treated as "1". The "key" extra decides whether going back returns to
 * the main screen's mine tab or just closes this screen.
 */
package com.nq.nqclient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nq.nqclient.R;
import com.nq.nqclient.model.MemberCardModel;

import foundation.base.activity.BaseActivity;
import foundation.date.DateUtils;
import foundation.notification.NotificationCenter;
import foundation.util.StringUtil;

public class MemberCardDetailActivity extends BaseActivity {

    private ImageView monthCardIv;
    private TextView parkCardName;
    private TextView cardState;
    private TextView carNum;
    private TextView carCharges;
    private TextView carPark;
    private TextView carStartTime;
    private TextView carEndTime;
    private TextView carType;
    /**
     * When the extra is missing, onCreate fills nothing and every view keeps its layout default.
     */
    private MemberCardModel mModel;
    /**
     * "2" makes goBack reopen MainActivity on the mine tab; any other value, or none, just
     * finishes.
     */
    private String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("畅停卡详情");
        showBack();
        mModel = (MemberCardModel) getIntent().getSerializableExtra("MemberCardModel");
        key = getIntent().getStringExtra("key");
        if (mModel != null) {
            if (!StringUtil.isEmpty(mModel.getCar_id()))
                carNum.setText(mModel.getCar_id());

            // Prefers full_name and falls back to park_name; when both are empty the view is left
            // unchanged.
            if (!StringUtil.isEmpty(mModel.getFull_name())) {
                carPark.setText(mModel.getFull_name());
            } else if (!StringUtil.isEmpty(mModel.getPark_name())) {
                carPark.setText(mModel.getPark_name());
            }

            // An empty type counts as "1". For example, type "3" sets the half-year background,
            // the name "<park>半年卡" and the charge "<value>/半年". Unknown codes set no background
            // and use "其它卡" with a "/月" suffix.
            String type = StringUtil.isEmpty(mModel.getCard_type()) ? "1" : mModel.getCard_type();
            String tip;
            String tip1;
            if (type.equals("1")) {
                monthCardIv.setBackgroundResource(R.mipmap.month_car_bg);
                tip = "月卡";
                tip1 = "/月";
            } else if (type.equals("2")) {
                monthCardIv.setBackgroundResource(R.mipmap.three_month_car_bg);
                tip = "季卡";
                tip1 = "/季";
            } else if (type.equals("3")) {
                monthCardIv.setBackgroundResource(R.mipmap.half_year_car_bg);
                tip = "半年卡";
                tip1 = "/半年";
            } else if (type.equals("4")) {
                monthCardIv.setBackgroundResource(R.mipmap.year_car_bg);
                tip = "年卡";
                tip1 = "/年";
            } else {
                tip = "其它卡";
                tip1 = "/月";
            }

            if (!StringUtil.isEmpty(mModel.getFull_name())) {
                parkCardName.setText(mModel.getFull_name() + tip);
            } else if (!StringUtil.isEmpty(mModel.getPark_name())) {
                parkCardName.setText(mModel.getPark_name() + tip);
            }

            carCharges.setText(mModel.getMonth_value() + tip1);

            // An empty state counts as "1"; codes other than 1, 2 or 3 leave the state text as it
            // is.
            String state = StringUtil.isEmpty(mModel.getCar_state()) ? "1" : mModel.getCar_state();
            if ("1".equals(state)) {//未月卡到期  使用中
                cardState.setText("使用中");
            } else if ("2".equals(state)) {//2:已过期月卡
                cardState.setText("已过期");
            } else if ("3".equals(state)) {//暂停使用
                cardState.setText("已暂停");
            }

            String startDate = DateUtils.getDate1(mModel.getStart_date(), "yyyy-MM-dd");
            carStartTime.setText(startDate);
            String endDate = DateUtils.getDate1(mModel.getEnd_date(), "yyyy-MM-dd");
            carEndTime.setText(endDate);

            // An empty plate code counts as "1"; codes other than 1, 3, 6 or 7 leave the type text
            // unchanged.
            String plateColor = StringUtil.isEmpty(mModel.getCar_type()) ? "1" : mModel.getCar_type();
            if ("1".equals(plateColor)) {
                carType.setText("蓝牌车");
            }
            //3黄牌车 6绿牌车 7白牌
            else if ("3".equals(plateColor)) {
                carType.setText("黄牌车");
            } else if ("6".equals(plateColor)) {
                carType.setText("绿牌车");
            } else if ("7".equals(plateColor)) {
                carType.setText("白牌车");
            }
            // Runs last so that it overrides the state label: a non-empty end date for which
            // DateCompare1 returns false always shows "已过期", whatever car_state says.
            if (!StringUtil.isEmpty(mModel.getEnd_date()) && !DateUtils.DateCompare1(mModel.getEnd_date())) {
                cardState.setText("已过期");
            }
        }
    }

    @Override
    protected void goBack() {
        super.goBack();
        if (!StringUtil.isEmpty(key) && key.equals("2")) {
            NotificationCenter.defaultCenter.postNotification("upto_mine");
            readyGo(MainActivity.class);
        } else {
            finish();
        }
    }

    @Override
    protected View onCreateContentView() {
        // The views are bound here because onCreate fills them right after super.onCreate.
        View childView = inflateContentView(R.layout.activity_member_card_detail);
        monthCardIv = (ImageView) childView.findViewById(R.id.month_card_iv);
        parkCardName = (TextView) childView.findViewById(R.id.park_card_name);
        cardState = (TextView) childView.findViewById(R.id.card_state);
        carNum = (TextView) childView.findViewById(R.id.car_num);
        carCharges = (TextView) childView.findViewById(R.id.car_charges);
        carPark = (TextView) childView.findViewById(R.id.car_park);
        carStartTime = (TextView) childView.findViewById(R.id.car_start_time);
        carEndTime = (TextView) childView.findViewById(R.id.car_end_time);
        carType = (TextView) childView.findViewById(R.id.car_type);
        return childView;
    }
}
