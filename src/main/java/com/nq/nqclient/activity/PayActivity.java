/*
 * Pays the fee for one parking record through a channel the user picks. It lists the channels the
 * server returns for the park, puts an in-app balance row first, and shows the amount due for the
 * tapped channel. Before paying, the pay button asks the server to recompute the fee. If the fresh
 * park amount differs from the one passed in, the screen reopens the parking detail instead of
 * paying. Balance payments place an order directly; other channels place an order whose payload
 * goes to the WeChat, Alipay or CCB helpers, or pay from a CCB wallet. Results come back through
 * listener callbacks, an EventBus event and two wallet notifications, which either re-enable the
 * pay button or open the success screen.
 */
package com.nq.nqclient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nq.nqclient.R;
import com.nq.nqclient.adapter.PayTypeAdapter;
import com.nq.nqclient.alipay.AliPayUtils;
import com.nq.nqclient.alipay.CCbPayUtils;
import com.nq.nqclient.api.ApiHelper;
import com.nq.nqclient.api.BaseRestApi;
import com.nq.nqclient.common.AppContext;
import com.nq.nqclient.common.JumpActivityManager;
import com.nq.nqclient.eventbus.EventFinishType;
import com.nq.nqclient.eventbus.EventWxPayType;
import com.nq.nqclient.function.RequestCallback;
import com.nq.nqclient.function.UserTransactionFunction;
import com.nq.nqclient.model.AssetsModel;
import com.nq.nqclient.model.BaseModel17;
import com.nq.nqclient.model.BaseModel18;
import com.nq.nqclient.model.BaseModel19;
import com.nq.nqclient.model.BestCoupon;
import com.nq.nqclient.model.CCbBinderModer;
import com.nq.nqclient.model.CCbWalletModel;
import com.nq.nqclient.model.CalcParkingModel;
import com.nq.nqclient.model.ExpandsModel;
import com.nq.nqclient.model.ParkingParkModel;
import com.nq.nqclient.model.WxModel;
import com.nq.nqclient.tool.MoneyUtil;
import com.nq.nqclient.tool.XyTool;
import com.nq.nqclient.wxapi.WxPay;

import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.date.DateUtils;
import foundation.log.LogUtil;
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;
import foundation.util.JSONUtils;
import foundation.util.StringUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

//根据停车记录支付
public class PayActivity extends BaseActivity implements AliPayUtils.AliPayListener, CCbPayUtils.CCbPayListener, NotificationListener {

    /**
     * Wallet snapshot from the intent. Its fundbal labels the balance row and is checked against
     * the amount before a balance payment.
     */
    private AssetsModel assetsModel;
    private TextView payMoney;
    private ListView listView;
    /**
     * Record being paid. Its park code, region code, entry time, car id, car type and serial
     * number feed every server call on this screen.
     */
    private ParkingParkModel parkingParkModel;
    /**
     * Fee as computed before this screen opened. Its parkamt minus paidamt is the base of every
     * amount here, and its parkamt is the value the fresh server result must match.
     */
    private CalcParkingModel calcParkingModel;
    /**
     * Best coupon from the intent, possibly null. It is applied only when its value is above zero.
     */
    private BestCoupon bestCoupon;
    /**
     * Channel rows from the server, with the balance row at index 0. It stays null until that
     * response arrives and is shared by the adapter and the click handler.
     */
    private List<ExpandsModel> expands;
    /**
     * Holds the check state of the rows; onClick reads the chosen channel from its selection.
     */
    private PayTypeAdapter mAdapter;
    private Button btPay;

    //选择的支付方式，用于金额计算
    private int mPayFlag = XyTool.PayFlag.BALANCE;
    /**
     * Last amount shown in payMoney, written by selectedPayFlag.
     */
    private String parkamt;


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Each registration here is paired with a removal in onDestroy. The EventBus subscription
        // receives the WeChat result, and the two notification keys carry the wallet result.
        EventBus.getDefault().register(this);
        setTitle("支付");
        showBack();
        NotificationCenter.defaultCenter.addListener("wallet_pay_success", this);
        NotificationCenter.defaultCenter.addListener("wallet_pay_fail", this);
        // None of the four extras is null-checked here. calcParkingModel, parkingParkModel and
        // assetsModel are dereferenced later without checks, so the caller must supply them.
        calcParkingModel = (CalcParkingModel) getIntent().getSerializableExtra("calcParkingModel");
        parkingParkModel = (ParkingParkModel) getIntent().getSerializableExtra("parkingParkModel");
        bestCoupon = (BestCoupon) getIntent().getSerializableExtra("bestCoupon");
        assetsModel = (AssetsModel) getIntent().getSerializableExtra("assetsModel");
        // btPay and listView are used right after super.onCreate, so onCreateContentView must
        // already have bound them by this point.
        btPay.setOnClickListener(this);
        mAdapter = new PayTypeAdapter(mContext);
        listView.setAdapter(mAdapter);
        // Loads the channels configured for goods type parking at this park; the reply fills
        // expands and the adapter.
        new BaseModel18(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi restApi) {
                // Every callback in this class drops a response that arrives after the screen is
                // destroyed, so no view is touched then.
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (ApiHelper.filterError(restApi)) {
                    BaseModel18 baseModel18 = JSONUtils.getObject(restApi.responseData, BaseModel18.class);
                    BaseModel18.ResultBean resultBean = baseModel18.getResult();
                    expands = resultBean.getExpands();
                    //----添加平台APP余额方式
                    ExpandsModel expandsModel = new ExpandsModel();
                    // Builds the balance row locally. An id and mchAppId of -1 set it apart from
                    // server rows, and the channel type balancepay is what onClick and the click
                    // handler match on.
                    expandsModel.setId(-1);
                    expandsModel.setFundbal(assetsModel.getFundbal());
                    expandsModel.setMchAppId(-1);
                    expandsModel.setPayWay("BALANCE_APP");
                    expandsModel.setChannelType("balancepay");
                    expandsModel.setPayClient("APP余额支付");
                    // The balance row is added only when the server returned a list. A null list
                    // shows the empty toast and leaves expands null.
                    if (expands != null) expands.add(0, expandsModel);
                    // Every row, the balance row included, gets the response's goods type, client
                    // type and park code; placeOrder later reads these back from the selected row.
                    if (expands != null && expands.size() > 0) {
                        for (ExpandsModel expandsModel1 : expands) {
                            expandsModel1.setGoodsType(resultBean.getGoodsType());
                            expandsModel1.setClientType(resultBean.getClientType());
                            expandsModel1.setParkCode(resultBean.getParkCode());
                        }
                        mAdapter.setDatas(expands);
                    } else {
                        showToast("暂无支付方式");
                    }


                }
            }
        }).queryByClientAndGoodsType("parking", parkingParkModel.getPark_code());

        // Keeps a single choice by unchecking all rows and then checking the tapped one. Only
        // balancepay and wxpay rows update the shown amount; tapping any other channel leaves the
        // previous amount on screen.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                for (ExpandsModel expandsModel : expands) {
                    expandsModel.setCheck(false);
                }

                expands.get(position).setCheck(true);
                mAdapter.notifyDataSetChanged();

                if (expands.get(position).getChannelType().equals("balancepay")) {//平台余额APP
                    selectedPayFlag(XyTool.PayFlag.BALANCE);

                } else if (expands.get(position).getChannelType().equals("wxpay")) {
                    selectedPayFlag(XyTool.PayFlag.WEIXIN_PAY);
                }

            }
        });
    }

    @Override
    protected View onCreateContentView() {
        View contentView = inflateContentView(R.layout.activity_pay);
        payMoney = (TextView) contentView.findViewById(R.id.payMoney);
        listView = (ListView) contentView.findViewById(R.id.listView);
        btPay = (Button) contentView.findViewById(R.id.btPay);

        return contentView;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btPay) {
            if (mAdapter != null) {
                // A count of zero means no row is checked. Otherwise the first selected item
                // decides the channel.
                if (mAdapter.getSelectedCount(false) == 0) {
                    showToast("请选择你要支付的方式");
                    return;
                }
                ExpandsModel item = mAdapter.getSelectedItems().get(0);

                if (item.getChannelType().equals("balancepay")) {
                    // The balance amount is the outstanding fee less the coupon. For example,
                    // parkamt 10.00, paidamt 2.00 and coupon 3.00 give money 5.00, reduceMoney
                    // 3.00 and isMergeReduce "1", since something was already paid. With a fundbal
                    // of 4.00, the check below stops with the insufficient-balance toast.
                    String money = MoneyUtil.moneySub(calcParkingModel.getParkamt(), calcParkingModel.getPaidamt());
                    String reduceMoney = "0";
                    String couponcode = "";
                    String isMergeReduce = "0";
                    if (MoneyUtil.moneyCompareLarge(calcParkingModel.getPaidamt(), "0")) {
                        isMergeReduce = "1";
                    }
                    if (bestCoupon != null) {
                        if (MoneyUtil.moneyCompareLarge(bestCoupon.getCoupons_value(), "0")) {
                            reduceMoney = bestCoupon.getCoupons_value();
                            couponcode = bestCoupon.getCouponcode();
                            money = MoneyUtil.moneySub(money, reduceMoney);
                        }
                    }

                    // Unlike payWxOrAli, this path has no check for an amount of zero or less.
                    if (MoneyUtil.moneyCompareSmall(assetsModel.getFundbal(), money)) {
                        showToast("余额不足!");
                        return;
                    }
                    // The button stays disabled until a response or a payment result re-enables
                    // it, so a second tap cannot start a second order meanwhile.
                    btPay.setEnabled(false);
                    httpRequest(money, reduceMoney, isMergeReduce, couponcode);
                } else if (item.getChannelType().equals("wxpay")) {
                    payWxOrAli(XyTool.PayFlag.WEIXIN_PAY, item);
                } else if (item.getChannelType().equals("alipay")) {
                    payWxOrAli(XyTool.PayFlag.ALIPAY, item);
                } else if (item.getChannelType().equals("ccbwalletpay")) {
                    payWxOrAli(XyTool.PayFlag.CCBWALLETPAY, item);
                } else if (item.getChannelType().equals("ccbpay")) {
                    payWxOrAli(XyTool.PayFlag.CCBPAY, item);
                } else if (item.getChannelType().equals("parkwaypay")) {
                    // parkwaypay is routed with the CCBPAY flag, the same as ccbpay.
                    payWxOrAli(XyTool.PayFlag.CCBPAY, item);
                }
            } else {
                showToast("请选择你要支付的方式");
            }
        }
    }


    /**
     * Pays from the balance in two steps. First it recomputes the fee with calcParkingAmt; only if
     * the recomputed parkamt equals the one on this screen does it place the balance order for
     * transamt with the coupon code.
     */
    private void httpRequest(final String transamt, final String reducemt, final String isMergeReduce, final String couponcode) {

        RequestCallback requestCallback = new RequestCallback() {
            @Override
            public void onResult(boolean success, Object result, String errorMsg) {
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (success) {
                    List<CalcParkingModel> list = (List<CalcParkingModel>) result;
                    if (list != null && list.size() > 0) {
                        CalcParkingModel calcParkingModel1 = list.get(0);
                        // A changed parkamt means the fee moved while the screen was open. The
                        // stale amount is not paid, and the record is reloaded instead.
                        if (calcParkingModel1 != null && !MoneyUtil.moneyCompareEqual(calcParkingModel1.getParkamt(), calcParkingModel.getParkamt())) {
                            showToast("页面等待超时，请重新发起缴费!");

                            // Looks up the car's current record and opens the detail of the first
                            // match, closing this screen. An empty list or a failed lookup only
                            // shows a toast.
                            UserTransactionFunction.queryParkingInfo(mContext, TAG, parkingParkModel.getCar_id(), "", "", "", new RequestCallback() {
                                @Override
                                public void onResult(boolean success, Object result, String errorMsg) {
                                    if (isDestroy) {
                                        return;
                                    }
                                    hideLoading();
                                    if (success) {
                                        List<ParkingParkModel> array = (List<ParkingParkModel>) result;
                                        if (array != null && array.size() > 0) {
                                            ParkingParkModel model = array.get(0);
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
                        } else if (calcParkingModel1 != null && MoneyUtil.moneyCompareEqual(calcParkingModel1.getParkamt(), calcParkingModel.getParkamt())) {
                            // Success means code 200 with message SUCCESS. Any other reply only
                            // re-enables the button.
                            BaseModel19 baseModel19 = new BaseModel19(new ICallback1<BaseRestApi>() {
                                @Override
                                public void callback(BaseRestApi restApi) {
                                    if (isDestroy) {
                                        return;
                                    }
                                    hideLoading();
                                    btPay.setEnabled(true);
                                    if (ApiHelper.filterError(restApi)) {
                                        BaseModel19 baseModel19 = JSONUtils.getObject(restApi.responseData, BaseModel19.class);
                                        if (baseModel19.getCode() == 200 && baseModel19.getMessage().equals("SUCCESS")) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("TAG", "2");
                                            readyGoThenKill(PaySuccActivity.class, bundle);
                                        }
                                    }
                                }
                            });

                            JSONObject jsonBizData = new JSONObject();
                            try {
                                jsonBizData.put("orderTime", DateUtils.getCurrentTime());//下单时间
                                jsonBizData.put("custId", AppContext.getInstance().getAppPref().getUserInfo().getCust_id());//客户号
                                // Balance orders use the fixed channel and pay way yue, not the
                                // selected row's values.
                                jsonBizData.put("channelType", "yue");//支付渠道类型 平台余额：yue
                                jsonBizData.put("amount", transamt);//支付金额
                                jsonBizData.put("preOrderTime", DateUtils.getCurrentTime());
                                jsonBizData.put("payWay", "yue");
                                jsonBizData.put("serialNo", parkingParkModel.getSerialno());
                                jsonBizData.put("couponCode", couponcode);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            baseModel19.placeOrderForBalance(parkingParkModel.getCar_id(), DateUtils.getCurrentTime(), "APP", "PARKING", "parking", parkingParkModel.getIntime(), parkingParkModel.getPark_code(), jsonBizData);
                        }
                    } else {
                        // A successful but empty recalculation, or a failed one, shows the result
                        // text and re-enables the button.
                        showToast(result.toString());
                        btPay.setEnabled(true);
                    }
                } else {
                    showToast(result.toString());
                    btPay.setEnabled(true);
                }

            }
        };
        // The fee is always recalculated first; the order itself is placed only from the callback
        // above.
        UserTransactionFunction.calcParkingAmt(mContext, TAG, parkingParkModel.getPark_code(), parkingParkModel.getRegion_code(), parkingParkModel.getIntime(), parkingParkModel.getCar_id(), parkingParkModel.getCartype(), requestCallback);

    }


    /**
     * Shared entry for flags 1 to 4. The amount here is parkamt minus paidamt; the ordered amount,
     * reducemt, has the best coupon taken off as shown, and the wallet's, money, has not.
     */
    private void payWxOrAli(final int payFlag, final ExpandsModel expandsModel) {


        // Without a parking record nothing happens, and the button stays enabled.
        if (parkingParkModel == null) {
            return;
        }
        String money = MoneyUtil.moneySub(calcParkingModel.getParkamt(), calcParkingModel.getPaidamt());
        String reducemt = MoneyUtil.moneySub(calcParkingModel.getParkamt(), calcParkingModel.getPaidamt());
        // For example, parkamt 10.00, paidamt 2.00 and coupon 3.00 give money 8.00 and reducemt
        // 5.00. A coupon of 9.00 makes reducemt -1.00, and the check below stops.
        if (bestCoupon != null && MoneyUtil.moneyCompareLarge(bestCoupon.getCoupons_value(), "0")) {
            reducemt = MoneyUtil.moneySub(reducemt, bestCoupon.getCoupons_value());
        }

        // A difference of zero or less stops here.
        if (!MoneyUtil.moneyCompareLarge(reducemt, "0")) {
            showToast("停车费用小于或等于0！");
            return;
        }

        btPay.setEnabled(false);

        // Arguments land by position: reducemt becomes the order amount transamt, money becomes
        // transamt_wall for the wallet, and the two "0" strings fill the reducemt and
        // isMergeReduce parameters.
        httpEleRequest(payFlag, "0", "0", reducemt, money, expandsModel);

    }

    /**
     * Follows the same recalculate-then-pay flow as httpRequest. Once the fee matches,
     * CCBWALLETPAY goes through a wallet query and a fee payment, while every other flag places a
     * channel order whose payload type picks the app to launch.
     */
    private void httpEleRequest(final int payFlag, final String reducemt, final String isMergeReduce, final String transamt, final String transamt_wall, final ExpandsModel expandsModel) {

        RequestCallback requestCallback = new RequestCallback() {
            @Override
            public void onResult(boolean success, Object result, String errorMsg) {

                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (success) {
                    List<CalcParkingModel> list = (List<CalcParkingModel>) result;
                    if (list != null && list.size() > 0) {
                        CalcParkingModel calcParkingModel1 = list.get(0);
                        // Uses the same stale-fee check as httpRequest: a differing parkamt
                        // reloads the record instead of paying.
                        if (calcParkingModel1 != null && !MoneyUtil.moneyCompareEqual(calcParkingModel1.getParkamt(), calcParkingModel.getParkamt())) {
                            showToast("页面等待超时，请重新发起缴费!");

                            UserTransactionFunction.queryParkingInfo(mContext, TAG, parkingParkModel.getCar_id(), "", "", "", new RequestCallback() {
                                @Override
                                public void onResult(boolean success, Object result, String errorMsg) {
                                    if (isDestroy) {
                                        return;
                                    }
                                    hideLoading();
                                    if (success) {
                                        List<ParkingParkModel> array = (List<ParkingParkModel>) result;
                                        if (array != null && array.size() > 0) {
                                            ParkingParkModel model = array.get(0);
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
                        } else if (calcParkingModel1 != null && MoneyUtil.moneyCompareEqual(calcParkingModel1.getParkamt(), calcParkingModel.getParkamt())) {

                            // The wallet path pays transamt_wall, the amount without the coupon,
                            // and sends no coupon code.
                            if (payFlag == XyTool.PayFlag.CCBWALLETPAY) {//建行钱包
                                BaseModel17 baseModel17 = new BaseModel17(new ICallback1<BaseRestApi>() {
                                    @Override
                                    public void callback(BaseRestApi restApi) {
                                        if (isDestroy) {
                                            return;
                                        }
                                        hideLoading();

                                        if (ApiHelper.filterError(restApi)) {
                                            BaseModel17 baseModel17 = JSONUtils.getObject(restApi.responseData, BaseModel17.class);
                                            CCbBinderModer ccbloadWallerModer = baseModel17.getData();
                                            if (ccbloadWallerModer != null) {
                                                // An empty account id, or no data at all, is treated
                                                // as having no wallet account; both cases re-enable
                                                // the button. On the payment path the button stays
                                                // disabled here, and onNotification re-enables it on
                                                // wallet_pay_fail.
                                                if (StringUtil.isEmpty(ccbloadWallerModer.getDigtAccArId())) {

                                                    showToast("您还未开户");
                                                    btPay.setEnabled(true);

                                                } else {

                                                    // Pays against the record's serial number from the
                                                    // wallet account. A successful call that returns a
                                                    // null model shows errorMsg.
                                                    UserTransactionFunction.parkingFeePayByCCbWallet(mContext, TAG, ccbloadWallerModer.getDigtAccArId(), parkingParkModel.getSerialno(), transamt_wall, "1", new RequestCallback() {
                                                        @Override
                                                        public void onResult(boolean success, Object result, String errorMsg) {

                                                            if (isDestroy) {
                                                                return;
                                                            }

                                                            hideLoading();

                                                            if (success) {

                                                                CCbWalletModel ccbWalletModel = (CCbWalletModel) result;
                                                                if (ccbWalletModel == null) {
                                                                    showToast(errorMsg);
                                                                } else {
                                                                    // The wallet page opens only for a non-empty qrcode;
                                                                    // a successful call without one does nothing
                                                                    // further.
                                                                    if (!StringUtil.isEmpty(ccbWalletModel.getQrcode())) {
                                                                        Bundle bundle = new Bundle();
                                                                        // One host-and-port in the returned URL is rewritten
                                                                        // to another before the page opens.
                                                                        bundle.putString("url", ccbWalletModel.getQrcode().replace("203.0.113.10:8101", "203.0.113.20:80"));
                                                                        readyGo(CCbWalletPayActivity.class, bundle);
                                                                    }

                                                                }

                                                            }

                                                        }
                                                    });

                                                }

                                            } else {
                                                showToast("您还未开户");
                                                btPay.setEnabled(true);

                                            }
                                        }
                                    }
                                });
                                // The wallet is looked up with the member and account ids stored
                                // in app preferences, not with the selected row.
                                baseModel17.tparkcustwalletQuery(AppContext.getInstance().getAppPref().getPrtnMbshId(), AppContext.getInstance().getAppPref().getDigtAccArId());
                            } else {//其他

                                BaseModel19 baseModel19 = new BaseModel19(new ICallback1<BaseRestApi>() {
                                    @Override
                                    public void callback(BaseRestApi restApi) {
                                        if (isDestroy) {
                                            return;
                                        }
                                        hideLoading();
                                        // The button is re-enabled as soon as the order reply
                                        // arrives, before any payment app reports back.
                                        btPay.setEnabled(true);
                                        if (ApiHelper.filterError(restApi)) {
                                            BaseModel19 baseModel19 = JSONUtils.getObject(restApi.responseData, BaseModel19.class);
                                            if (baseModel19.getCode() == 200 && baseModel19.getMessage().equals("SUCCESS")) {
                                                // The payload type picks the route: wxapp goes to
                                                // WeChat, aliapp to Alipay and codeUrl to CCB. Any
                                                // other type does nothing.
                                                if (baseModel19.getResult().getPayOrderCreateResModel().getPayDataType().equals("wxapp")) {//微信APP
                                                    // The regex matches a single backslash, so every one
                                                    // is stripped. An escaped string such as
                                                    // {\"appid\":\"x\"} becomes JSON that Gson can read.
                                                    String s = baseModel19.getResult().getPayOrderCreateResModel().getPayData().replaceAll("\\\\", "");
                                                    LogUtil.d(TAG, s);
                                                    WxModel wxModel = new Gson().fromJson(s, WxModel.class);
                                                    if (wxModel == null) {
                                                        showToast("");
                                                    } else {
                                                        // The app id is stored globally before paying. The
                                                        // WeChat result returns as an EventWxPayType,
                                                        // handled in onEventMainThread.
                                                        AppContext.getInstance().setWxAppId(wxModel.getAppid());
                                                        wxPay(wxModel);
                                                    }
                                                } else if (baseModel19.getResult().getPayOrderCreateResModel().getPayDataType().equals("aliapp")) {//支付宝APP
                                                    String s = baseModel19.getResult().getPayOrderCreateResModel().getPayData();
                                                    LogUtil.d(TAG, s);
                                                    payAli(s);
                                                } else if (baseModel19.getResult().getPayOrderCreateResModel().getPayDataType().equals("codeUrl")) {//建行
                                                    String s = baseModel19.getResult().getPayOrderCreateResModel().getPayData();
                                                    LogUtil.d(TAG, s);
                                                    // An https link opens as an H5 page, with no result
                                                    // callback here. Anything else goes to the CCB
                                                    // helper, which answers through ccbpaySuccess or
                                                    // ccbpayFail.
                                                    if (StringUtil.isNotEmpty(s) && s.startsWith("https")) {
                                                        JumpActivityManager.getInstance();
                                                        JumpActivityManager.jumpH5PushActivity(mContext, s, "");
                                                    } else {
                                                        payccb(s);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                });

                                // Order body for the selected row. The row's channel type, pay
                                // client, merchant app id and pay way are sent as they are.
                                JSONObject jsonBizData = new JSONObject();
                                try {
                                    jsonBizData.put("orderTime", DateUtils.getCurrentTime());//下单时间
                                    jsonBizData.put("custId", AppContext.getInstance().getAppPref().getUserInfo().getCust_id());//客户号
                                    jsonBizData.put("channelType", expandsModel.getChannelType());//支付渠道类型
                                    jsonBizData.put("payClient", expandsModel.getPayClient());
                                    jsonBizData.put("mchAppId", expandsModel.getMchAppId());
                                    // amount is transamt, the difference from payWxOrAli less the
                                    // coupon, whose code then goes with it.
                                    jsonBizData.put("amount", transamt);//支付金额
                                    if (bestCoupon != null && MoneyUtil.moneyCompareLarge(bestCoupon.getCoupons_value(), "0")) {
                                        jsonBizData.put("couponCode", bestCoupon.getCouponcode());
                                    }
                                    jsonBizData.put("preOrderTime", DateUtils.getCurrentTime());
                                    jsonBizData.put("payWay", expandsModel.getPayWay());
                                    jsonBizData.put("serialNo", parkingParkModel.getSerialno());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // Client type and goods type come from the values copied onto
                                // every row in onCreate.
                                baseModel19.placeOrder(expandsModel.getClientType(), "PARKING", expandsModel.getChannelType(), expandsModel.getGoodsType(), expandsModel.getPayWay(), jsonBizData, parkingParkModel.getPark_code(), parkingParkModel.getCar_id());

                            }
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
        };
        UserTransactionFunction.calcParkingAmt(mContext, TAG, parkingParkModel.getPark_code(), parkingParkModel.getRegion_code(), parkingParkModel.getIntime(), parkingParkModel.getCar_id(), parkingParkModel.getCartype(), requestCallback);

    }

    /**
     * The CCB and Alipay launchers pass this activity as the listener, so their results arrive
     * through the callbacks below.
     */
    private void payccb(String code) {
        CCbPayUtils.getInstance().ccbPay(this, code, this);
    }


    /**
     * A WxPay is created with the model's app id; its outcome is delivered only through the
     * EventBus subscriber.
     */
    private void wxPay(WxModel wxModel) {
        WxPay wxPay = new WxPay(PayActivity.this, wxModel.getAppid());
        wxPay.pay(wxModel);
    }

    private void payAli(String data) {
        AliPayUtils.getInstance().aliPay(PayActivity.this, data, this);

    }

    /**
     * Alipay and CCB successes open PaySuccActivity with TAG "2" and close this screen. Their
     * failures re-enable the button so the user can try again.
     */
    @Override
    public void alipaySuccess() {
        showToast("支付成功");
        Bundle bundle = new Bundle();
        bundle.putString("TAG", "2");
        readyGoThenKill(PaySuccActivity.class, bundle);
    }

    @Override
    public void alipayFail() {
        showToast("支付失败");
        btPay.setEnabled(true);
    }

    @Override
    public void ccbpaySuccess() {
        showToast("支付成功");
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
     * With no threadMode given, greenrobot EventBus delivers this on the thread that posts the
     * event. Code 0 also posts EventFinishType before leaving. Codes other than 0, -2 and -1 do
     * nothing, so the button stays disabled.
     */
    @Subscribe
    public void onEventMainThread(EventWxPayType event) {
        int code = event.getmCode();
        switch (code) {
            case 0:
                showToast("支付成功");
                EventBus.getDefault().post(new EventFinishType());
                Bundle bundle = new Bundle();
                bundle.putString("TAG", "2");
                readyGoThenKill(PaySuccActivity.class, bundle);
                break;
            case -2:
                showToast("取消支付");
                btPay.setEnabled(true);
                break;
            case -1:
                showToast("签名错误");
                btPay.setEnabled(true);
                break;
        }
    }

    /**
     * Removes everything onCreate registered, so no further events or notifications reach the
     * destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        NotificationCenter.defaultCenter.removeListener("wallet_pay_success", this);
        NotificationCenter.defaultCenter.removeListener("wallet_pay_fail", this);
    }


    //选择支付方式的金额计算
    private void selectedPayFlag(int payFlag) {
        // All five branches compute the same value: the outstanding fee less a coupon above zero,
        // raised to 0 if the result is negative. For example, parkamt 10.00, paidamt 2.00 and
        // coupon 9.00 give -1.00, which is shown as 0. Without a coupon, the difference is shown
        // as it is, with no floor.
        mPayFlag = payFlag;
        if (payFlag == XyTool.PayFlag.BALANCE) {
            if (parkingParkModel != null) {
                if (bestCoupon != null && MoneyUtil.moneyCompareLarge(bestCoupon.getCoupons_value(), "0")) {
                    parkamt = MoneyUtil.moneySub(MoneyUtil.moneySub(calcParkingModel.getParkamt(), calcParkingModel.getPaidamt()), bestCoupon.getCoupons_value());
                    if (MoneyUtil.moneyCompSmall(parkamt, "0")) {
                        parkamt = "0";
                    }
                } else {
                    parkamt = MoneyUtil.moneySub(calcParkingModel.getParkamt(), calcParkingModel.getPaidamt());
                }

                payMoney.setText("¥" + MoneyUtil.formatMoney(parkamt));

            }

        } else if (payFlag == XyTool.PayFlag.WEIXIN_PAY) {
            if (parkingParkModel != null) {
                if (bestCoupon != null && MoneyUtil.moneyCompareLarge(bestCoupon.getCoupons_value(), "0")) {
                    parkamt = MoneyUtil.moneySub(MoneyUtil.moneySub(calcParkingModel.getParkamt(), calcParkingModel.getPaidamt()), bestCoupon.getCoupons_value());
                    if (MoneyUtil.moneyCompSmall(parkamt, "0")) {
                        parkamt = "0";
                    }
                } else {
                    parkamt = MoneyUtil.moneySub(calcParkingModel.getParkamt(), calcParkingModel.getPaidamt());
                }

                payMoney.setText("¥" + MoneyUtil.formatMoney(parkamt));

            }
        } else if (payFlag == XyTool.PayFlag.ALIPAY) {
            if (parkingParkModel != null) {
                if (bestCoupon != null && MoneyUtil.moneyCompareLarge(bestCoupon.getCoupons_value(), "0")) {
                    parkamt = MoneyUtil.moneySub(MoneyUtil.moneySub(calcParkingModel.getParkamt(), calcParkingModel.getPaidamt()), bestCoupon.getCoupons_value());
                    if (MoneyUtil.moneyCompSmall(parkamt, "0")) {
                        parkamt = "0";
                    }
                } else {
                    parkamt = MoneyUtil.moneySub(calcParkingModel.getParkamt(), calcParkingModel.getPaidamt());
                }

                payMoney.setText("¥" + MoneyUtil.formatMoney(parkamt));

            }
        } else if (payFlag == XyTool.PayFlag.CCBWALLETPAY) {
            if (parkingParkModel != null) {
                if (bestCoupon != null && MoneyUtil.moneyCompareLarge(bestCoupon.getCoupons_value(), "0")) {
                    parkamt = MoneyUtil.moneySub(MoneyUtil.moneySub(calcParkingModel.getParkamt(), calcParkingModel.getPaidamt()), bestCoupon.getCoupons_value());
                    if (MoneyUtil.moneyCompSmall(parkamt, "0")) {
                        parkamt = "0";
                    }
                } else {
                    parkamt = MoneyUtil.moneySub(calcParkingModel.getParkamt(), calcParkingModel.getPaidamt());
                }

                payMoney.setText("¥" + MoneyUtil.formatMoney(parkamt));

            }
        } else if (payFlag == XyTool.PayFlag.CCBPAY) {
            if (parkingParkModel != null) {
                if (bestCoupon != null && MoneyUtil.moneyCompareLarge(bestCoupon.getCoupons_value(), "0")) {
                    parkamt = MoneyUtil.moneySub(MoneyUtil.moneySub(calcParkingModel.getParkamt(), calcParkingModel.getPaidamt()), bestCoupon.getCoupons_value());
                    if (MoneyUtil.moneyCompSmall(parkamt, "0")) {
                        parkamt = "0";
                    }
                } else {
                    parkamt = MoneyUtil.moneySub(calcParkingModel.getParkamt(), calcParkingModel.getPaidamt());
                }

                payMoney.setText("¥" + MoneyUtil.formatMoney(parkamt));

            }
        }
    }


    /**
     * wallet_pay_success also posts EventFinishType and opens the success screen with TAG "1",
     * while the other success paths pass "2". It returns true for both wallet keys and false for
     * any other key.
     */
    @Override
    public boolean onNotification(Notification notification) {
        if (notification.key.equals("wallet_pay_success")) {
            showToast("支付成功");
            EventBus.getDefault().post(new EventFinishType());
            Bundle bundle = new Bundle();
            bundle.putString("TAG", "1");
            readyGoThenKill(PaySuccActivity.class, bundle);
            return true;
        } else if (notification.key.equals("wallet_pay_fail")) {
            showToast("支付失败");
            btPay.setEnabled(true);
            return true;
        }
        return false;
    }
}
