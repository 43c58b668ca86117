/*
 * Lets the user pay for one or more unpaid parking records passed in by intent. The user chooses
 * between a balance row built locally and the channels the server lists for the parking-escape
 * goods type. onCreate loads the channels into the adapter, a row click marks one channel and
 * shows the total, and the pay button builds an order JSON and sends it down a balance,
 * third-party SDK or wallet path. Results return through request callbacks, the Alipay and CCB
 * listener methods, an EventBus event for WeChat, and NotificationCenter keys for the wallet.
 * Success opens PaySuccActivity and finishes this screen, while failures re-enable the pay button
 * that the balance and third-party paths disable.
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
import com.nq.nqclient.model.CCbBinderModer;
import com.nq.nqclient.model.CCbWalletModel;
import com.nq.nqclient.model.EscapeModel;
import com.nq.nqclient.model.ExpandsModel;
import com.nq.nqclient.model.IsBind;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：逃费支付
 */
@SuppressWarnings({"unused", "UnnecessaryLocalVariable", "AlibabaClassNamingShouldBeCamel"})
public class PayEscapeActivity extends BaseActivity implements AliPayUtils.AliPayListener, NotificationListener, CCbPayUtils.CCbPayListener {
    // Records to pay, read from the "escape_model" extra. The code reads index 0 for the park code
    // and car id, so it needs at least one entry, and every total and order string is built by
    // iterating it in order.
    private ArrayList<EscapeModel> escapeModels;
    // Account snapshot from the "assetsModel" extra; its fund balance seeds the local balance row
    // and is checked against the total before a balance order is sent.
    private AssetsModel assetsModel;

    private TextView payMoney;

    private ListView listView;
    private Button btPay;
    private PayTypeAdapter mAdapter;

    // Channel list from the server with the local balance row at index 0; the row click handler
    // indexes it by list position and rewrites its check flags, so it has to stay the same list
    // handed to the adapter.
    private List<ExpandsModel> expands;
    // Two-decimal pattern used to render the summed amount, so a sum of 4 becomes "4.00".
    private DecimalFormat df;
    // Starts as the balance flag; selectedPayFlag overwrites it only from balance and WeChat rows,
    // and the wallet path sends it as the pay type, so picking any other row leaves the last value
    // in place.
    private int mPayFlag = XyTool.PayFlag.BALANCE;
    // Last total shown in payMoney; written by selectedPayFlag and not read back elsewhere in this
    // class.
    private String parkamt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; without it onEventMainThread never
        // receives the WeChat result.
        EventBus.getDefault().register(this);
        setTitle("支付");
        showBack();
        // Both wallet keys route to onNotification and are removed in onDestroy with the same key
        // strings.
        NotificationCenter.defaultCenter.addListener("wallet_pay_success", this);
        NotificationCenter.defaultCenter.addListener("wallet_pay_fail", this);
        df = new DecimalFormat("0.00");
        escapeModels = getIntent().getParcelableArrayListExtra("escape_model");
        assetsModel = (AssetsModel) getIntent().getSerializableExtra("assetsModel");

        // btPay, listView and payMoney are only assigned in onCreateContentView, so they have to
        // be bound by the time these lines run after super.onCreate.
        btPay.setOnClickListener(this);
        mAdapter = new PayTypeAdapter(mContext);
        listView.setAdapter(mAdapter);

        // Requests the channels for the "parking_escape" client at the first record's park code;
        // the reply fills the adapter asynchronously, so the list is empty until it arrives. The
        // callback returns early once the activity is destroyed so it never touches views of a
        // finished screen.
        new BaseModel18(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi result) {
                if (isDestroy) return;
                hideLoading();
                if (ApiHelper.filterError(result)) {
                    BaseModel18 model = JSONUtils.getObject(result.responseData, BaseModel18.class);
                    BaseModel18.ResultBean resultModel = model.getResult();
                    expands = resultModel.getExpands();

                    // Synthetic balance row: id and mchAppId -1 mark it as local, and channelType
                    // "balancepay" is what onClick and the row click use to recognise it.
                    ExpandsModel expandsModel = new ExpandsModel();
                    expandsModel.setId(-1);
                    expandsModel.setFundbal(assetsModel.getFundbal());
                    expandsModel.setMchAppId(-1);
                    expandsModel.setPayWay("BALANCE_APP");
                    expandsModel.setChannelType("balancepay");
                    expandsModel.setPayClient("APP余额支付");
                    // With this row prepended, a non-null server list always has at least one
                    // entry, so the toast below appears only when the server sent no list at all.
                    if (expands != null) expands.add(0, expandsModel);
                    if (expands != null && expands.size() > 0) {
                        // Copies goodsType, clientType and parkCode from the response onto every
                        // row, the local one included, because the third-party order reads
                        // clientType and goodsType from the selected row rather than from the
                        // response.
                        for (ExpandsModel expand : expands) {
                            expand.setGoodsType(resultModel.getGoodsType());
                            expand.setClientType(resultModel.getClientType());
                            expand.setParkCode(resultModel.getParkCode());
                        }

                        mAdapter.setDatas(expands);
                    } else {
                        showToast("暂无支付方式");
                    }
                }
            }
        }).queryByClientAndGoodsType("parking_escape", escapeModels.get(0).getPark_code());


        // Single-choice selection: every check flag is cleared before the clicked row is set,
        // which lets onClick take the first selected item as the only one. Only balancepay and
        // wxpay rows update the flag and the shown amount; other rows keep whatever total was
        // displayed before.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (ExpandsModel expand : expands) {
                    expand.setCheck(false);
                }
                expands.get(position).setCheck(true);
                mAdapter.notifyDataSetChanged();
                if (expands.get(position).getChannelType().equals("balancepay")) {
                    selectedPayFlag(XyTool.PayFlag.BALANCE);
                } else if (expands.get(position).getChannelType().equals("wxpay")) {
                    selectedPayFlag(XyTool.PayFlag.WEIXIN_PAY);
                }
            }
        });
    }

    @Override
    protected View onCreateContentView() {
        // Inflates the payment layout and binds the three views that onCreate and the payment
        // paths use.
        View view = inflateContentView(R.layout.activity_pay);
        payMoney = (TextView) view.findViewById(R.id.payMoney);
        listView = (ListView) view.findViewById(R.id.listView);
        btPay = (Button) view.findViewById(R.id.btPay);
        return view;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.btPay) {
            if (mAdapter != null) {
                // getSelectedCount(false) decides whether anything is checked; the first selected
                // row then picks the path by its channelType string.
                if (mAdapter.getSelectedCount(false) != 0) {
                    ExpandsModel expandsModel = mAdapter.getSelectedItems().get(0);
                    if (expandsModel.getChannelType().equals("balancepay")) {//余额支付
                        // Compares the balance from the launch intent, not a freshly fetched one,
                        // with the summed total; no order is sent when the balance is reported as
                        // the smaller.
                        if (MoneyUtil.moneyCompareSmall(assetsModel.getFundbal(), getTotalTransAmt())) {
                            showToast("余额不足!");
                            return;
                        }
                        CharSequence charSequence = getEscapeInfo();
                        CharSequence orderSize = escapeModels.size() + "";
                        CharSequence totalFee = getTotalTransAmt() + "";//付款金额
                        // Disabled to block a second order while one is in flight; its reply enables
                        // it again, and success closes the screen.
                        btPay.setEnabled(false);
                        // Balance order body: channelType and payWay are both "yue", the serial
                        // numbers name the records being settled, and orderTime and preOrderTime
                        // carry the same current time. A JSONException is only logged, so the
                        // request still goes out with whatever fields were put.
                        JSONObject orderJson = new JSONObject();
                        try {
                            orderJson.put("amount", getTotalTransAmt());
                            orderJson.put("channelType", "yue");
                            orderJson.put("custId", AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
                            orderJson.put("escapeSerialNoList", getEscapeSerialNoList());
                            orderJson.put("orderTime", DateUtils.getCurrentTime());
                            orderJson.put("payWay", "yue");
                            orderJson.put("preOrderTime", DateUtils.getCurrentTime());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Posts the balance order under the first record's car id; only code 200
                        // with message "SUCCESS" leads to PaySuccActivity with TAG "1", and
                        // anything else leaves the screen open with the button enabled again.
                        new BaseModel19(new ICallback1<BaseRestApi>() {
                            @Override
                            public void callback(BaseRestApi result) {
                                if (isDestroy) return;
                                hideLoading();
                                // Re-enabled before the result is checked so a rejected or failed
                                // order leaves the user able to retry.
                                btPay.setEnabled(true);
                                if (ApiHelper.filterError(result)) {
                                    BaseModel19 model = JSONUtils.getObject(result.responseData, BaseModel19.class);
                                    if (model.getCode() == 200) {
                                        if (model.getMessage().equals("SUCCESS")) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("TAG", "1");
                                            readyGoThenKill(PaySuccActivity.class, bundle);
                                        }
                                    }
                                }
                            }
                        }).placeOrderForBalance(escapeModels.get(0).getCar_id(), "APP", "PARKING_ESCAPE", "parking_escape", orderJson);
                    } else if (expandsModel.getChannelType().equals("wxpay") || expandsModel.getChannelType().equals("alipay") || expandsModel.getChannelType().equals("ccbpay")) {
                        // getTotalTransAmt clamps a negative sum to "0.00", so records already
                        // covered by their traded or prepaid amounts stop here instead of creating
                        // a zero-amount third-party order.
                        if (!MoneyUtil.moneyCompareLarge(getTotalTransAmt(), "0")) {
                            showToast("停车费用小于或等于0！");
                            return;
                        }
                        // Same guard as the balance path: the order's reply enables it again.
                        btPay.setEnabled(false);
                        // Adds the selected row's goodsType, mchAppId, payClient and payWay to the
                        // same base fields as the balance body, and sends its real channelType
                        // instead of "yue".
                        JSONObject orderJson = new JSONObject();
                        try {
                            orderJson.put("amount", getTotalTransAmt());
                            orderJson.put("channelType", expandsModel.getChannelType());
                            orderJson.put("custId", AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
                            orderJson.put("escapeSerialNoList", getEscapeSerialNoList());
                            orderJson.put("goodsType", expandsModel.getGoodsType());
                            orderJson.put("mchAppId", expandsModel.getMchAppId());
                            orderJson.put("orderTime", DateUtils.getCurrentTime());
                            orderJson.put("payClient", expandsModel.getPayClient());
                            orderJson.put("payWay", expandsModel.getPayWay());
                            orderJson.put("preOrderTime", DateUtils.getCurrentTime());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        new BaseModel19(new ICallback1<BaseRestApi>() {
                            @Override
                            public void callback(BaseRestApi result) {
                                if (isDestroy) return;
                                hideLoading();
                                btPay.setEnabled(true);
                                if (ApiHelper.filterError(result)) {
                                    BaseModel19 model = JSONUtils.getObject(result.responseData, BaseModel19.class);
                                    if (model.getCode() == 200) {
                                        if (model.getMessage().equals("SUCCESS")) {
                                            // The reply's payDataType picks the launcher: "wxapp"
                                            // for WeChat, "aliapp" for Alipay, "codeUrl" for a web
                                            // link or the CCB SDK; any other type does nothing
                                            // beyond the re-enabled button.
                                            if (model.getResult().getPayOrderCreateResModel().getPayDataType().equals("wxapp")) {
                                                // Backslashes are stripped so the escaped JSON in
                                                // payData parses into WxModel; the app id is stored
                                                // app-wide before the WeChat call, and the outcome
                                                // later comes back as EventWxPayType.
                                                String data = model.getResult().getPayOrderCreateResModel().getPayData().replaceAll("\\\\", "");
                                                LogUtil.d(TAG, data);
                                                Gson gson = new Gson();
                                                WxModel wxModel = gson.fromJson(data, WxModel.class);
                                                if (wxModel == null) {
                                                    showToast("");
                                                } else {
                                                    AppContext.getInstance().setWxAppId(wxModel.getAppid());
                                                    wxPay(wxModel);
                                                }
                                            } else if (model.getResult().getPayOrderCreateResModel().getPayDataType().equals("aliapp")) {
                                                String data = model.getResult().getPayOrderCreateResModel().getPayData();
                                                LogUtil.d(TAG, data);
                                                payAli(data);
                                            } else if (model.getResult().getPayOrderCreateResModel().getPayDataType().equals("codeUrl")) {
                                                String data = model.getResult().getPayOrderCreateResModel().getPayData();
                                                LogUtil.d(TAG, data);
                                                // An https link opens in the in-app web page; any
                                                // other data, empty included, is handed to the CCB
                                                // SDK, which reports through ccbpaySuccess or
                                                // ccbpayFail.
                                                if (StringUtil.isNotEmpty(data) && data.startsWith("https")) {
                                                    // jumpH5PushActivity is called statically; the
                                                    // getInstance result is not kept.
                                                    JumpActivityManager.getInstance();
                                                    JumpActivityManager.jumpH5PushActivity(mContext, data, "");
                                                } else {
                                                    payccb(data);
                                                }
                                            }
                                        }
                                    }

                                }
                            }
                        }).placeOrder(expandsModel.getClientType(), "PARKING_ESCAPE", expandsModel.getChannelType(), expandsModel.getGoodsType(), expandsModel.getPayWay(), orderJson);
                    } else if (expandsModel.getChannelType().equals("ccbwalletpay")) {
                        // Wallet path, three chained requests: getEscapeOrderNo turns the
                        // getOrderNo string, record count and mPayFlag into a server order number,
                        // the wallet query confirms a digital account id, and
                        // parkingFeePayByCCbWallet returns a QR code page to open. The pay button
                        // stays enabled on this path.
                        UserTransactionFunction.getEscapeOrderNo(
                                mContext, TAG, getOrderNo(), escapeModels.size() + "",
                                mPayFlag + "", new RequestCallback() {
                                    @Override
                                    public void onResult(boolean isSuccess, Object result, String resultMsg) {
                                        if (isDestroy) return;
                                        hideLoading();
                                        if (isSuccess) {
                                            // The result is cast to a list of IsBind; null shows
                                            // resultMsg, an empty list shows the result's
                                            // toString, and only the first entry's order_no is
                                            // carried forward.
                                            List<IsBind> walletCard = (List<IsBind>) result;
                                            if (walletCard == null) {
                                                showToast(resultMsg);
                                            } else if (walletCard.size() > 0) {
                                                IsBind data = walletCard.get(0);
                                                if (data != null) {
                                                    String serilno = data.getOrder_no();
                                                    String payType = mPayFlag + "";
                                                    String carId = escapeModels.get(0).getCar_id();
                                                    String tradeno = assetsModel.getSecurity_account_code();
                                                    String totalFee = getTotalTransAmt();//付款金额
                                                    // Queries the wallet with the membership and account
                                                    // ids kept in app preferences; a missing record and
                                                    // an empty digital account id both lead to the same
                                                    // not-opened toast.
                                                    new BaseModel17(new ICallback1<BaseRestApi>() {
                                                        @Override
                                                        public void callback(BaseRestApi result) {
                                                            if (isDestroy) return;
                                                            hideLoading();
                                                            if (ApiHelper.filterError(result)) {
                                                                BaseModel17 modelJson = JSONUtils.getObject(result.responseData, BaseModel17.class);
                                                                CCbBinderModer model = modelJson.getData();
                                                                if (model != null) {
                                                                    if (!StringUtil.isEmpty(model.getDigtAccArId())) {
                                                                        // Pays the summed total against the queried account
                                                                        // id and the server order number from the first
                                                                        // step; "2" is passed as given.
                                                                        UserTransactionFunction.parkingFeePayByCCbWallet(mContext, TAG, model.getDigtAccArId(), serilno, totalFee, "2", new RequestCallback() {
                                                                            @Override
                                                                            public void onResult(boolean isSuccess, Object result, String resultMsg) {
                                                                                if (isDestroy) return;
                                                                                hideLoading();
                                                                                if (isSuccess) {
                                                                                    CCbWalletModel data = (CCbWalletModel) result;
                                                                                    if (data == null) {
                                                                                        showToast(resultMsg);
                                                                                    } else {
                                                                                        if (!StringUtil.isEmpty(data.getQrcode())) {
                                                                                            Bundle bundle = new Bundle();
                                                                                            // Rewrites a fixed host-and-port segment of the
                                                                                            // returned QR URL before opening it; a URL without
                                                                                            // that segment passes through unchanged, as
                                                                                            // String.replace leaves it alone.
                                                                                            String url = data.getQrcode().replace("203.0.113.10:8101", "203.0.113.20:80");
                                                                                            bundle.putString("url", url);
                                                                                            // readyGo keeps this screen alive under the wallet
                                                                                            // page, so it stays registered for the wallet
                                                                                            // notification keys while that page is open.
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
                                                    }).tparkcustwalletQuery(AppContext.getInstance().getAppPref().getPrtnMbshId(), AppContext.getInstance().getAppPref().getDigtAccArId());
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
                    showToast("请选择你要支付的方式");
                }

            } else {
                showToast("请选择你要支付的方式");
            }
        }
    }

    // Serial numbers in record order for the order bodies; a null or empty record list yields an
    // empty list, not null.
    private List<String> getEscapeSerialNoList() {
        List<String> list = new ArrayList<>();
        if (escapeModels != null && escapeModels.size() > 0) {

            for (EscapeModel escape : escapeModels) {
                list.add(escape.getSerialno());
            }
        }
        return list;
    }

    /**
     * 拼接逃费记录信息
     *
     * @return
     */

    private String getEscapeInfo() {
        // Each record becomes ten fields, the first nine ending in "," and the last in "|", so two
        // records read "...,tradeamount|...,tradeamount|". The third field is parkamt minus
        // tradeamount, or minus preamt when tradeamount is empty; a null object field is appended
        // as the text "null".
        StringBuffer stringBuffer = new StringBuffer();
        if (escapeModels != null && escapeModels.size() > 0) {
            for (EscapeModel escape : escapeModels) {
                stringBuffer.append(escape.getSerialno() + ",");
                stringBuffer.append(escape.getPark_code() + ",");
                String result = MoneyUtil.moneySub(escape.getParkamt() + "", StringUtil.isEmpty(escape.getTradeamount()) ? escape.getPreamt() + "" : escape.getTradeamount());
                stringBuffer.append(result + ",");
                stringBuffer.append(escape.getChargeamt() + ",");
                stringBuffer.append(escape.getInbatch() + ",");
                stringBuffer.append(escape.getCar_id() + ",");
                stringBuffer.append(escape.getIntime() + ",");
                stringBuffer.append(escape.getOuttime() + ",");
                stringBuffer.append(escape.getRegion_code() + ",");
                stringBuffer.append(escape.getTradeamount() + "|");
            }

        }

        return stringBuffer.toString();
    }

    /**
     * 拼接订单信息：流水号|金额|差额
     *
     * @return
     */
    private String getOrderNo() {
        // Each record becomes "serial|amount|difference," with a comma after the last one too; the
        // amount follows the same parkamt minus tradeamount-or-preamt rule as getTotalTransAmt but
        // through moneySub on strings. The result is the order string sent on the wallet path.
        StringBuffer stringBuffer = new StringBuffer();
        if (escapeModels != null && escapeModels.size() > 0) {
            for (EscapeModel escape : escapeModels) {
                String money = MoneyUtil.moneySub(escape.getParkamt() + "", StringUtil.isEmpty(escape.getTradeamount()) ? escape.getPreamt() + "" : escape.getTradeamount());
                String result = MoneyUtil.moneySub(escape.getParkamt() + "", StringUtil.isEmpty(escape.getTradeamount()) ? escape.getPreamt() + "" : escape.getTradeamount());
                stringBuffer.append(escape.getSerialno() + "|" + money + "|" + MoneyUtil.moneySub(result, money) + ",");
            }
        }
        return stringBuffer.toString();
    }

    private void wxPay(WxModel model) {
        // Builds the WeChat helper with the app id from the order reply; the outcome arrives later
        // as EventWxPayType in onEventMainThread.
        WxPay wxPay = new WxPay(this, model.getAppid());
        //微信支付
        wxPay.pay(model);
    }

    private void payAli(String model) {
        // Passes the payData order string to the Alipay helper with this activity as listener, so
        // alipaySuccess or alipayFail ends the flow.
        AliPayUtils aliPayUtils = AliPayUtils.getInstance();
        aliPayUtils.aliPay(this, model, this);
    }

    private void payccb(String model) {
        // Same pattern for CCB: non-https codeUrl data goes to the SDK and the outcome returns
        // through ccbpaySuccess or ccbpayFail.
        CCbPayUtils ccbPayUtils = CCbPayUtils.getInstance();
        ccbPayUtils.ccbPay(this, model, this);
    }

    @Override
    public void alipaySuccess() {
        // Same success screen and TAG "1" as the balance and WeChat paths; this screen is finished
        // so it cannot be paid from again.
        showToast("支付成功");
        Bundle bundle = new Bundle();
        bundle.putString("TAG", "1");
        readyGoThenKill(PaySuccActivity.class, bundle);
    }

    @Override
    public void alipayFail() {
        // Re-enables the pay button so the user can retry or pick another channel.
        showToast("支付失败");
        btPay.setEnabled(true);
    }

    @Subscribe
    public void onEventMainThread(EventWxPayType busModel) {

        // 0 is success, -1 is shown as a signature error and -2 as a cancel; any other code falls
        // through with no change, leaving the button as it was.
        int code = busModel.getmCode();
        switch (code) {
            case 0:
                showToast("支付成功");
                // EventFinishType is broadcast before leaving so any screen subscribed to it can
                // close as well.
                EventBus.getDefault().post(new EventFinishType());
                Bundle bundle = new Bundle();
                bundle.putString("TAG", "1");
                readyGoThenKill(PaySuccActivity.class, bundle);

                break;
            case -1:
                showToast("签名错误");
                btPay.setEnabled(true);
                break;
            case -2:
                showToast("取消支付");
                btPay.setEnabled(true);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the registrations in onCreate so neither bus keeps a reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        NotificationCenter.defaultCenter.removeListener("wallet_pay_success", this);
        NotificationCenter.defaultCenter.removeListener("wallet_pay_fail", this);
    }

    private void selectedPayFlag(int flag) {
        // Every listed flag shows the same total, so the choice matters only for mPayFlag; a flag
        // not listed still updates mPayFlag but leaves the displayed amount unchanged.
        mPayFlag = flag;
        if (flag == XyTool.PayFlag.BALANCE) {//余额支付
            parkamt = getTotalTransAmt();
            payMoney.setText("¥" + parkamt);
        } else if (flag == XyTool.PayFlag.WEIXIN_PAY) {//微信
            parkamt = getTotalTransAmt();
            payMoney.setText("¥" + parkamt);
        } else if (flag == XyTool.PayFlag.ALIPAY) {
            parkamt = getTotalTransAmt();
            payMoney.setText("¥" + parkamt);
        } else if (flag == XyTool.PayFlag.CCBWALLETPAY) {
            parkamt = getTotalTransAmt();
            payMoney.setText("¥" + parkamt);
        }
    }


    private String getTotalTransAmt() {
        // Sums parkamt minus tradeamount per record, falling back to preamt when tradeamount is
        // empty, and clamps only the final sum. Example: (10, "3") gives 7 and (5, empty, preamt
        // 8) gives -3, so the total is 4 and the method returns "4.00"; a non-numeric tradeamount
        // makes Double.valueOf throw.
        double money = 0.0;
        if (escapeModels != null && escapeModels.size() != 0) {
            for (EscapeModel escape : escapeModels) {
                double result = MoneyUtil.sub(escape.getParkamt(), StringUtil.isEmpty(escape.getTradeamount()) ? escape.getPreamt() : Double.valueOf(escape.getTradeamount()));
                money += result;
            }
        }
        if (money < 0) {
            money = 0;
        }
        return df.format(money);
    }

    @Override
    public boolean onNotification(Notification notification) {
        // Both handled keys return true and any other key returns false. Success mirrors the
        // WeChat path, posting EventFinishType and opening PaySuccActivity with TAG "1".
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

    @Override
    public void ccbpaySuccess() {
        // Unlike the other success paths, TAG "2" is passed to PaySuccActivity.
        showToast("支付成功");
        Bundle bundle = new Bundle();
        bundle.putString("TAG", "2");
        readyGoThenKill(PaySuccActivity.class, bundle);
    }

    @Override
    public void ccbpayFail() {
        // Re-enables the pay button so the user can pick another channel and try again.
        showToast("支付失败");
        btPay.setEnabled(true);
    }
}
