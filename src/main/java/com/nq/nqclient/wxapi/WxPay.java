/*
 * Starts a WeChat payment for an order the app already holds. The constructor creates the SDK
 * handle and registers the app id. pay then copies the order's fields into a PayReq and sends it,
 * or shows a toast and sends nothing if the client is not installed. The result comes back later
 * through WXPayEntryActivity, not from this class.
 */
package com.nq.nqclient.wxapi;

import android.content.Context;
import android.widget.Toast;

import com.nq.nqclient.model.WxModel;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付，结果由WXPayEntryActivity通过EventBus发出
 */
public class WxPay {
    private final Context context;
    private final IWXAPI api;

    public WxPay(Context context, String appId) {
        this.context = context;
        api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);
    }

    public void pay(WxModel model) {
        if (!CheckApp.isWeixinAvilible(context)) {
            Toast.makeText(context, "您还没有安装微信，请先安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        PayReq req = new PayReq();
        req.appId = model.getAppid();
        req.partnerId = model.getPartnerid();
        req.prepayId = model.getPrepayid();
        req.packageValue = model.getPackageValue();
        req.nonceStr = model.getNoncestr();
        req.timeStamp = model.getTimestamp();
        req.sign = model.getSign();
        api.sendReq(req);
    }
}
