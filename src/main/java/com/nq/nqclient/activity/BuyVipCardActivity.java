/*
 * Lets the user pay for a package card (a purchase or a renewal) for the car and park in the
 * MemberCardModel intent extra. onCreate works out the total from unit price times quantity,
 * fetches the park's payment channels, puts an app-balance entry first and lists them. Tapping a
 * channel checks the total, then either confirms a balance payment or calls selectedPayFlag.
 * selectedPayFlag creates a server order and hands the returned pay data to WeChat, Alipay, the
 * CCB SDK or an H5 page, or runs the CCB wallet flow. Results return through SDK listeners, an
 * EventBus event and wallet notifications, and success replaces this screen with a success page.
 */
package com.nq.nqclient.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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
import com.nq.nqclient.model.BaseModel17;
import com.nq.nqclient.model.BaseModel18;
import com.nq.nqclient.model.BaseModel19;
import com.nq.nqclient.model.CCbBinderModer;
import com.nq.nqclient.model.CCbWalletModel;
import com.nq.nqclient.model.ExpandsModel;
import com.nq.nqclient.model.MemberCardModel;
import com.nq.nqclient.model.WxModel;
import com.nq.nqclient.tool.MoneyUtil;
import com.nq.nqclient.tool.XyTool;
import com.nq.nqclient.wxapi.WxPay;

import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.date.DateUtils;
import foundation.helper.DialogHelper;
import foundation.log.LogUtil;
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;
import foundation.util.JSONUtils;
import foundation.util.ScreenUtils;
import foundation.util.StringUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for Alipay and CCB SDK results and for wallet notifications, so payment
 * outcomes from every channel end in this class.
 */
public class BuyVipCardActivity extends BaseActivity implements AliPayUtils.AliPayListener, NotificationListener, CCbPayUtils.CCbPayListener {

    private TextView tvCardName;
    private TextView tvCardMoney;
    private ListView listView;
    /**
     * The card being paid for, read once from the intent; every payment path takes its car, park,
     * dates and price from it.
     */
    MemberCardModel mModel;
    /**
     * Total to charge as a money string; it is sent as amount in both order bodies and compared
     * with zero and the balance before paying.
     */
    private String allCardAmt;

    /**
     * Shared by the balance-confirm and low-balance dialogs: whichever is built first is reused
     * while this field is non-null, and each button nulls it so the next call builds afresh.
     */
    private AlertDialog viewDialog;
    private PayTypeAdapter mAdapter;
    /**
     * Payment channels from the server with the balance entry at index 0; list positions index
     * straight into it, and its check flags drive the adapter.
     */
    private List<ExpandsModel> expands;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEventMainThread receives events only
        // while this screen exists.
        EventBus.getDefault().register(this);
        showBack();

        // Wallet outcomes arrive under these two keys and are handled in onNotification.
        NotificationCenter.defaultCenter.addListener("wallet_pay_success", this);
        NotificationCenter.defaultCenter.addListener("wallet_pay_fail", this);

        mModel = (MemberCardModel) getIntent().getSerializableExtra("MemberCardModel");
        // Without the extra, no price, channel list or click handling is set up.
        if (mModel != null) {
            // Card_title "1" means a first purchase and any other value a renewal; the same test
            // picks the success toast after a balance payment.
            if (mModel.getCard_title().equals("1")) {
                setTitle("套餐卡购买");
                tvCardName.setText("购买套餐卡");
            } else {
                setTitle("套餐卡续费");
                tvCardName.setText("套餐卡续费");
            }
            // For example, month_value 120 with buy_num 3 gives 360, shown as ¥360.
            allCardAmt = MoneyUtil.moneyMul(mModel.getMonth_value(), mModel.getBuy_num());//目标金额
            tvCardMoney.setText("¥" + allCardAmt);

            mAdapter = new PayTypeAdapter(mContext);
            listView.setAdapter(mAdapter);

            BaseModel18 baseModel18 = new BaseModel18(new ICallback1<BaseRestApi>() {
                @Override
                public void callback(BaseRestApi result) {
                    // Replies that arrive after the activity is destroyed are dropped, so no views
                    // or dialogs are touched.
                    if (isDestroy) {
                        return;
                    }
                    hideLoading();
                    if (ApiHelper.filterError(result)) {

                        BaseModel18.ResultBean baseModelObject = JSONUtils.getObject(result.responseData, BaseModel18.class).getResult();

                        expands = baseModelObject.getExpands();

                        // Synthetic balance channel with id and mchAppId -1, filled with the
                        // stored user balance.
                        ExpandsModel balanceApp = new ExpandsModel();
                        balanceApp.setId(-1);
                        balanceApp.setFundbal(AppContext.getInstance().getAppPref().getUserFundbal());
                        balanceApp.setMchAppId(-1);
                        balanceApp.setPayWay("BALANCE_APP");
                        balanceApp.setChannelType("balancepay");
                        balanceApp.setPayClient("APP余额支付");
                        // If the server sent no list, nothing is inserted and the else branch
                        // reports that there is no payment method; a non-null list always holds at
                        // least this entry.
                        if (expands != null) expands.add(0, balanceApp);

                        if (expands != null && expands.size() > 0) {
                            for (ExpandsModel mo : expands) {
                                // Copies order-level fields onto each channel because
                                // selectedPayFlag reads client and goods type only from the
                                // clicked entry.
                                mo.setGoodsType(baseModelObject.getGoodsType());
                                mo.setClientType(baseModelObject.getClientType());
                                mo.setParkCode(baseModelObject.getParkCode());
                            }
                            mAdapter.setDatas(expands);
                        } else {
                            showToast("暂无支付方式");
                        }
                    }
                }
            });
            // The reply lands in the callback above; until it does, expands is unset.
            baseModel18.queryByClientAndGoodsType("group_monthly_card", mModel.getPark_code());

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Single selection: every check is cleared before the tapped one is set.
                    for (ExpandsModel mo : expands) {
                        mo.setCheck(false);
                    }
                    expands.get(i).setCheck(true);
                    mAdapter.notifyDataSetChanged();

                    // The channelType string decides the flow; a type that matches none of these
                    // branches only updates the check marks.
                    if (expands.get(i).getChannelType().equals("balancepay")) { //余额
                        // The stored balance, refreshed by the wallet after a top-up.
                        expands.get(i).setFundbal(AppContext.getInstance().getAppPref().getUserFundbal());
                        // Payment goes on only when moneyCompareLarge reports the total above
                        // zero; every channel repeats this check.
                        if (!MoneyUtil.moneyCompareLarge(allCardAmt, "0")) {
                            showToast("收费金额必须要大于0!");
                            return;
                        }
                        // A short balance opens the recharge prompt instead of the confirm dialog,
                        // for example a balance of 200 against a total of 360.
                        if (MoneyUtil.moneyCompareSmall(expands.get(i).getFundbal(), allCardAmt)) {
                            showToast("余额不足请充值");
                            showBalanceDialog();
                            return;
                        }
                        showBalanceForPayDialog();

                    } else if (expands.get(i).getChannelType().equals("wxpay")) { //微信
                        if (!MoneyUtil.moneyCompareLarge(allCardAmt, "0")) {
                            showToast("收费金额必须要大于0!");
                            return;
                        }
                        // Each non-balance branch passes its PayFlag; selectedPayFlag tests only
                        // for CCBWALLETPAY, and the other flags use the entry's channelType and
                        // payWay.
                        selectedPayFlag(XyTool.PayFlag.WEIXIN_PAY, expands.get(i));
                    } else if (expands.get(i).getChannelType().equals("alipay")) { //支付宝
                        if (!MoneyUtil.moneyCompareLarge(allCardAmt, "0")) {
                            showToast("收费金额必须要大于0!");
                            return;
                        }
                        selectedPayFlag(XyTool.PayFlag.ALIPAY, expands.get(i));
                    } else if (expands.get(i).getChannelType().equals("ccbwalletpay")) { //建行虚拟账户
                        if (!MoneyUtil.moneyCompareLarge(allCardAmt, "0")) {
                            showToast("收费金额必须要大于0!");
                            return;
                        }
                        selectedPayFlag(XyTool.PayFlag.CCBWALLETPAY, expands.get(i));
                    } else if (expands.get(i).getChannelType().equals("ccbpay")) { //建行聚合支付
                        if (!MoneyUtil.moneyCompareLarge(allCardAmt, "0")) {
                            showToast("收费金额必须要大于0!");
                            return;
                        }
                        selectedPayFlag(XyTool.PayFlag.CCBPAY, expands.get(i));
                    }
                }
            });
        }
    }

    private void showBalanceForPayDialog() {
        // Built only when no dialog is held, so the message shows the car and park as they were
        // when it was built.
        if (viewDialog == null) {
            View view = inflateContentView(R.layout.call_phone);
            TextView title = view.findViewById(R.id.txt_title);
            title.setText("提示");
            TextView txt_msg = view.findViewById(R.id.txt_msg);
            txt_msg.setText("确定给车牌" + mModel.getCar_id() + "购买" + mModel.getPark_name() + "畅停卡吗？");
            Button negativeButton = (Button) view.findViewById(R.id.btn_neg);
            negativeButton.setText("取消");
            Button positiveButton = (Button) view.findViewById(R.id.btn_neu);
            positiveButton.setText("确定");
            // Both buttons dismiss the dialog and clear the field so the next tap rebuilds it.
            negativeButton.setOnClickListener((View v) -> {
                viewDialog.dismiss();
                viewDialog = null;
            });
            positiveButton.setOnClickListener((View v) -> {
                viewDialog.dismiss();
                viewDialog = null;

                //余额支付
                BaseModel19 baseModel19 = new BaseModel19(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi result) {
                        if (isDestroy) {
                            return;
                        }
                        hideLoading();
                        if (ApiHelper.filterError(result)) {
                            BaseModel19 modelObject = JSONUtils.getObject(result.responseData, BaseModel19.class);
                            // Only code 200 with the message SUCCESS counts as paid; any other
                            // reply leaves the user here without a toast.
                            if (modelObject.getCode() == 200 && modelObject.getMessage().equals("SUCCESS")) {
                                showToast(mModel.getCard_title().equals("1") ? "购买成功!" : "续费成功!");

                                Bundle bundle = new Bundle();
                                bundle.putSerializable("MemberCardModel", mModel);
                                // Finishes this screen, so going back does not return to the paid
                                // order.
                                readyGoThenKill(CardBuySuccessActivity.class, bundle);
                            }
                        }
                    }
                });

                // Balance order body: channelType and payWay are fixed to yue and openIdType is 1,
                // unlike the 0 used in selectedPayFlag.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("agentId", mModel.getOwner_cust_id());
                    jsonObject.put("amount", allCardAmt);
                    jsonObject.put("buyNum", mModel.getBuy_num());
                    jsonObject.put("carId", mModel.getCar_id());
                    jsonObject.put("carType", mModel.getCar_type());
                    jsonObject.put("channelType", "yue");
                    jsonObject.put("custId", AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
                    jsonObject.put("endTime", mModel.getEnd_date());
                    jsonObject.put("feesRoleId", mModel.getFees_roleid());
                    jsonObject.put("openIdType", 1);
                    jsonObject.put("orderTime", DateUtils.getCurrentTime());
                    jsonObject.put("parkCode", mModel.getPark_code());
                    jsonObject.put("parkName", mModel.getPark_name());
                    jsonObject.put("payWay", "yue");
                    jsonObject.put("preOrderTime", DateUtils.getCurrentTime());
                    jsonObject.put("price", mModel.getMonth_value());//套餐卡单价
                    jsonObject.put("startTime", mModel.getStart_date());
                    jsonObject.put("telNo", AppContext.getInstance().getAppPref().getUserMobile());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                baseModel19.placeOrderForBalance(mModel.getCar_id(), "APP", "GROUP_MONTHLY_CARD", "group_monthly_card", jsonObject);
            });
            viewDialog = DialogHelper.getViewDialog(mContext, view);
        }
        // The width is the screen width less 200 pixels, applied after the dialog is shown.
        if (!viewDialog.isShowing()) {
            viewDialog.show();
            DialogHelper.setDialogWindowAttr(viewDialog, mContext, ScreenUtils.getScreenWidth(mContext) - 200);
        }
    }

    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.activity_buy_vip_card);
        tvCardName = (TextView) view.findViewById(R.id.tvCardName);
        tvCardMoney = (TextView) view.findViewById(R.id.tvCardMoney);
        listView = (ListView) view.findViewById(R.id.listView);

        return view;
    }

    /**
     * Starts a non-balance payment: the CCB wallet flag first looks up the user's wallet account,
     * while every other flag creates a server order and dispatches on the pay data type it
     * returns.
     */
    private void selectedPayFlag(int tag, ExpandsModel model) {
        //虚拟账户支付
        if (tag == XyTool.PayFlag.CCBWALLETPAY) {
            BaseModel17 baseModel17 = new BaseModel17(new ICallback1<BaseRestApi>() {
                @Override
                public void callback(BaseRestApi result) {
                    if (isDestroy) {
                        return;
                    }
                    hideLoading();
                    if (ApiHelper.filterError(result)) {
                        BaseModel17 modelObject = JSONUtils.getObject(result.responseData, BaseModel17.class);
                        CCbBinderModer mo = modelObject.getData();
                        if (mo != null) {
                            // An empty or missing account id means the user has no wallet account;
                            // both cases show the same toast.
                            if (!StringUtil.isEmpty(mo.getDigtAccArId())) {
                                // Pays with the account id just returned rather than the stored
                                // one used for the lookup; a non-empty QR code from the reply is
                                // opened in CCbWalletPayActivity.
                                UserTransactionFunction.parkingFeePayByCCbWallet(mContext, TAG, mo.getDigtAccArId(), mModel.getCar_id(),
                                        mModel.getCar_type(), mModel.getFees_roleid(), mModel.getStart_date(), mModel.getBuy_num(), allCardAmt, "",
                                        "3", new RequestCallback() {
                                            @Override
                                            public void onResult(boolean isSuccess, Object obj, String errMessage) {
                                                if (isDestroy) {
                                                    return;
                                                }
                                                hideLoading();
                                                if (isSuccess) {
                                                    CCbWalletModel model = (CCbWalletModel) obj;
                                                    // A successful call that returns no model shows the
                                                    // error text instead.
                                                    if (null == model) {
                                                        showToast(errMessage);
                                                    } else {
                                                        if (!StringUtil.isEmpty(model.getQrcode())) {
                                                            Bundle bundle = new Bundle();
                                                            // One fixed host and port in the QR URL is replaced
                                                            // by another before the URL is passed on.
                                                            bundle.putString("url", model.getQrcode().replace("203.0.113.10:8101", "203.0.113.20:80"));
                                                            readyGo(CCbWalletPayActivity.class, bundle);
                                                        }
                                                    }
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
            });
            // The lookup uses the member and account ids saved in app preferences.
            baseModel17.tparkcustwalletQuery(AppContext.getInstance().getAppPref().getPrtnMbshId(),
                    AppContext.getInstance().getAppPref().getDigtAccArId());
        } else {
            BaseModel19 baseModel19 = new BaseModel19(new ICallback1<BaseRestApi>() {
                @Override
                public void callback(BaseRestApi result) {
                    if (isDestroy) {
                        return;
                    }
                    hideLoading();
                    if (ApiHelper.filterError(result)) {
                        BaseModel19 modelObject = JSONUtils.getObject(result.responseData, BaseModel19.class);
                        // As with balance orders, only code 200 and SUCCESS go on; a payDataType
                        // other than the three below does nothing.
                        if (modelObject.getCode() == 200 && modelObject.getMessage().equals("SUCCESS")) {
                            if (modelObject.getResult().getPayOrderCreateResModel().getPayDataType().equals("wxapp")) {
                                String weixin = modelObject.getResult().getPayOrderCreateResModel().getPayData();
                                // The regex matches a single backslash, so escaped JSON such as
                                // {\"appid\":\"x\"} becomes {"appid":"x"} before Gson parses it.
                                weixin = weixin.replaceAll("\\\\", "");//去掉转意字符
                                LogUtil.d(TAG, weixin);

                                Gson gson2 = new Gson();
                                WxModel wxModel = gson2.fromJson(weixin, WxModel.class);
                                if (wxModel == null) {
                                    showToast("");
                                } else {
                                    // Stores the appid in AppContext before WxPay starts.
                                    AppContext.getInstance().setWxAppId(wxModel.getAppid());
                                    wxPay(wxModel);
                                }
                            } else if (modelObject.getResult().getPayOrderCreateResModel().getPayDataType().equals("aliapp")) {
                                String alipay = modelObject.getResult().getPayOrderCreateResModel().getPayData();
                                LogUtil.d(TAG, alipay);
                                // This activity is passed as the listener, so the outcome arrives
                                // in alipaySuccess or alipayFail.
                                payAli(alipay);
                            } else if (modelObject.getResult().getPayOrderCreateResModel().getPayDataType().equals("codeUrl")) {
                                String ccbH5_body_context = modelObject.getResult().getPayOrderCreateResModel().getPayData();
                                LogUtil.d(TAG, ccbH5_body_context);

                                // Pay data that starts with https opens as an H5 page; anything
                                // else goes to the CCB SDK as order info.
                                if (StringUtil.isNotEmpty(ccbH5_body_context) && ccbH5_body_context.startsWith("https")) {
                                    JumpActivityManager.getInstance();
                                    JumpActivityManager.jumpH5PushActivity(mContext, ccbH5_body_context, "");
                                } else {
                                    payccb(ccbH5_body_context);
                                }
                            }
                        }
                    }
                }
            });
            // Order body for SDK and H5 channels: channelType, mchAppId, payClient and payWay come
            // from the clicked entry, and openIdType is 0.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("agentId", mModel.getOwner_cust_id());
                jsonObject.put("amount", allCardAmt);
                jsonObject.put("buyNum", mModel.getBuy_num());
                jsonObject.put("carId", mModel.getCar_id());
                jsonObject.put("carType", mModel.getCar_type());
                jsonObject.put("channelType", model.getChannelType());
                jsonObject.put("custId", AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
                jsonObject.put("endTime", mModel.getEnd_date());
                jsonObject.put("feesRoleId", mModel.getFees_roleid());
                jsonObject.put("mchAppId", model.getMchAppId());
                jsonObject.put("openIdType", 0);
                jsonObject.put("orderTime", DateUtils.getCurrentTime());
                jsonObject.put("parkCode", mModel.getPark_code());
                jsonObject.put("parkName", mModel.getPark_name());
                jsonObject.put("payClient", model.getPayClient());
                jsonObject.put("payWay", model.getPayWay());
                jsonObject.put("preOrderTime", DateUtils.getCurrentTime());
                jsonObject.put("price", mModel.getMonth_value());//套餐卡单价
                jsonObject.put("startTime", mModel.getStart_date());
                jsonObject.put("telNo", AppContext.getInstance().getAppPref().getUserMobile());

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Client type and goods type are the fields copied onto each entry in onCreate.
            baseModel19.placeOrder(model.getClientType(),"GROUP_MONTHLY_CARD", model.getChannelType(), model.getGoodsType(), model.getPayWay(), jsonObject);
        }
    }

    private void wxPay(final WxModel wxModel) {
        // Pays with the appid parsed from the server's pay data.
        new WxPay(this, wxModel.getAppid()).pay(wxModel);
    }

    private void payAli(String orderInfo) {
        AliPayUtils.getInstance().aliPay(this, orderInfo, this);
    }

    private void payccb(String orderInfo) {
        CCbPayUtils.getInstance().ccbPay(this, orderInfo, this);
    }

    /**
     * Low-balance prompt; recharge opens RechargeActivity while this screen stays, and the balance
     * is read again on the next tap of the balance entry.
     */
    private void showBalanceDialog() {
        if (viewDialog == null) {
            View view = inflateContentView(R.layout.balance_dialog);
            view.findViewById(R.id.close_btn).setOnClickListener((View v) -> {
                viewDialog.dismiss();
                viewDialog = null;
            });
            view.findViewById(R.id.recharge_btn).setOnClickListener((View v) -> {
                viewDialog.dismiss();
                viewDialog = null;
                readyGo(RechargeActivity.class);
            });
            viewDialog = DialogHelper.getViewDialog(mContext, view);
        }
        if (!viewDialog.isShowing()) {
            viewDialog.show();
            DialogHelper.setDialogWindowAttr(viewDialog, mContext, ScreenUtils.getScreenWidth(mContext) - 200);
        }
    }

    //支付宝成功
    @Override
    public void alipaySuccess() {
        showToast("支付成功");
        Bundle bundle = new Bundle();
        bundle.putSerializable("MemberCardModel", mModel);
        // Alipay success leads to the same card success page as a balance payment.
        readyGoThenKill(CardBuySuccessActivity.class, bundle);
    }

    //支付宝失败
    @Override
    public void alipayFail() {
        showToast("支付失败");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes each registration made in onCreate.
        EventBus.getDefault().unregister(this);
        NotificationCenter.defaultCenter.removeListener("wallet_pay_success", this);
        NotificationCenter.defaultCenter.removeListener("wallet_pay_fail", this);
    }

    @Subscribe
    public void onEventMainThread(EventWxPayType wxPayType) {
        // Code 0 is success, -1 a signature error and -2 a cancel; any other code is ignored.
        switch (wxPayType.getmCode()) {
            case 0:
                showToast("支付成功");
                // Posts EventFinishType before leaving, for any subscriber that closes on payment.
                EventBus.getDefault().post(new EventFinishType());
                Bundle bundle = new Bundle();
                bundle.putSerializable("MemberCardModel", mModel);
                readyGoThenKill(CardBuySuccessActivity.class, bundle);
                break;
            case -1:
                showToast("签名错误");
                break;
            case -2:
                showToast("取消支付");
                break;
        }
    }

    @Override
    public boolean onNotification(Notification notification) {
        // Returns true for the two wallet keys it handles and false for any other key.
        if (notification.key.equals("wallet_pay_success")) {
            showToast("支付成功");
            EventBus.getDefault().post(new EventFinishType());
            Bundle bundle = new Bundle();
            bundle.putSerializable("MemberCardModel", mModel);
            readyGoThenKill(CardBuySuccessActivity.class, bundle);
            return true;
        } else if (notification.key.equals("wallet_pay_fail")) {
            showToast("支付失败");
            return true;
        }
        return false;
    }

    @Override
    public void ccbpaySuccess() {
        showToast("支付成功");
        //跳转到支付成功的界面
        Bundle bundle = new Bundle();
        bundle.putString("TAG", "2");
        // CCB SDK success goes to PaySuccActivity with TAG "2" instead of the card success page,
        // and the card is not passed on.
        readyGoThenKill(PaySuccActivity.class, bundle);
    }

    @Override
    public void ccbpayFail() {
        showToast("支付失败");
    }
}
