/*
 * Lets the user pick a start date and a quantity for a member card passed in as a MemberCardModel.
 * It then asks the server whether that car may buy the card, and if so hands the updated model to
 * BuyVipCardActivity. The start date is kept twice: statTime in yyyy-MM-dd for display and the
 * request, and the model's start_date in yyyyMMdd. Both start as today, and the date picker
 * updates them together. The picker is only built when the intent carries a model.
 */
package com.nq.nqclient.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nq.nqclient.R;
import com.nq.nqclient.function.RequestCallback;
import com.nq.nqclient.function.UserTransactionFunction;
import com.nq.nqclient.model.IsBind;
import com.nq.nqclient.model.MemberCardModel;
import com.nq.nqclient.tool.MoneyUtil;

import foundation.base.activity.BaseActivity;
import foundation.date.DateUtils;
import foundation.pickerview.builder.TimePickerBuilder;
import foundation.pickerview.listener.CustomListener;
import foundation.pickerview.listener.OnTimeSelectListener;
import foundation.pickerview.view.TimePickerView;
import foundation.util.StringUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BuyCardActivity extends BaseActivity {

    private EditText etCarCount;
    private Button btnPay;
    private MemberCardModel mModel;
    private TextView tvCarNum;
    private RelativeLayout RlCarStartDate;
    private TextView tvCarStartDate;
    private TimePickerView startTimePickerView;
    private String statTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("畅停卡购买");
        showBack();

        // The model arrives under the extra key MemberCardModel; without it nothing is filled in
        // and no picker is created.
        mModel = (MemberCardModel) getIntent().getSerializableExtra("MemberCardModel");

        RlCarStartDate.setOnClickListener(this);
        btnPay.setOnClickListener(this);
        if (mModel != null) {
            mModel.setStart_date(DateUtils.getDate2(DateUtils.getCurrentTime(), "yyyyMMdd"));
            tvCarNum.setText(mModel.getCar_id());
            statTime = DateUtils.getDate2(DateUtils.getCurrentTime(), "yyyy-MM-dd");
            tvCarStartDate.setText(statTime);
            initDatePicker();
        }
    }

    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.activity_buy_card);
        tvCarNum = view.findViewById(R.id.tvCarNum);
        RlCarStartDate = view.findViewById(R.id.RlCarStartDate);
        tvCarStartDate = view.findViewById(R.id.tvCarStartDate);
        etCarCount = view.findViewById(R.id.etBuyCarCount);
        btnPay = view.findViewById(R.id.btnPay);
        return view;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.RlCarStartDate:
                startTimePickerView.show();
                break;
            case R.id.btnPay:
                // The quantity must be non-empty and not above 12, and it is passed on as the
                // typed string.
                final String count = etCarCount.getText().toString().trim();
                if (StringUtil.isEmpty(count)) {
                    showToast("请输入你要购买的数量!");
                    return;
                }
                if (MoneyUtil.moneyCompareLarge(count, "12")) {
                    showToast("购买数量不能超过12份哦!");
                    return;
                }
                // Sends the role id, the car id, statTime converted to yyyyMMdd and the fixed
                // argument "1". Only isCanBuy equal to "1" on the first entry moves on: the
                // quantity and card_title "1" are stored in the model before forwarding it. Any
                // other value ends without a message.
                UserTransactionFunction.isCanBuyCarDMember(mContext, TAG, mModel.getFees_roleid(), mModel.getCar_id(), DateUtils.getDate3(statTime, "yyyyMMdd"), "1", new RequestCallback() {
                    @Override
                    public void onResult(boolean success, Object result, String msg) {
                        if (isDestroy) {
                            return;
                        }
                        hideLoading();
                        if (success) {
                            List<IsBind> isBinds = (List<IsBind>) result;
                            if (isBinds == null) {
                                showToast(msg);
                            } else if (isBinds.size() > 0) {
                                IsBind isBind = isBinds.get(0);
                                if (isBind.getIsCanBuy().equals("1")) {
                                    mModel.setBuy_num(count);
                                    mModel.setCard_title("1");
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("MemberCardModel", mModel);
                                    readyGo(BuyVipCardActivity.class, bundle);
                                }
                            } else {
                                showToast(result.toString());
                            }
                        } else {
                            showToast(result.toString());
                        }
                    }
                });
                break;
        }
    }

    /**
     * Year-month-day picker that opens on today. Today is the earliest date and the end of 2099
     * from DateUtils is the latest, so a start date in the past cannot be chosen.
     */
    private void initDatePicker() {
        Calendar selectedDate = Calendar.getInstance();
        // Selecting a date rewrites statTime, the label and the model's start_date from the same
        // Date, which keeps the two formats in step.
        startTimePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                statTime = DateUtils.getTime(date, "yyyy-MM-dd");
                tvCarStartDate.setText(statTime);
                mModel.setStart_date(DateUtils.getTime(date, "yyyyMMdd"));
            }

            @Override
            public void onTimeSelect(Date date, Date date2, View v) {

            }
        })
                .setDate(selectedDate)
                .setRangDate(selectedDate, DateUtils.getCalendarByDateStr(DateUtils.DateToString1(DateUtils.getEndDayOf2099Year())))
                .setLayoutRes(R.layout.pickerview_select_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvFinish = v.findViewById(R.id.tv_finish);
                        TextView tvCancle = v.findViewById(R.id.tv_cancle);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData pushes the wheel's current date into onTimeSelect
                                // before the picker closes; cancel only dismisses it, keeping the
                                // previous date.
                                startTimePickerView.returnData();
                                startTimePickerView.dismiss();
                            }
                        });
                        tvCancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startTimePickerView.dismiss();
                            }
                        });
                    }
                })
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.GRAY)
                .isDialog(false)
                .setType(new boolean[]{true, true, true, false, false, false})
                .build();
    }
}
