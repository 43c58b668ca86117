/*
 * Runs the account top-up flow: on creation it asks BaseModel18 for the payment methods offered
 * for recharge. The user then picks an amount, from a preset tile or by typing, and one method,
 * and the commit button places an order through BaseModel19. The order reply's payDataType sends
 * the pay data to WeChat Pay, Alipay, an H5 page or the CCB handler. Alipay and CCB results come
 * back through the listener methods and WeChat results through an EventBus event, so the activity
 * registers with EventBus in onCreate and unregisters in onDestroy. Success replaces this screen
 * with a success screen; failure re-enables the commit button.
 */
package com.nq.nqclient.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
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
import com.nq.nqclient.model.BaseModel18;
import com.nq.nqclient.model.BaseModel19;
import com.nq.nqclient.model.ExpandsModel;
import com.nq.nqclient.model.WxModel;
import com.nq.nqclient.tool.MoneyUtil;
import com.nq.nqclient.wxapi.WxPay;

import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.date.DateUtils;
import foundation.log.LogUtil;
import foundation.util.JSONUtils;
import foundation.util.StringUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class RechargeActivity extends BaseActivity implements AliPayUtils.AliPayListener, CCbPayUtils.CCbPayListener {
    private TextView tv500,tv200,tv100,tv50;
    private EditText etMoney;
    private ListView listView;
    private Button btnCommit;

    private PayTypeAdapter mAdapter;
    /**
     * Payment methods from the recharge query, null until that reply arrives; it is the same list
     * the adapter shows, so its check flags hold the current selection.
     */
    private List<ExpandsModel> expands;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration has to happen before any payment starts so that the WeChat result event
        // reaches onEventMainThread; onDestroy undoes it.
        EventBus.getDefault().register(this);
        setTitle("账户充值");
        showBack();
        tv500.setOnClickListener(this);
        tv200.setOnClickListener(this);
        tv100.setOnClickListener(this);
        tv50.setOnClickListener(this);

        // Typing any positive amount clears the preset tile highlight through buy.
        etMoney.addTextChangedListener(buy);
        btnCommit.setOnClickListener(this);


        mAdapter = new PayTypeAdapter(mContext);
        listView.setAdapter(mAdapter);

        BaseModel18 model18= new BaseModel18(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi restApi) {
                if(isDestroy){
                    return;
                }
                hideLoading();
                // Only a reply that passes ApiHelper.filterError is parsed; otherwise the list
                // stays empty and no toast is shown here.
                if (ApiHelper.filterError(restApi)){
                    BaseModel18 baseModel18 = JSONUtils.getObject(restApi.responseData, BaseModel18.class);
                    BaseModel18.ResultBean result = baseModel18.getResult();
                    expands = result.getExpands();
                    if (expands!=null &&expands.size()>0){
                        for (ExpandsModel model:expands){
                            // The group-level fields are copied onto every method so that the
                            // commit step can read clientType and goodsType straight from the
                            // selected item when it calls placeOrder.
                            model.setGoodsType(result.getGoodsType());
                            model.setClientType(result.getClientType());
                            model.setParkCode(result.getParkCode());
                        }

                        // Only a non-empty list reaches the adapter, so rows, and clicks on them,
                        // exist only once expands has been set.
                        mAdapter.setDatas(expands);
                    }else{
                        showToast("暂无支付方式");
                    }
                }
            }
        });
        model18.queryByClientAndGoodsType("recharge", "");

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single choice: every flag is cleared before the tapped row is checked, so only
                // the tapped row stays checked.
                for (ExpandsModel model:expands) {
                    model.setCheck(false);
                }
                expands.get(position).setCheck(true);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected View onCreateContentView() {
        View inflate = inflateContentView(R.layout.activity_recharge);
        tv500=inflate.findViewById(R.id.tv_500);
        tv200=inflate.findViewById(R.id.tv_200);
        tv100=inflate.findViewById(R.id.tv_100);
        tv50=inflate.findViewById(R.id.tv_50);
        etMoney=inflate.findViewById(R.id.et_money);
        listView=inflate.findViewById(R.id.listView);
        btnCommit=inflate.findViewById(R.id.btn_commit);
        return inflate;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_500:
                // setText fires the buy watcher, which resets all four tiles for a positive
                // amount; the highlight lines therefore have to come after it or they would be
                // undone.
                etMoney.setText("500");
                // Moves the cursor to the end of the new text, e.g. position 3 after "500".
                etMoney.setSelection(etMoney.getText().length());
                tv500.setBackgroundResource(R.drawable.money_selected_bg);
                tv500.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
                tv50.setBackgroundResource(R.drawable.money_bg);
                tv50.setTextColor(mContext.getResources().getColor(R.color.color_007ac8));
                tv200.setBackgroundResource(R.drawable.money_bg);
                tv200.setTextColor(mContext.getResources().getColor(R.color.color_007ac8));
                tv100.setBackgroundResource(R.drawable.money_bg);
                tv100.setTextColor(mContext.getResources().getColor(R.color.color_007ac8));
                break;
            // Same pattern as the 500 tile: fill the amount, move the cursor, then highlight this
            // tile and reset the other three.
            case R.id.tv_200:
                etMoney.setText("200");
                etMoney.setSelection(etMoney.getText().length());
                tv200.setBackgroundResource(R.drawable.money_selected_bg);
                tv200.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
                tv50.setBackgroundResource(R.drawable.money_bg);
                tv50.setTextColor(mContext.getResources().getColor(R.color.color_007ac8));
                tv500.setBackgroundResource(R.drawable.money_bg);
                tv500.setTextColor(mContext.getResources().getColor(R.color.color_007ac8));
                tv100.setBackgroundResource(R.drawable.money_bg);
                tv100.setTextColor(mContext.getResources().getColor(R.color.color_007ac8));
                break;
            case R.id.tv_100:
                etMoney.setText("100");
                etMoney.setSelection(etMoney.getText().length());
                tv100.setBackgroundResource(R.drawable.money_selected_bg);
                tv100.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
                tv50.setBackgroundResource(R.drawable.money_bg);
                tv50.setTextColor(mContext.getResources().getColor(R.color.color_007ac8));
                tv200.setBackgroundResource(R.drawable.money_bg);
                tv200.setTextColor(mContext.getResources().getColor(R.color.color_007ac8));
                tv500.setBackgroundResource(R.drawable.money_bg);
                tv500.setTextColor(mContext.getResources().getColor(R.color.color_007ac8));
                break;
            case R.id.tv_50:
                etMoney.setText("50");
                etMoney.setSelection(etMoney.getText().length());
                tv50.setBackgroundResource(R.drawable.money_selected_bg);
                tv50.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
                tv500.setBackgroundResource(R.drawable.money_bg);
                tv500.setTextColor(mContext.getResources().getColor(R.color.color_007ac8));
                tv200.setBackgroundResource(R.drawable.money_bg);
                tv200.setTextColor(mContext.getResources().getColor(R.color.color_007ac8));
                tv100.setBackgroundResource(R.drawable.money_bg);
                tv100.setTextColor(mContext.getResources().getColor(R.color.color_007ac8));
                break;
            case R.id.btn_commit:
                if (mAdapter != null) {
                    // The checks run in order: a method must be chosen, the amount must be
                    // non-blank, and MoneyUtil must find it greater than "0". Each failed check
                    // shows a toast and leaves the button enabled.
                    if (mAdapter.getSelectedCount(false) == 0) {
                        showToast("请选择你要支付的方式");
                        return;
                    }
                    String doMoney = etMoney.getText().toString().trim();
                    if(StringUtil.isEmpty(doMoney)){
                        showToast("金额格式错误，请重新输入");
                        return;
                    }
                    boolean b= MoneyUtil.moneyCompareLarge(doMoney,"0");
                    if(!b){
                        showToast("金额必须大于0，请重新输入");
                        return;
                    }
                    // The first selected item is used as the chosen method; the count check above
                    // means at least one item is selected.
                    ExpandsModel  model = mAdapter.getSelectedItems().get(0);
                    // The button stays disabled until the order's reply arrives, so repeated taps
                    // cannot place several orders.
                    btnCommit.setEnabled(false);
                    /**
                     * 下单接口
                     */
                    BaseModel19 model19=new BaseModel19(new ICallback1<BaseRestApi>() {
                        @Override
                        public void callback(BaseRestApi restApi) {
                            if(isDestroy){
                                return;
                            }
                            hideLoading();
                            // The button is re-enabled for every reply, success or error, before
                            // the result is looked at; the payment failure callbacks re-enable it
                            // again later.
                            btnCommit.setEnabled(true);
                            if (ApiHelper.filterError(restApi)) {

                                BaseModel19 model19o = JSONUtils.getObject(restApi.responseData,BaseModel19.class);
                                // Only code 200 with message "SUCCESS" leads to a payment; any
                                // other reply ends here and no payment is started.
                                if(model19o.getCode()==200){
                                    if(model19o.getMessage().equals("SUCCESS")){
                                        if (model19o.getResult().getPayOrderCreateResModel().getPayDataType().equals("wxapp")){
                                            // The regex removes every backslash, so text such as
                                            // {\"appid\":\"x\"} becomes {"appid":"x"}, which Gson
                                            // can parse into WxModel.
                                            String carModel =model19o.getResult().getPayOrderCreateResModel().getPayData().replaceAll("\\\\","");
                                            LogUtil.d(TAG,carModel);

                                            Gson gson = new Gson();
                                            WxModel stu=gson.fromJson(carModel, WxModel.class);
                                            if (stu==null){
                                                showToast("");
                                            }else
                                            {
                                                // The app id is stored in AppContext before the pay
                                                // call starts.
                                                AppContext.getInstance().setWxAppId(stu.getAppid());
                                                wxPay(stu);
                                            }
                                        }else  if (model19o.getResult().getPayOrderCreateResModel().getPayDataType().equals("aliapp")){
                                            String carModel =model19o.getResult().getPayOrderCreateResModel().getPayData();
                                            LogUtil.d(TAG,carModel);

                                            payAli(carModel);

                                        }else  if (model19o.getResult().getPayOrderCreateResModel().getPayDataType().equals("codeUrl")){
                                            String carModel =model19o.getResult().getPayOrderCreateResModel().getPayData();
                                            LogUtil.d(TAG,carModel);

                                            // A codeUrl that starts with https opens in the H5
                                            // page; anything else, including an empty value, goes
                                            // to the CCB handler.
                                            if(StringUtil.isNotEmpty(carModel)&&carModel.startsWith("https")){
                                                JumpActivityManager.getInstance();
                                                JumpActivityManager.jumpH5PushActivity(mContext, carModel,"");
                                            }else{
                                                payccb(carModel);
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    });
                    // Order body: the amount as typed; the selected method's channel, client, way
                    // and merchant app id; the logged-in customer id; and the current time.
                    JSONObject object = new JSONObject();
                    try {
                        object.put("amount", doMoney);
                        object.put("channelType", model.getChannelType());
                        object.put("custId", AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
                        object.put("orderTime", DateUtils.getCurrentTime());
                        object.put("payClient", model.getPayClient());
                        object.put("payWay", model.getPayWay());
                        object.put("mchAppId", model.getMchAppId());

                    } catch (JSONException e) {
                        // A JSONException only prints its trace, and the order is still placed
                        // with whatever fields were already set.
                        e.printStackTrace();
                    }
                    // The order type is fixed to "RECHARGE"; clientType and goodsType come from
                    // the values copied onto each method in the query callback.
                    model19.placeOrder(model.getClientType(),
                            "RECHARGE", model.getChannelType(),
                            model.getGoodsType(),
                            model.getPayWay(), object);
                }

                break;
        }

    }
    /**
     * 支付宝下单
     * @param info
     */
    private void payAli(String info) {
        // This activity is both the caller and the result listener, so alipaySuccess or alipayFail
        // follows.
        AliPayUtils.getInstance().aliPay(this,info,this);
    }

    /**
     * 微信下单
     * @param stu
     */
    private void wxPay(WxModel stu) {
        WxPay wxPay=new WxPay(this,stu.getAppid());
        // No callback is passed here; this screen learns the outcome from EventWxPayType events in
        // onEventMainThread.
        wxPay.pay(stu);
    }

    /**
     * 建行
     * @param info
     */
    private void payccb(String info) {
        // The outcome comes back through ccbpaySuccess or ccbpayFail on this activity.
        CCbPayUtils.getInstance().ccbPay(this,info,this);
    }


    private TextWatcher buy = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Blank text returns early, so clearing the field leaves whichever tile is highlighted
            // as it is.
            String money=s.toString().trim();
            if (StringUtil.isEmpty(money)){
                return;
            }
            boolean moneyNum=MoneyUtil.moneyCompareLarge(money,"0");
            // Any positive amount, whether typed or set by a tile, gives all four tiles the
            // unselected look.
            if (moneyNum){
                tv500.setBackgroundResource(R.drawable.money_bg);
                tv500.setTextColor(mContext.getResources().getColor(R.color.color_007ac8));
                tv50.setBackgroundResource(R.drawable.money_bg);
                tv50.setTextColor(mContext.getResources().getColor(R.color.color_007ac8));
                tv200.setBackgroundResource(R.drawable.money_bg);
                tv200.setTextColor(mContext.getResources().getColor(R.color.color_007ac8));
                tv100.setBackgroundResource(R.drawable.money_bg);
                tv100.setTextColor(mContext.getResources().getColor(R.color.color_007ac8));

            }
        }
    };
    @Override
    public void alipaySuccess() {
        showToast("支付成功");
        // Alipay success goes to RechargeSuccActivity, while the CCB path goes to PaySuccActivity
        // instead.
        readyGoThenKill(RechargeSuccActivity.class);
    }

    @Override
    public void alipayFail() {
        showToast("支付失败");
        // On failure the commit button is re-enabled so the user can try again with the same
        // method or another one.
        btnCommit.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe
    public void onEventMainThread(EventWxPayType event) {
        // Codes 0, -1 and -2 are handled; any other code changes nothing, so the button stays as
        // it is.
        int c = event.getmCode();
        switch (c) {
            case 0://代表成功
                showToast("支付成功");

                EventBus.getDefault().post(new EventFinishType());
                readyGoThenKill(RechargeSuccActivity.class);
                break;
            case -1://代表签名错误
                showToast("签名错误");
                btnCommit.setEnabled(true);
                break;
            case -2://代表取消支付
                showToast("取消支付");
                btnCommit.setEnabled(true);
                break;

        }
    }

    @Override
    public void ccbpaySuccess() {
        showToast("支付成功");
        Bundle bundle = new Bundle();
        // TAG "2" makes PaySuccActivity show its leave reminder instead of blank tips.
        bundle.putString("TAG","2");
        readyGoThenKill(PaySuccActivity.class,bundle);
    }

    @Override
    public void ccbpayFail() {
        showToast("支付失败");
        btnCommit.setEnabled(true);
    }
}
