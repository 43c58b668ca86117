/*
 * Sends a transaction either to a payment endpoint or to the transaction gateway, choosing by its
 * function id. Ids found in PAY_URLS are posted as form parameters to their mapped URL. Every
 * other id is wrapped in a JSON envelope with the service id and the stored session, then posted
 * to HttpTool.getTransactionUrl(). In both cases the Transaction's callback receives the reply,
 * and its tag labels the request.
 */
package com.nq.nqclient.function;

import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.nq.nqclient.api.SeverUrl;
import com.nq.nqclient.common.AppContext;
import com.nq.nqclient.model.UserModel;
import com.nq.nqclient.tool.HttpTool;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 交易请求：编号交易发往交易网关，支付交易发往各自的支付地址
 */
public class BackgroundServices {
    /**
     * Function ids that bypass the gateway; a lookup miss means the gateway path.
     */
    private static final Map<String, String> PAY_URLS = new HashMap<>();

    static {
        PAY_URLS.put("al_buycard", SeverUrl.MONTH_CARD_ALIPAY_URL);
        PAY_URLS.put("wx_buycard", SeverUrl.MONTH_CARD_WEIXINPAY_URL);
        PAY_URLS.put("al_parkfee", SeverUrl.PARKINGFEE_ALIPAY_URL);
        PAY_URLS.put("wx_parkfee", SeverUrl.PARKINGFEE_WEIXINPAY_URL);
        PAY_URLS.put("ccb_parkfee", SeverUrl.PARKINGFEE_CCBPAY_URL);
        PAY_URLS.put("ccb_wallet_parkfee", SeverUrl.WALLETPAY_URL);
        PAY_URLS.put("al_escape", SeverUrl.ESCAPE_ALIPAY_URL);
        PAY_URLS.put("wx_escape", SeverUrl.ESCAPE_WEIXINPAY_URL);
        PAY_URLS.put("al_recharge", SeverUrl.RECHARGE_ALIPAY_URL);
        PAY_URLS.put("wx_recharge", SeverUrl.RECHARGE_WEIXINPAY_URL);
    }

    public static void requestTransaction(Transaction t) {
        String payUrl = PAY_URLS.get(t.funcId);
        if (payUrl != null) {
            OkGo.<String>post(payUrl).params(t.params).tag(t.callback.tag).execute(t.callback);
            return;
        }
        // LinkedHashMap keeps insertion order, so the JSON reads
        // {"REQUESTS":[{"REQ_COMM_DATA":{...},"REQ_MSG_HDR":{"SERVICE_ID":...,"SESSION_ID":...}}]}.
        Map<String, Object> hdr = new LinkedHashMap<>();
        hdr.put("SERVICE_ID", t.funcId);
        UserModel user = AppContext.getInstance().getAppPref().getUserInfo();
        // A user without a session sends an empty SESSION_ID rather than null.
        hdr.put("SESSION_ID", user.getSession() == null ? "" : user.getSession());
        Map<String, Object> request = new LinkedHashMap<>();
        request.put("REQ_COMM_DATA", new LinkedHashMap<>(t.params));
        request.put("REQ_MSG_HDR", hdr);
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("REQUESTS", java.util.Collections.singletonList(request));
        OkGo.<String>post(HttpTool.getTransactionUrl()).upJson(new Gson().toJson(envelope))
                .tag(t.callback.tag).execute(t.callback);
    }

    /**
     * Holds the function id, the parameters and the callback, which also supplies the request tag.
     */
    public static class Transaction {
        final String funcId;
        final ArrayMap<String, String> params;
        final AbstractRequestCallback callback;

        public Transaction(String funcId, ArrayMap<String, String> params, AbstractRequestCallback callback) {
            this.funcId = funcId;
            this.params = params;
            this.callback = callback;
        }
    }
}
