/*
 * Runs a screen where the user picks one of their cars and either buys the package card passed in
 * the intent or renews a card they already own, then hands the chosen card to BuyVipCardActivity
 * for payment. onCreate first loads the user's cars, and only if there are any does it load the
 * cards already bought. Tapping the car row opens selectCar, which compares the chosen car with
 * those owned cards. The result is either the buy panel (updateNoVipBuyCardUI or updateBuyCardUI)
 * or a renewal prompt (showOutDateDialog leading to updateRenewCardUI). Each path leaves the card
 * to submit in mMemberCardModel, and the pay button reads it back after a server eligibility
 * check.
 */
package com.nq.nqclient.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nq.nqclient.R;
import com.nq.nqclient.adapter.CarBuyCardAdapter;
import com.nq.nqclient.common.AppContext;
import com.nq.nqclient.function.RequestCallback;
import com.nq.nqclient.function.UserTransactionFunction;
import com.nq.nqclient.model.CarMemberModel;
import com.nq.nqclient.model.CarModel;
import com.nq.nqclient.model.IsBind;
import com.nq.nqclient.model.MemberCardModel;
import com.nq.nqclient.tool.MoneyUtil;

import foundation.base.activity.BaseActivity;
import foundation.date.DateUtils;
import foundation.helper.DialogHelper;
import foundation.log.LogUtil;
import foundation.pickerview.builder.TimePickerBuilder;
import foundation.pickerview.listener.CustomListener;
import foundation.pickerview.listener.OnTimeSelectListener;
import foundation.pickerview.view.TimePickerView;
import foundation.util.ScreenUtils;
import foundation.util.StringUtil;
import foundation.widget.popview.BottomView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BuyOrRenewCardActivity extends BaseActivity {


    /**
     * Built once in initDatePicker and shown from the start-date row; a confirmed pick rewrites
     * statTime and the start date of mMemberCardModel.
     */
    private TimePickerView startTimePickerView;

    /**
     * Cached renewal prompt. Both of its buttons set it back to null, so the next
     * showOutDateDialog call builds a new one whose listeners hold the newly matched card instead
     * of the first one.
     */
    private AlertDialog viewDialog2;

    /**
     * The package read from the intent. Its id, card type, car type, region code, month value and
     * name are copied into every card sent to payment, and the car lookups below only start when
     * it is non-null.
     */
    private CarMemberModel carMemberModel; //套餐卡 信息

    private RelativeLayout rlCarNum;
    private TextView tvCarNum;  //车牌号
    private BottomView selectCar;

    private LinearLayout llBuyCard;  //买卡的布局
    private RelativeLayout RlCarFutureDate; //套餐卡未来开始时间
    private TextView tvCarFutureDate;  //套餐卡开始时间
    private TextView tvBuyCardTips;   //套餐卡有效期描述

    private LinearLayout llRenewCard; //续费卡的布局
    private TextView tvCarLastDate; //套餐卡最后失效时间
    private TextView tvCardType;  //套餐卡类型

    private Button btnPay;//立即支付

    private List<CarModel> carModels;//车辆列表

    private List<MemberCardModel> memberCardModels;//用户已经购买的会员列表

    /**
     * The card the pay button submits: card_title "1" marks a purchase and "2" a renewal. It stays
     * null until a car has been chosen or a renewal accepted.
     */
    private MemberCardModel mMemberCardModel;

    /**
     * Start day as yyyy-MM-dd, used for the date label and as the base date of the end-date
     * calculation in buy mode; mMemberCardModel keeps the same day as yyyyMMdd in its start date.
     */
    private String statTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("套餐卡购买");
        showBack();
        carMemberModel = (CarMemberModel) getIntent().getSerializableExtra("CarMemberModel");

        // These view fields are used right after super.onCreate, so onCreateContentView must
        // already have bound them by this point.
        rlCarNum.setOnClickListener(this);
        RlCarFutureDate.setOnClickListener(this);
        btnPay.setOnClickListener(this);
        initDatePicker();
        if (carMemberModel != null) {
            // The two requests are chained: the owned-card list is fetched only inside a
            // successful car query that returned at least one car.
            UserTransactionFunction.queryCarInfos(mContext, TAG,
                    AppContext.getInstance().getAppPref().getUserInfo().getCust_id(), new RequestCallback() {
                        @Override
                        public void onResult(boolean isSuccess, Object result, String other) {
                            // A reply can arrive after the screen is closed; returning early keeps
                            // the callback from touching views or toasts of a destroyed activity.
                            if (isDestroy) {
                                return;
                            }
                            hideLoading();
                            if (isSuccess) {
                                carModels = (List<CarModel>) result;
                                //选购的车牌判断
                                if (carModels != null && carModels.size() > 0) {
                                    // selectCar reads memberCardModels to choose between buying
                                    // and renewing. If a car is picked before this reply arrives,
                                    // the list is still null and the car is treated as having no
                                    // cards.
                                    UserTransactionFunction.getMemberList(mContext, TAG,
                                            AppContext.getInstance().getAppPref().getUserInfo().getCust_id()
                                            , "", new RequestCallback() {
                                                @Override
                                                public void onResult(boolean isSuccess, Object result,
                                                                     String other) {
                                                    if (isDestroy) {
                                                        return;
                                                    }
                                                    hideLoading();
                                                    if (isSuccess) {
                                                        memberCardModels = (List<MemberCardModel>) result;

                                                    } else {
                                                        showToast(result.toString());
                                                    }
                                                }
                                            });
                                } else {
                                    // carModels stays empty here, so onClick ignores taps on the
                                    // car row and no car can be chosen.
                                    showToast("您还未绑定车辆!");
                                }
                            } else {
                                showToast(result.toString());
                            }
                        }
                    });
        }

    }


    /**
     * Shows a bottom sheet listing the user's cars; a new BottomView is created on every call. A
     * tap on a car writes the plate into tvCarNum and switches the panels from the owned cards,
     * while cancel clears the choice and hides every panel.
     */
    private void selectCar(final List<CarModel> models) {
        selectCar = new BottomView(mContext, R.style.BottomScheme, R.layout.layout_select_car);
        selectCar.setAnimation(R.style.AnimationBottomFade);
        selectCar.showBottomView(true);
        TextView tvTitle = (TextView) selectCar.getView().findViewById(R.id.tvTitle);
        tvTitle.setText("选择车牌");


        ListView lvCar = (ListView) selectCar.getView().findViewById(R.id.lvCar);
        CarBuyCardAdapter adapter = new CarBuyCardAdapter(mContext);
        lvCar.setAdapter(adapter);
        adapter.setDatas(models);
        lvCar.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final CarModel model = models.get(position);
                tvCarNum.setText(model.getCar_id());
                if (memberCardModels != null && memberCardModels.size() > 0) {
                    // Every owned card re-renders the panel and resets mMemberCardModel until a valid
                    // card of the chosen car, type and region offers its renewal.
                    for (MemberCardModel memberCardModel : memberCardModels) {
                        // Cards in state "2" skip the validity check entirely, so they can only
                        // lead to the buy panel, never to the renewal prompt.
                        if (memberCardModel.getCar_state().equals("2")) {
                            setTitle("套餐卡购买");
                            if (memberCardModel.getCar_id().equals(model.getCar_id())) {
                                LogUtil.d(TAG, "1---" + memberCardModel.getCar_id());
                                updateBuyCardUI(memberCardModel);
                            } else {
                                LogUtil.d(TAG, "2---" + model.getCar_id());
                                updateNoVipBuyCardUI(model);
                            }
                        } else {
                            //判断是否是月卡是否在有效期内
                            if (DateUtils.DateCompare1(memberCardModel.getEnd_date())) {
                                //判断已买的会员卡和准备购买的会员卡存在同一停车场同一车辆
                                if (memberCardModel.getCar_id().equals(model.getCar_id())
                                        && memberCardModel.getCar_type().equals(model.getCar_type())
                                        && memberCardModel.getRegion_code().equals(carMemberModel.getRegion_code())) {
                                    // A still-valid card for the same car, car type and package
                                    // region leads to the renewal prompt. The break keeps later
                                    // cards in the list from re-rendering the buy panel over that
                                    // offer.
                                    showOutDateDialog(memberCardModel);
                                    break;

                                } else {
                                    setTitle("套餐卡购买");
                                    if (memberCardModel.getCar_id().equals(model.getCar_id())) {
                                        LogUtil.d(TAG, "3---" + model.getCar_id());
                                        updateBuyCardUI(memberCardModel);
                                    } else {
                                        LogUtil.d(TAG, "4---" + model.getCar_id());
                                        updateNoVipBuyCardUI(model);
                                    }
                                }
                            } else {
                                setTitle("套餐卡购买");
                                if (memberCardModel.getCar_id().equals(model.getCar_id())) {
                                    LogUtil.d(TAG, "5---" + model.getCar_id());
                                    updateBuyCardUI(memberCardModel);
                                } else {
                                    LogUtil.d(TAG, "6---" + model.getCar_id());
                                    updateNoVipBuyCardUI(model);
                                }
                            }
                        }
                    }
                } else {

                    setTitle("套餐卡购买");
                    LogUtil.d(TAG, "7---" + model.getCar_id());
                    updateNoVipBuyCardUI(model);
                }
                // The sheet closes on every tap, including when the renewal dialog has just been
                // shown.
                selectCar.dismissBottomView();
            }
        });
        selectCar.getView().findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectCar.dismissBottomView();

                // Clearing the plate and hiding both panels and the pay button means the pay
                // button cannot be pressed until another car is chosen.
                tvCarNum.setHint("请选择你想要购买车牌号");
                tvCarNum.setText("");
                llBuyCard.setVisibility(View.GONE);
                llRenewCard.setVisibility(View.GONE);
                btnPay.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Starts a fresh purchase for a car with no matching owned card: shows the buy panel with
     * today as the start date and builds a new card from the car and the package. card_title "1"
     * later sends the pay button through the car-type check.
     */
    private void updateNoVipBuyCardUI(CarModel model) {
        llBuyCard.setVisibility(View.VISIBLE);
        llRenewCard.setVisibility(View.GONE);
        btnPay.setVisibility(View.VISIBLE);

        statTime = DateUtils.getDate2(DateUtils.getCurrentTime(), "yyyy-MM-dd");
        tvCarFutureDate.setText(statTime);

        MemberCardModel newMemberCard = new MemberCardModel();
        newMemberCard.setCard_title("1");
        newMemberCard.setCar_id(model.getCar_id());
        newMemberCard.setRegion_code(carMemberModel.getRegion_code());
        newMemberCard.setCust_id(model.getCust_id());
        newMemberCard.setCar_type(model.getCar_type());
        // Package id stored as text; the pay button sends it to the eligibility check as
        // fees_roleid.
        newMemberCard.setFees_roleid(carMemberModel.getId() + "");
        newMemberCard.setPark_name(carMemberModel.getCust_name());
        newMemberCard.setCard_type(carMemberModel.getCard_type() + "");
        // The same day as statTime, but in yyyyMMdd; that is the format the eligibility check and
        // the payment screen receive.
        newMemberCard.setStart_date(DateUtils.getDate2(DateUtils.getCurrentTime(), "yyyyMMdd"));

        mMemberCardModel = newMemberCard;
        showLastDate(1);
    }

    //type 1买卡  ；2 续费卡
    private void showLastDate(int type) {
        LogUtil.d(TAG, "type" + type);
        String lastDate;
        String cardTypeMonth;
        // Maps the package card type to a month count: "2" gives "3", "3" gives "6", "4" gives
        // "12", and "1" or any other value gives "1". For example, a package of type "3" runs for
        // 6 months.
        if (!carMemberModel.getCard_type().equals("1")) {
            if (carMemberModel.getCard_type().equals("2")) {
                cardTypeMonth = "3";
            } else if (carMemberModel.getCard_type().equals("3")) {
                cardTypeMonth = "6";
            } else if (carMemberModel.getCard_type().equals("4")) {
                cardTypeMonth = "12";
            } else {
                cardTypeMonth = "1";
            }
        } else {
            cardTypeMonth = "1";
        }
        // Turns the month count into an int through MoneyUtil.moneyMulOfNotPoint with "1";
        // parseInt throws if that result is not a plain integer.
        int num = Integer.parseInt(MoneyUtil.moneyMulOfNotPoint("1", cardTypeMonth));
        // Buy mode counts from the chosen statTime. Renew mode counts from the card's start date,
        // which the renewal button has set to the old end date, reformatted from yyyyMMdd to
        // yyyy-MM-dd.
        lastDate = DateUtils.getFutureDayByMonth(num, type == 1 ? statTime :
                DateUtils.getDate1(mMemberCardModel.getStart_date(), "yyyy-MM-dd"));
        // Only buy mode writes the start and end dates into the tip text; in renew mode the
        // computed end date is not shown.
        if (type == 1) {
            tvBuyCardTips.setText("套餐卡开始时间：" + statTime + "套餐卡结束时间：" + lastDate);
        }

    }


    /**
     * Buys again for a car that already has a card. The owned card object from memberCardModels is
     * changed in place, so the new title, package id and today's start date also show up in that
     * list entry.
     */
    private void updateBuyCardUI(MemberCardModel model) {
        llBuyCard.setVisibility(View.VISIBLE);
        llRenewCard.setVisibility(View.GONE);
        btnPay.setVisibility(View.VISIBLE);

        statTime = DateUtils.getDate2(DateUtils.getCurrentTime(), "yyyy-MM-dd");
        tvCarFutureDate.setText(statTime);

        mMemberCardModel = model;
        mMemberCardModel.setCard_title("1");
        mMemberCardModel.setFees_roleid(carMemberModel.getId() + "");
        mMemberCardModel.setStart_date(DateUtils.getDate2(DateUtils.getCurrentTime(), "yyyyMMdd"));

        showLastDate(1);
    }


    /**
     * Asks whether to renew the still-valid card from its expiry date. The message shows the end
     * date as yyyy/MM/dd.
     */
    private void showOutDateDialog(final MemberCardModel model) {
        if (viewDialog2 == null) {
            View view = inflateContentView(R.layout.call_phone);
            TextView title = (TextView) view.findViewById(R.id.txt_title);
            title.setText("您已为当前车辆购买过该停车场畅停卡");
            TextView msg = (TextView) view.findViewById(R.id.txt_msg);
            msg.setText("原畅停卡当前生效中，将于" + DateUtils.getDate1(model.getEnd_date(), "yyyy/MM/dd") + "过期，是否从到期日续费?");
            Button btn_neg = (Button) view.findViewById(R.id.btn_neg);
            btn_neg.setText("取消");
            Button btn_neu = (Button) view.findViewById(R.id.btn_neu);
            btn_neu.setText("续费");
            // Declining resets the screen the same way the sheet's cancel button does, so nothing
            // is left to pay for.
            btn_neg.setOnClickListener(v -> {
                viewDialog2.dismiss();
                viewDialog2 = null;
                tvCarNum.setHint("请选择你想要购买车牌号");
                tvCarNum.setText("");
                llBuyCard.setVisibility(View.GONE);
                llRenewCard.setVisibility(View.GONE);
                btnPay.setVisibility(View.GONE);
            });
            // Accepting turns the owned card into a renewal: its start becomes its old end date,
            // its title becomes "2" and the package id and card type are overwritten.
            // updateRenewCardUI then shows the renewal panel.
            btn_neu.setOnClickListener(v -> {
                viewDialog2.dismiss();
                viewDialog2 = null;
                setTitle("畅停卡续费");
                mMemberCardModel = model;
                LogUtil.d(TAG, "8---" + model.getCar_id());
                mMemberCardModel = model;
                mMemberCardModel.setStart_date(mMemberCardModel.getEnd_date());
                mMemberCardModel.setCard_title("2");
                mMemberCardModel.setFees_roleid(carMemberModel.getId() + "");
                mMemberCardModel.setCard_type(carMemberModel.getCard_type() + "");
                updateRenewCardUI(model);
            });
            viewDialog2 = DialogHelper.getViewDialog(mContext, view);
        }
        // The window size is applied after show, making the dialog 200 px narrower than the
        // screen; the isShowing check keeps a second call from showing it twice.
        if (!viewDialog2.isShowing()) {
            viewDialog2.show();
            DialogHelper.setDialogWindowAttr(viewDialog2, mContext, ScreenUtils.getScreenWidth(mContext) - 200);
        }
    }


    /**
     * Shows the renewal panel with the current end date and a label for the package type.
     */
    private void updateRenewCardUI(MemberCardModel model) {
        llBuyCard.setVisibility(View.GONE);
        llRenewCard.setVisibility(View.VISIBLE);
        btnPay.setVisibility(View.VISIBLE);


        tvCarLastDate.setText(DateUtils.getDate1(model.getEnd_date(), "yyyy-MM-dd"));

        String cardName = carMemberModel.getCard_type();

        // Types "1" to "4" each get their own label; any other type leaves whatever text
        // tvCardType already had.
        if (cardName.equals("1")) {
            tvCardType.setText("月卡");
        } else if (cardName.equals("2")) {
            tvCardType.setText("季卡");
        } else if (cardName.equals("3")) {
            tvCardType.setText("半年卡");
        } else if (cardName.equals("4")) {
            tvCardType.setText("年卡");
        }
        showLastDate(2);
    }


    @Override
    protected View onCreateContentView() {
        // Binds all views that onCreate and the UI methods use; it must run before any of them.
        View view = inflateContentView(R.layout.activity_buy_or_renew_card);

        rlCarNum = (RelativeLayout) view.findViewById(R.id.RlCarNum);
        tvCarNum = (TextView) view.findViewById(R.id.tvCarNum);
        llBuyCard = (LinearLayout) view.findViewById(R.id.LlBuyCard);
        RlCarFutureDate = (RelativeLayout) view.findViewById(R.id.RlCarFutureDate);
        tvCarFutureDate = (TextView) view.findViewById(R.id.tvCarFutureDate);
        tvBuyCardTips = (TextView) view.findViewById(R.id.tvBuyCardTips);

        llRenewCard = (LinearLayout) view.findViewById(R.id.LlRenewCard);
        tvCarLastDate = (TextView) view.findViewById(R.id.tvCarLastDate);
        tvCardType = (TextView) view.findViewById(R.id.tvCardType);
        btnPay = (Button) view.findViewById(R.id.btnPay);
        return view;
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.RlCarNum:
                //有车辆时弹出车牌选择
                if (carModels != null && carModels.size() > 0) {
                    selectCar(carModels);
                }
                break;
            case R.id.RlCarFutureDate: //套餐卡未来开始时间
                // Opens the start-date picker. Confirming a date writes into mMemberCardModel, so
                // a car has to be chosen first.
                startTimePickerView.show();

                break;
            case R.id.btnPay:
                // Both titles set the quantity to one. Only a purchase (title "1") also has to
                // match the package's car type, which is compared as text.
                if (mMemberCardModel.getCard_title().equals("2")) {
                    mMemberCardModel.setBuy_num("1");
                } else if (mMemberCardModel.getCard_title().equals("1")) {
                    mMemberCardModel.setBuy_num("1");
                    //判断车牌类型是否一致
                    if (mMemberCardModel.getCar_type().equals(carMemberModel.getCar_type() + "")) {

                    } else {
                        showToast("您选择的车辆类型与畅停卡类型不一致!");
                        return;
                    }
                }

                // The server decides from the package id, car, start date and buy-or-renew flag
                // whether the card may be bought; the payment screen opens only after this check.
                UserTransactionFunction.isCanBuyCarDMember(mContext, TAG, mMemberCardModel.getFees_roleid(),
                        mMemberCardModel.getCar_id(), mMemberCardModel.getStart_date(), mMemberCardModel.getCard_title(), new RequestCallback() {
                            @Override
                            public void onResult(boolean isSuccess, Object result,
                                                 String other) {
                                if (isDestroy) {
                                    return;
                                }
                                hideLoading();
                                if (isSuccess) {
                                    List<IsBind> models = (List<IsBind>) result;
                                    if (models != null) {
                                        if (models.size() > 0) {
                                            // Only the first IsBind entry is read. Any value other
                                            // than "1" ends here with no navigation and no
                                            // message.
                                            if (models.get(0).getIsCanBuy().equals("1")) {
                                                Bundle bundle = new Bundle();
                                                mMemberCardModel.setMonth_value(carMemberModel.getMonth_value() + "");
                                                mMemberCardModel.setPark_name(carMemberModel.getCust_name());
                                                if (!StringUtil.isEmpty(carMemberModel.getRegion_code())) {
                                                    // The park code is the region code with its last two
                                                    // characters removed; for example, "12345678"
                                                    // becomes "123456". An empty region code leaves the
                                                    // park code unset.
                                                    mMemberCardModel.setPark_code(carMemberModel.getRegion_code().substring(0, carMemberModel.getRegion_code().length() - 2));
                                                }

                                                bundle.putSerializable("MemberCardModel", mMemberCardModel);
                                                // The finished card is passed to BuyVipCardActivity
                                                // under the key "MemberCardModel".
                                                readyGo(BuyVipCardActivity.class, bundle);
                                            }
                                        } else {
                                            showToast(result.toString());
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
            default:
                break;
        }
    }

    private void initDatePicker() {
        // Sets up a year-month-day picker whose range starts today and ends at the date
        // DateUtils.getEndDayOf2099Year returns, so past start dates cannot be chosen.
        Calendar selectedDate1 = Calendar.getInstance();
        startTimePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                // Keeps both formats in step: yyyy-MM-dd for the label and for showLastDate, and
                // yyyyMMdd for the card sent to the server.
                statTime = DateUtils.getTime(date, "yyyy-MM-dd");

                tvCarFutureDate.setText(statTime);
                mMemberCardModel.setStart_date(DateUtils.getTime(date, "yyyyMMdd"));
            }

            @Override
            public void onTimeSelect(Date date, Date date1, View view) {

            }
        })
                .setDate(selectedDate1)// 如果不设置的话，默认是系统时间
                .setRangDate(selectedDate1, DateUtils.getCalendarByDateStr(DateUtils.DateToString1(DateUtils.getEndDayOf2099Year())))
                .setLayoutRes(R.layout.pickerview_select_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        TextView tv_finish = (TextView) v.findViewById(R.id.tv_finish);
                        TextView tv_cancle = (TextView) v.findViewById(R.id.tv_cancle);

                        tv_finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the wheel's date to onTimeSelect, which updates
                                // statTime; only after that does showLastDate(1) rebuild the tip
                                // with the new start.
                                startTimePickerView.returnData();
                                startTimePickerView.dismiss();
                                showLastDate(1);
                            }
                        });
                        tv_cancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startTimePickerView.dismiss();
                            }
                        });
                    }
                })
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(Color.GRAY)
                .isDialog(false)//是否显示为对话框样式
                .setType(new boolean[]{true, true, true, false, false, false})
                .build();
    }

}
