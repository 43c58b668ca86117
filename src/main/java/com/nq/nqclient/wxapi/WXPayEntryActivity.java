/*
 * Receives the result the WeChat client returns after a payment and passes it on over the default
 * EventBus. Both onCreate and onNewIntent hand the delivered intent to the SDK handle, which calls
 * back onResp. Only pay-type responses are posted, as an EventWxPayType carrying the SDK's error
 * code.
 */
package com.nq.nqclient.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.nq.nqclient.common.AppContext;
import com.nq.nqclient.eventbus.EventWxPayType;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, AppContext.getInstance().getWxAppId());
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() current when this instance is reused for a new delivery instead of
        // being recreated.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(new EventWxPayType(resp.errCode));
        }
        // Runs for every response type, so a non-pay response also closes the screen, but nothing
        // is posted for it.
        finish();
    }
}
