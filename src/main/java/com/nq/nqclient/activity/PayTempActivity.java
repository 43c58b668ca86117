/*
 * Takes one parking fee through to payment, with a choice of the account balance or the
 * WEIXIN_PAY, ALIPAY, CCBWALLETPAY or CCBPAY channels. The amounts come from the intent extras and
 * are worked out again on each tap of the pay button. Every path first asks
 * UserTransactionFunction.calcParkingAmt for a fresh fee and pays only when it still equals the
 * fee the screen was opened with. If the fee has changed, the user is moved to
 * ParkingDetailActivity with freshly queried parking data. Results arrive in three ways: SDK
 * listener callbacks, EventBus events, and NotificationCenter keys. Each success ends in
 * PaySuccActivity, and each failure turns the pay button back on.
 */
package com.nq.nqclient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nq.nqclient.R;
import com.nq.nqclient.alipay.AliPayUtils;
import com.nq.nqclient.alipay.CCbPayUtils;
import com.nq.nqclient.api.ApiHelper;
import com.nq.nqclient.api.BaseRestApi;
import com.nq.nqclient.common.AppContext;
import com.nq.nqclient.eventbus.EventFinishType;
import com.nq.nqclient.eventbus.EventWxPayType;
import com.nq.nqclient.function.RequestCallback;
import com.nq.nqclient.function.UserTransactionFunction;
import com.nq.nqclient.model.AssetsModel;
import com.nq.nqclient.model.BaseModel1;
import com.nq.nqclient.model.BaseModel17;
import com.nq.nqclient.model.BaseModel18;
import com.nq.nqclient.model.BestCoupon;
import com.nq.nqclient.model.CCbBinderModer;
import com.nq.nqclient.model.CCbModel;
import com.nq.nqclient.model.CCbWalletModel;
import com.nq.nqclient.model.CalcParkingModel;
import com.nq.nqclient.model.IsBind;
import com.nq.nqclient.model.ParkingParkModel;
import com.nq.nqclient.model.WxModel;
import com.nq.nqclient.tool.MoneyUtil;
import com.nq.nqclient.tool.XyTool;
import com.nq.nqclient.wxapi.WxPay;

import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;
import foundation.util.JSONUtils;
import foundation.util.StringUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the SDK callbacks and NotificationListener so that each payment route can report back
 * here. The views are created in onCreateContentView and then used by onCreate, so they must be
 * assigned by the time super.onCreate returns.
 */
public class PayTempActivity extends BaseActivity implements AliPayUtils.AliPayListener, CCbPayUtils.CCbPayListener, NotificationListener {
    /**
     * Set from the "parkingParkModel" extra; it supplies the serial number, car id, park and
     * region codes, entry time and the preamt amount used in every sum.
     */
    private ParkingParkModel parkingParkModel;
    /**
     * Set from the "calcParkingModel" extra; its parkamt is the reference fee that each fresh
     * calcParkingAmt result is compared against before paying.
     */
    private CalcParkingModel calcParkingModel;
    /**
     * Set from the "bestCoupon" extra; null means no coupon, and then every sum leaves the coupon
     * term out.
     */
    private BestCoupon bestCoupon;
    /**
     * Set from the "assetsModel" extra; its fundbal is the balance checked before a BALANCE
     * payment.
     */
    private AssetsModel assetsModel;
    private TextView payMoney;
    /**
     * Only the amount shown on screen, set by selectedPayFlag; pay() and payWxOrAli() work out
     * their own amounts and never read this field.
     */
    private String parkamt;
    private RelativeLayout balanceContainer, ccbWalletPayCcontainer, zfbPayCcontainer, ccbPayCcontainer, wxPayContainer;
    private ImageView weixinIcon, aliIcon, ccbWalletIcon, balanceIcon, ccbIcon;
    private Button btPay;
    /**
     * The chosen payment route, one of the XyTool.PayFlag constants; selectedPayFlag writes it and
     * pay() switches on it, with BALANCE as the starting route.
     */
    private int mPayFlag = XyTool.PayFlag.BALANCE;
    private TextView balanceMoney;
    private BaseModel18.ResultBean resultModel;
    /**
     * String flag from the "isFirst" extra; only the exact value "true" turns on the first-payment
     * pricing, where 1 is charged and the rest is counted as discount.
     */
    private String isFirst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view fields are read from this point on, so the super call must stay first.
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; the registration is what lets WxPay
        // results reach onEventMainThread.
        EventBus.getDefault().register(this);
        setTitle("支付");
        showBack();
        // Both keys are routed to onNotification and are removed again in onDestroy.
        NotificationCenter.defaultCenter.addListener("wallet_pay_success", this);
        NotificationCenter.defaultCenter.addListener("wallet_pay_fail", this);
        // The intent must carry both models, because pay(), payWxOrAli() and selectedPayFlag all
        // dereference them.
        calcParkingModel = (CalcParkingModel) getIntent().getSerializableExtra("calcParkingModel");
        parkingParkModel = (ParkingParkModel) getIntent().getSerializableExtra("parkingParkModel");
        bestCoupon = (BestCoupon) getIntent().getSerializableExtra("bestCoupon");
        assetsModel = (AssetsModel) getIntent().getSerializableExtra("assetsModel");
        isFirst = getIntent().getStringExtra("isFirst");
        // With no assets extra the balance label keeps its layout text.
        if (assetsModel != null) {
            balanceMoney.setText("(账户余额" + "¥" + assetsModel.getFundbal() + ")");
        }
        // Forced visible here, which suggests the layout may hide this row by default.
        ccbPayCcontainer.setVisibility(View.VISIBLE);
        balanceContainer.setOnClickListener(this);
        wxPayContainer.setOnClickListener(this);
        zfbPayCcontainer.setOnClickListener(this);
        ccbWalletPayCcontainer.setOnClickListener(this);
        ccbPayCcontainer.setOnClickListener(this);
        btPay.setOnClickListener(this);
        // Marks the balance row and fills in the amount label, because BALANCE is the starting
        // route.
        selectedPayFlag(XyTool.PayFlag.BALANCE);
    }

    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.activity_pay_temp);
        payMoney = (TextView) view.findViewById(R.id.payMoney);
        balanceContainer = (RelativeLayout) view.findViewById(R.id.balanceContainer);
        balanceMoney = (TextView) view.findViewById(R.id.balanceMoney);
        balanceIcon = (ImageView) view.findViewById(R.id.balanceIcon);
        wxPayContainer = (RelativeLayout) view.findViewById(R.id.wxPayContainer);
        weixinIcon = (ImageView) view.findViewById(R.id.weixinIcon);
        zfbPayCcontainer = (RelativeLayout) view.findViewById(R.id.zfbPayCcontainer);
        aliIcon = (ImageView) view.findViewById(R.id.aliIcon);
        ccbWalletPayCcontainer = (RelativeLayout) view.findViewById(R.id.ccbWalletPayCcontainer);
        ccbWalletIcon = (ImageView) view.findViewById(R.id.ccbWalletIcon);
        ccbPayCcontainer = (RelativeLayout) view.findViewById(R.id.ccbPayCcontainer);
        ccbIcon = (ImageView) view.findViewById(R.id.ccbIcon);
        btPay = (Button) view.findViewById(R.id.btPay);
        return view;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.balanceContainer:
                selectedPayFlag(XyTool.PayFlag.BALANCE);
                break;
            case R.id.wxPayContainer:
                selectedPayFlag(XyTool.PayFlag.WEIXIN_PAY);
                break;
            case R.id.zfbPayCcontainer:
                selectedPayFlag(XyTool.PayFlag.ALIPAY);
                break;
            case R.id.ccbWalletPayCcontainer:
                selectedPayFlag(XyTool.PayFlag.CCBWALLETPAY);
                break;
            case R.id.ccbPayCcontainer:
                selectedPayFlag(XyTool.PayFlag.CCBPAY);
                break;
            case R.id.btPay:
                pay();
                break;
        }
    }

    /**
     * Builds the request for the selected route. BALANCE works out its amounts in yuan right here,
     * and the other four routes are passed to payWxOrAli.
     */
    private void pay() {
        switch (mPayFlag) {
            case XyTool.PayFlag.BALANCE:
                // discount_price is sent on as the overPay argument. It becomes "1" when an
                // earlier trade order exists and an amount is still owed, and "0" otherwise.
                String discount = "0", transamt_wall = "0", discount_price = "0";
                // A trade order id that is non-empty and not "0" means part of the fee was already
                // settled, so paidamt is subtracted as well as preamt.
                if (StringUtil.isNotEmpty(parkingParkModel.getTradeorderid()) && !parkingParkModel.getTradeorderid().equals("0")) {
                    // Example: parkamt 10, paidamt 2, preamt 3 gives 10 > 5, so transamt_wall = 5.
                    // If parkamt is 5 or less, the user is told the fee is already paid and
                    // nothing is sent.
                    if (MoneyUtil.moneyCompareLarge(calcParkingModel.getParkamt(), MoneyUtil.moneyAdd(calcParkingModel.getPaidamt(), parkingParkModel.getPreamt()))) {
                        transamt_wall = MoneyUtil.moneySub(calcParkingModel.getParkamt(), MoneyUtil.moneyAdd(calcParkingModel.getPaidamt(), parkingParkModel.getPreamt()));
                        discount_price = "1";
                    } else {
                        showToast("已支付停车费！");
                        return;
                    }
                } else {
                    // Without an earlier order only preamt is subtracted; for example, 10 - 3 = 7.
                    transamt_wall = MoneyUtil.moneySub(calcParkingModel.getParkamt(), parkingParkModel.getPreamt());
                    discount_price = "0";
                }
                // "0" is the coupon code sent when there is no coupon.
                String couponcode = "0";
                if (bestCoupon != null) {
                    // The coupon value is subtracted from the amount due; for example, 5 - 2 = 3.
                    // It is also sent as coupon_amt.
                    discount = bestCoupon.getCoupons_value();
                    couponcode = bestCoupon.getCouponcode();
                    transamt_wall = MoneyUtil.moneySub(transamt_wall, discount);
                }
                // First payment: charge 1, the remainder counts as discount
                if (isFirst.equals("true")) {
                    // Overrides any coupon result. For example, with parkamt 10, preamt 3 and
                    // paidamt 2, discount = 10 - (3 + 2 + 1) = 4 and transamt_wall = 1.
                    discount = MoneyUtil.moneySub(calcParkingModel.getParkamt(), MoneyUtil.moneyAdd(MoneyUtil.moneyAdd(parkingParkModel.getPreamt(), calcParkingModel.getPaidamt()), "1"));
                    transamt_wall = "1";
                }
                // Stops with an insufficient-balance message when fundbal is below the amount to
                // charge, before any network call.
                if (MoneyUtil.moneyCompareSmall(assetsModel.getFundbal(), transamt_wall)) {
                    showToast("余额不足!");
                    return;
                }
                // Turned off so a second tap cannot start a second payment; the callbacks in
                // httpRequest turn it back on.
                btPay.setEnabled(false);
                httpRequest(transamt_wall, discount, discount_price, couponcode);
                break;
            case XyTool.PayFlag.WEIXIN_PAY:
                payWxOrAli(XyTool.PayFlag.WEIXIN_PAY);
                break;
            case XyTool.PayFlag.ALIPAY:
                payWxOrAli(XyTool.PayFlag.ALIPAY);
                break;
            case XyTool.PayFlag.CCBWALLETPAY:
                payWxOrAli(XyTool.PayFlag.CCBWALLETPAY);
                break;
            case XyTool.PayFlag.CCBPAY:
                payWxOrAli(XyTool.PayFlag.CCBPAY);
                break;
        }
    }

    /**
     * Checks the fee again, then pays from the balance. transamt is the yuan amount to charge,
     * coupon_amt the discount, overPay the discount_price flag and coupon_code the coupon. A fixed
     * "0.00" is also sent in the position between coupon_amt and overPay.
     */
    private void httpRequest(String transamt, String coupon_amt, String overPay, String coupon_code) {
        UserTransactionFunction.calcParkingAmt(mContext, TAG, parkingParkModel.getPark_code(), parkingParkModel.getRegion_code(), parkingParkModel.getIntime(), parkingParkModel.getCar_id(), parkingParkModel.getCartype(), new RequestCallback() {
            @Override
            public void onResult(boolean success, Object result, String error) {
                // Callbacks can arrive after the activity is gone, so each one returns early to
                // avoid touching views that were destroyed.
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (success) {
                    List<CalcParkingModel> data = (List<CalcParkingModel>) result;
                    if (data == null) {
                        showToast(error);
                    } else if (data.size() > 0) {
                        CalcParkingModel newCalcParkingModel = data.get(0);
                        // Pays only when the fresh parkamt matches the one the amounts were built
                        // from; for example, if 10.00 has become 12.00 since the screen opened,
                        // the charge is not made.
                        if (newCalcParkingModel != null && MoneyUtil.moneyCompareEqual(newCalcParkingModel.getParkamt(), calcParkingModel.getParkamt())) {
                            // On success, TAG "2" is passed to PaySuccActivity and this screen is
                            // closed; the IsBind item is read but only its presence matters.
                            UserTransactionFunction.payForParkingFeeByBalance(mContext, TAG, parkingParkModel.getSerialno(), transamt, coupon_amt, "0.00", overPay, coupon_code, new RequestCallback() {
                                @Override
                                public void onResult(boolean success, Object result, String error) {
                                    if (isDestroy) {
                                        return;
                                    }
                                    hideLoading();
                                    btPay.setEnabled(true);
                                    if (success) {
                                        List<IsBind> data = (List<IsBind>) result;
                                        if (data == null) {
                                            showToast(error);
                                        } else if (data.size() > 0) {
                                            IsBind model = data.get(0);
                                            Bundle bundle = new Bundle();
                                            bundle.putString("TAG", "2");
                                            readyGoThenKill(PaySuccActivity.class, bundle);
                                        } else {
                                            showToast(result.toString());
                                        }
                                    } else {
                                        showToast(result.toString());
                                    }
                                }
                            });
                        } else if (newCalcParkingModel != null && !MoneyUtil.moneyCompareEqual(newCalcParkingModel.getParkamt(), calcParkingModel.getParkamt())) {
                            showToast("页面等待超时，请重新发起缴费!");
                            UserTransactionFunction.queryParkingInfo(mContext, TAG, parkingParkModel.getCar_id(), "", "", "", new RequestCallback() {
                                @Override
                                public void onResult(boolean success, Object result, String error) {
                                    if (isDestroy) {
                                        return;
                                    }
                                    hideLoading();
                                    if (success) {
                                        List<ParkingParkModel> data = (List<ParkingParkModel>) result;
                                        if (data == null) {
                                            showToast(error);
                                        } else if (data.size() > 0) {
                                            ParkingParkModel model = data.get(0);
                                            if (model != null) {
                                                Bundle bundle = new Bundle();
                                                bundle.putSerializable("ParkingParkModel", model);
                                                // Opens the detail screen with the fresh record and
                                                // closes this one, so that payment starts again from
                                                // new amounts.
                                                readyGo(ParkingDetailActivity.class, bundle);
                                                finish();
                                            }
                                        } else {
                                            showToast(result.toString());
                                        }
                                    } else {
                                        showToast(result.toString());
                                    }
                                }
                            });
                        }
                    } else {
                        showToast(result.toString());
                        btPay.setEnabled(true);
                    }
                } else {
                    showToast(result.toString());
                    btPay.setEnabled(true);
                }
            }
        });
    }

    /**
     * Builds the order for the four channel routes. transamt is the charge in cents, transamt_wall
     * the same charge in yuan, and discount is in cents. It does nothing when parkingParkModel is
     * null.
     */
    private void payWxOrAli(final int payFlag) {
        if (parkingParkModel != null) {
            // For example, parkamt 10, preamt 3 and paidamt 2 give transamt_wall = 5 and transamt
            // = 500 cents.
            String transamt_wall = MoneyUtil.moneySub(calcParkingModel.getParkamt(), MoneyUtil.moneyAdd(parkingParkModel.getPreamt(), calcParkingModel.getPaidamt()));
            // Amount in cents
            String transamt = MoneyUtil.moneyMulOfNotPoint(MoneyUtil.moneySub(calcParkingModel.getParkamt(), MoneyUtil.moneyAdd(parkingParkModel.getPreamt(), calcParkingModel.getPaidamt())), 100 + "");
            String discount;
            // An amount that moneyCompareSmall reports as below "0" stops here with a message,
            // before the button is turned off.
            if (MoneyUtil.moneyCompareSmall(transamt, "0")) {
                showToast("停车费用小于或等于0！");
                return;
            }
            if (isFirst.equals("true")) {
                // For example, 10 - (3 + 2 + 1) = 4 yuan becomes a discount of 400 cents, while
                // the charge is fixed at 100 cents, or 1 yuan.
                discount = MoneyUtil.moneySub(calcParkingModel.getParkamt(), MoneyUtil.moneyAdd(MoneyUtil.moneyAdd(parkingParkModel.getPreamt(), calcParkingModel.getPaidamt()), 1 + ""));
                discount = MoneyUtil.moneyMulOfNotPoint(discount, 100 + "");
                transamt = 100 + "";
                transamt_wall = "1";
            } else if (bestCoupon != null && MoneyUtil.moneyCompareLarge(bestCoupon.getCoupons_value(), "0")) {
                // The shown price has the best coupon taken off, and so has the order.
                transamt_wall = MoneyUtil.moneySub(transamt_wall, bestCoupon.getCoupons_value());
                // For example, 5 - 2 = 3 yuan gives transamt = 300, with discount = 200 cents.
                transamt = MoneyUtil.moneyMulOfNotPoint(transamt_wall, 100 + "");
                discount = MoneyUtil.moneyMulOfNotPoint(bestCoupon.getCoupons_value(), 100 + "");
            } else {
                discount = "0";
            }
            btPay.setEnabled(false);
            // The same discount is passed for both channelDiscount and discount.
            httpEleRequest(payFlag, discount,discount, transamt, transamt_wall);
        }

    }

    /**
     * Checks the fee again, then starts the chosen channel. CCBWALLETPAY uses the yuan amount
     * transamt_wall, and the other routes use the cents amount transamt.
     */
    private void httpEleRequest(final int payFlag, final String channelDiscount,final String discount, final String transamt, final String transamt_wall) {
        UserTransactionFunction.calcParkingAmt(mContext, TAG, parkingParkModel.getPark_code(), parkingParkModel.getRegion_code(), parkingParkModel.getIntime(), parkingParkModel.getCar_id(), parkingParkModel.getCartype(), new RequestCallback() {
            @Override
            public void onResult(boolean success, Object result, String error) {
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (success) {
                    List<CalcParkingModel> data = (List<CalcParkingModel>) result;
                    if (data == null) {
                        showToast(error);
                    } else if (data.size() > 0) {
                        CalcParkingModel newCalcParkingModel = data.get(0);
                        if (newCalcParkingModel != null && MoneyUtil.moneyCompareEqual(newCalcParkingModel.getParkamt(), calcParkingModel.getParkamt())) {
                            // The wallet route first looks up the customer's wallet binding, using
                            // the member id and account id saved in AppContext prefs.
                            if (payFlag == XyTool.PayFlag.CCBWALLETPAY) {
                                new BaseModel17(new ICallback1<BaseRestApi>() {
                                    @Override
                                    public void callback(BaseRestApi api) {
                                        if (isDestroy) {
                                            return;
                                        }
                                        hideLoading();

                                        if (ApiHelper.filterError(api)) {
                                            // The wallet binding is read from the response only
                                            // when ApiHelper.filterError accepts it.
                                            BaseModel17 baseModel17 = JSONUtils.getObject(api.responseData, BaseModel17.class);
                                            CCbBinderModer binder = baseModel17.getData();

                                            if (binder != null) {
                                                // Without a bound account id, the user is told they
                                                // have no account yet and no payment is sent.
                                                if (!StringUtil.isEmpty(binder.getDigtAccArId())) {

                                                    // The "1" argument is fixed for this call. When it
                                                    // succeeds, the wallet screen is opened with a QR
                                                    // code URL and this activity stays open.
                                                    UserTransactionFunction.parkingFeePayByCCbWallet(mContext, TAG, binder.getDigtAccArId(), parkingParkModel.getSerialno(), transamt_wall, "1", new RequestCallback() {
                                                        @Override
                                                        public void onResult(boolean success, Object result, String error) {
                                                            if (isDestroy) {
                                                                return;
                                                            }
                                                            hideLoading();

                                                            if (success) {
                                                                CCbWalletModel model = (CCbWalletModel) result;
                                                                if (model == null) {
                                                                    showToast(error);
                                                                } else {
                                                                    if (!StringUtil.isEmpty(model.getQrcode())) {
                                                                        Bundle bundle = new Bundle();
                                                                        // Rewrites one host:port in the returned QR URL
                                                                        // before passing it to CCbWalletPayActivity; a QR
                                                                        // code that is null or empty opens nothing.
                                                                        bundle.putString("url", model.getQrcode().replace("203.0.113.1:8101", "203.0.113.2:80"));
                                                                        readyGo(CCbWalletPayActivity.class, bundle);
                                                                    }
                                                                }
                                                            } else {
                                                                showToast(result.toString());
                                                                btPay.setEnabled(true);
                                                            }
                                                        }
                                                    });
                                                } else {
                                                    showToast("您还未开户");
                                                }
                                            } else {
                                                showToast("您还未开户");
                                            }
                                        }
                                    }
                                }).tparkcustwalletQuery(AppContext.getInstance().getAppPref().getPrtnMbshId(), AppContext.getInstance().getAppPref().getDigtAccArId());
                            } else {

                                // One call serves three routes; payFlag decides both the request
                                // and how the result is cast below.
                                UserTransactionFunction.parkingFeePayByAlOrWx(mContext, TAG,channelDiscount, discount, parkingParkModel.getSerialno(), parkingParkModel.getCar_id(), transamt, payFlag, new RequestCallback() {
                                    @Override
                                    public void onResult(boolean success, Object result, String error) {
                                        if (isDestroy) {
                                            return;
                                        }
                                        hideLoading();
                                        if (success) {
                                            // WEIXIN_PAY returns a WxModel. Its appid is stored in
                                            // AppContext before the SDK call, and the result comes
                                            // back later through onEventMainThread.
                                            if (payFlag == XyTool.PayFlag.WEIXIN_PAY) {
                                                WxModel data = (WxModel) result;
                                                if (data == null) {
                                                    showToast(error);
                                                } else {
                                                    AppContext.getInstance().setWxAppId(data.getAppid());
                                                    wxPay(data);
                                                }
                                            } else if (payFlag == XyTool.PayFlag.ALIPAY) {
                                                // ALIPAY returns the order string passed to the SDK;
                                                // a null result shows the error text.
                                                if (result == null) {
                                                    showToast(error);
                                                } else {
                                                    String data = (String) result;
                                                    payAli(data);
                                                }
                                            } else {
                                                // Any other flag reaching here, which means CCBPAY,
                                                // returns a CCbModel whose URL is handed to
                                                // CCbPayUtils.
                                                CCbModel data = (CCbModel) result;
                                                if (data == null) {
                                                    showToast(error);
                                                } else {
                                                    payccb(data.getCcburl());
                                                }
                                            }
                                        } else {
                                            showToast(result.toString());
                                        }
                                    }
                                });
                            }
                        } else if (newCalcParkingModel != null && !MoneyUtil.moneyCompareEqual(newCalcParkingModel.getParkamt(), calcParkingModel.getParkamt())) {
                            showToast("页面等待超时，请重新发起缴费!");
                            UserTransactionFunction.queryParkingInfo(mContext, TAG, parkingParkModel.getCar_id(), "", "", "", new RequestCallback() {
                                @Override
                                public void onResult(boolean success, Object result, String error) {
                                    if (isDestroy) {
                                        return;
                                    }
                                    hideLoading();
                                    if (success) {
                                        List<ParkingParkModel> data = (List<ParkingParkModel>) result;
                                        if (data == null) {
                                            showToast(error);
                                        } else if (data.size() > 0) {
                                            ParkingParkModel model = data.get(0);
                                            if (model != null) {
                                                Bundle bundle = new Bundle();
                                                bundle.putSerializable("ParkingParkModel", model);
                                                readyGo(ParkingDetailActivity.class, bundle);
                                                finish();
                                            }
                                        } else {
                                            showToast(result.toString());
                                        }
                                    } else {
                                        showToast(result.toString());
                                    }
                                }
                            });
                        }
                    } else {
                        showToast(result.toString());
                    }
                } else {
                    showToast(result.toString());
                }
            }
        });
    }

    /**
     * Results come back to ccbpaySuccess or ccbpayFail, because this activity is passed as the
     * listener.
     */
    private void payccb(String url) {
        CCbPayUtils.getInstance().ccbPay(this, url, this);
    }

    private void wxPay(WxModel data) {
        // Built with the appid from the order, the same value stored in AppContext just before
        // this call.
        WxPay wxPay = new WxPay(this, data.getAppid());
        wxPay.pay(data);
    }

    private void payAli(String data) {
        // Results come back to alipaySuccess or alipayFail, through this activity as the listener.
        AliPayUtils.getInstance().aliPay(this, data, this);
    }

    @Override
    public void alipaySuccess() {
        showToast("支付成功");
        if (isFirst.equals("true")) {
            httpinsertRequest();
        }
        Bundle bundle = new Bundle();
        bundle.putString("TAG", "2");
        readyGoThenKill(PaySuccActivity.class, bundle);
    }

    /**
     * Records the first-payment discount for the car and serial number. The arguments, in cents,
     * are parkamt minus (preamt + paidamt + 1), then parkamt minus (preamt + paidamt); for
     * example, 10, 3 and 2 give 400 and 500.
     */
    private void httpinsertRequest() {
        new BaseModel1(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi api) {
                // Because alipaySuccess and the other success handlers close this screen right
                // after starting the call, this guard often returns before the response is looked
                // at.
                if (isDestroy) {
                    return;
                }
                hideLoading();

                if (ApiHelper.filterError(api)) {
                    BaseModel1 baseModel1 = JSONUtils.getObject(api.responseData, BaseModel1.class);
                    baseModel1.getData();
                }
            }
        }).insertPayChannel(parkingParkModel.getCar_id(), MoneyUtil.moneyMulOfNotPoint(MoneyUtil.moneySub(calcParkingModel.getParkamt(), MoneyUtil.moneyAdd(MoneyUtil.moneyAdd(parkingParkModel.getPreamt(), calcParkingModel.getPaidamt()), 1 + "")), 100 + ""), MoneyUtil.moneyMulOfNotPoint(MoneyUtil.moneySub(calcParkingModel.getParkamt(), MoneyUtil.moneyAdd(parkingParkModel.getPreamt(), calcParkingModel.getPaidamt())), 100 + ""), parkingParkModel.getSerialno());
    }

    @Override
    public void alipayFail() {
        showToast("支付失败");
        btPay.setEnabled(true);
    }

    @Override
    public void ccbpaySuccess() {
        showToast("支付成功");
        if (isFirst.equals("true")) {
            httpinsertRequest();
        }
        Bundle bundle = new Bundle();
        bundle.putString("TAG", "2");
        readyGoThenKill(PaySuccActivity.class, bundle);
    }

    @Override
    public void ccbpayFail() {
        showToast("支付失败");
        btPay.setEnabled(true);
    }

    /**
     * Receives the WEIXIN_PAY result posted through EventBus; any code other than -1, -2 or 0
     * changes nothing.
     */
    @Subscribe
    public void onEventMainThread(EventWxPayType event) {
        switch (event.getmCode()) {
            // -1 means a signature error and -2 means the user cancelled; both turn the pay button
            // back on.
            case -1:
                showToast("签名错误");
                btPay.setEnabled(true);
                break;
            case -2:
                showToast("取消支付");
                btPay.setEnabled(true);
                break;
            // On success, the discount is recorded if needed, EventFinishType is posted, and the
            // success screen replaces this one.
            case 0:
                showToast("支付成功");
                if (isFirst.equals("true")) {
                    httpinsertRequest();
                }
                // EventFinishType is posted for other subscribers before this screen closes.
                EventBus.getDefault().post(new EventFinishType());
                Bundle bundle = new Bundle();
                bundle.putString("TAG", "2");
                readyGoThenKill(PaySuccActivity.class, bundle);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Removes this screen from EventBus and from both NotificationCenter keys, matching the
        // registrations made in onCreate.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        NotificationCenter.defaultCenter.removeListener("wallet_pay_success", this);
        NotificationCenter.defaultCenter.removeListener("wallet_pay_fail", this);
    }

    /**
     * Stores the route and marks only its radio icon. It also sets the on-screen amount, using the
     * same rule in all five branches.
     */
    private void selectedPayFlag(int flag) {
        mPayFlag = flag;
        if (mPayFlag == XyTool.PayFlag.BALANCE) {
            balanceIcon.setBackgroundResource(R.drawable.ic_radio_btn_selected);
            weixinIcon.setBackgroundResource(R.drawable.ic_radio_btn);
            aliIcon.setBackgroundResource(R.drawable.ic_radio_btn);
            ccbWalletIcon.setBackgroundResource(R.drawable.ic_radio_btn);
            ccbIcon.setBackgroundResource(R.drawable.ic_radio_btn);
            // Without parkingParkModel the amount label is left as it was.
            if (parkingParkModel != null) {
                if (isFirst.equals("true")) {
                    // A first payment always shows 1, whatever coupon there is.
                    parkamt = "1";
                } else {
                    if (bestCoupon != null && MoneyUtil.moneyCompareLarge(bestCoupon.getCoupons_value(), "0")) {
                        // Shows parkamt - paidamt - coupon and clamps a negative result to "0".
                        // For example, 10 - 2 - 2 = 6, while 3 - 2 - 2 becomes 0. preamt is not
                        // part of this shown figure.
                        parkamt = MoneyUtil.moneySub(MoneyUtil.moneySub(calcParkingModel.getParkamt(), calcParkingModel.getPaidamt()), bestCoupon.getCoupons_value());
                        if (MoneyUtil.moneyCompSmall(parkamt, "0")) {
                            parkamt = "0";
                        }
                    } else {
                        // Without a usable coupon the figure is parkamt - paidamt; for example, 10
                        // - 2 = 8.
                        parkamt = MoneyUtil.moneySub(calcParkingModel.getParkamt(), calcParkingModel.getPaidamt());
                    }
                }
                // The label shows the figure through MoneyUtil.formatMoney with a "¥" prefix.
                payMoney.setText("¥" + MoneyUtil.formatMoney(parkamt));
            }
        } else if (mPayFlag == XyTool.PayFlag.WEIXIN_PAY) {
            balanceIcon.setBackgroundResource(R.drawable.ic_radio_btn);
            weixinIcon.setBackgroundResource(R.drawable.ic_radio_btn_selected);
            aliIcon.setBackgroundResource(R.drawable.ic_radio_btn);
            ccbWalletIcon.setBackgroundResource(R.drawable.ic_radio_btn);
            ccbIcon.setBackgroundResource(R.drawable.ic_radio_btn);
            if (parkingParkModel != null) {
                if (isFirst.equals("true")) {
                    parkamt = "1";
                } else {
                    if (bestCoupon != null && MoneyUtil.moneyCompareLarge(bestCoupon.getCoupons_value(), "0")) {
                        parkamt = MoneyUtil.moneySub(MoneyUtil.moneySub(calcParkingModel.getParkamt(), calcParkingModel.getPaidamt()), bestCoupon.getCoupons_value());
                        if (MoneyUtil.moneyCompSmall(parkamt, "0")) {
                            parkamt = "0";
                        }
                    } else {
                        parkamt = MoneyUtil.moneySub(calcParkingModel.getParkamt(), calcParkingModel.getPaidamt());
                    }
                }
                payMoney.setText("¥" + MoneyUtil.formatMoney(parkamt));
            }
        } else if (mPayFlag == XyTool.PayFlag.ALIPAY) {
            balanceIcon.setBackgroundResource(R.drawable.ic_radio_btn);
            weixinIcon.setBackgroundResource(R.drawable.ic_radio_btn);
            aliIcon.setBackgroundResource(R.drawable.ic_radio_btn_selected);
            ccbWalletIcon.setBackgroundResource(R.drawable.ic_radio_btn);
            ccbIcon.setBackgroundResource(R.drawable.ic_radio_btn);
            if (parkingParkModel != null) {
                if (isFirst.equals("true")) {
                    parkamt = "1";
                } else {
                    if (bestCoupon != null && MoneyUtil.moneyCompareLarge(bestCoupon.getCoupons_value(), "0")) {
                        parkamt = MoneyUtil.moneySub(MoneyUtil.moneySub(calcParkingModel.getParkamt(), calcParkingModel.getPaidamt()), bestCoupon.getCoupons_value());
                        if (MoneyUtil.moneyCompSmall(parkamt, "0")) {
                            parkamt = "0";
                        }
                    } else {
                        parkamt = MoneyUtil.moneySub(calcParkingModel.getParkamt(), calcParkingModel.getPaidamt());
                    }
                }
                payMoney.setText("¥" + MoneyUtil.formatMoney(parkamt));
            }
        } else if (mPayFlag == XyTool.PayFlag.CCBWALLETPAY) {
            balanceIcon.setBackgroundResource(R.drawable.ic_radio_btn);
            weixinIcon.setBackgroundResource(R.drawable.ic_radio_btn);
            aliIcon.setBackgroundResource(R.drawable.ic_radio_btn);
            ccbWalletIcon.setBackgroundResource(R.drawable.ic_radio_btn_selected);
            ccbIcon.setBackgroundResource(R.drawable.ic_radio_btn);
            if (parkingParkModel != null) {
                if (isFirst.equals("true")) {
                    parkamt = "1";
                } else {
                    if (bestCoupon != null && MoneyUtil.moneyCompareLarge(bestCoupon.getCoupons_value(), "0")) {
                        parkamt = MoneyUtil.moneySub(MoneyUtil.moneySub(calcParkingModel.getParkamt(), calcParkingModel.getPaidamt()), bestCoupon.getCoupons_value());
                        if (MoneyUtil.moneyCompSmall(parkamt, "0")) {
                            parkamt = "0";
                        }
                    } else {
                        parkamt = MoneyUtil.moneySub(calcParkingModel.getParkamt(), calcParkingModel.getPaidamt());
                    }
                }
                payMoney.setText("¥" + MoneyUtil.formatMoney(parkamt));
            }
        } else if (mPayFlag == XyTool.PayFlag.CCBPAY) {
            balanceIcon.setBackgroundResource(R.drawable.ic_radio_btn);
            weixinIcon.setBackgroundResource(R.drawable.ic_radio_btn);
            aliIcon.setBackgroundResource(R.drawable.ic_radio_btn);
            ccbWalletIcon.setBackgroundResource(R.drawable.ic_radio_btn);
            ccbIcon.setBackgroundResource(R.drawable.ic_radio_btn_selected);
            if (parkingParkModel != null) {
                if (isFirst.equals("true")) {
                    parkamt = "1";
                } else {
                    if (bestCoupon != null && MoneyUtil.moneyCompareLarge(bestCoupon.getCoupons_value(), "0")) {
                        parkamt = MoneyUtil.moneySub(MoneyUtil.moneySub(calcParkingModel.getParkamt(), calcParkingModel.getPaidamt()), bestCoupon.getCoupons_value());
                        if (MoneyUtil.moneyCompSmall(parkamt, "0")) {
                            parkamt = "0";
                        }
                    } else {
                        parkamt = MoneyUtil.moneySub(calcParkingModel.getParkamt(), calcParkingModel.getPaidamt());
                    }
                }
                payMoney.setText("¥" + MoneyUtil.formatMoney(parkamt));
            }
        }
    }

    @Override
    public boolean onNotification(Notification notification) {
        if (notification.key.equals("wallet_pay_success")) {
            showToast("支付成功");
            EventBus.getDefault().post(new EventFinishType());
            Bundle bundle = new Bundle();
            // The wallet route passes TAG "1" to PaySuccActivity, while every other success passes
            // "2".
            bundle.putString("TAG", "1");
            readyGoThenKill(PaySuccActivity.class, bundle);
            return true;
        } else if (notification.key.equals("wallet_pay_fail")) {
            // A wallet failure only shows a message and turns the pay button back on, so this
            // screen stays open for another try.
            showToast("支付失败");
            btPay.setEnabled(true);
            return true;
        }
        return false;
    }

}
