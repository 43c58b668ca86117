/*
 * Posts three kinds of JSON request built from the arguments and from the stored user's mobile
 * number or credentials, and holds the reply as msg, code and data. Each method builds a new
 * BaseRestApi into the inherited field, sets its JSON body, and sends it through ApiHelper.callApi
 * with the inherited restApiCallback. data stays a String even when the reply carries a word such
 * as false.
 */
package com.nq.nqclient.model;

import android.content.Context;

import com.nq.nqclient.api.ApiHelper;
import com.nq.nqclient.api.BaseRestApi;
import com.nq.nqclient.api.RestApi;
import com.nq.nqclient.api.SeverUrl;
import com.nq.nqclient.common.AppContext;
import com.nq.nqclient.common.BaseApiModel;
import com.nq.nqclient.tool.MoneyUtil;
import com.nq.nqclient.tool.XyTool;

import foundation.callback.ICallback1;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseModel1 extends BaseApiModel {

    /**
     * {"msg":"成功","code":200,"data":"false"}
     */

    private String msg;
    private int code;
    /**
     * A String, so a reply value of "false" has to be compared as text, not read as a boolean.
     */
    private String data;

    public BaseModel1(ICallback1<BaseRestApi> callback) {
        super(callback);
    }


    /**
     * 检测优惠券
     *
     * @param carId
     */

    public void queryPayChannel(String carId) {
        JSONObject jsonObject = new JSONObject();
        baseRestApi = new BaseRestApi(SeverUrl.QUERY_PAYVHANNEL, RestApi.HttpMethod.POST, RestApi.RequestType.JsonQuest);
        try {
            jsonObject.put("carId", carId);
            // mobile comes from the stored user info at call time, not from the caller.
            jsonObject.put("mobile", AppContext.getInstance().getAppPref().getUserInfo().getMobile());

            baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 保存优惠券
     *
     * @param carId
     */

    public void insertPayChannel(String carId, String activityAmt, String orderAmt, String tradeNo) {
        JSONObject jsonObject = new JSONObject();
        baseRestApi = new BaseRestApi(SeverUrl.INSERT_PAYVHANNEL, RestApi.HttpMethod.POST, RestApi.RequestType.JsonQuest);
        try {
            jsonObject.put("carId", carId);
            jsonObject.put("mobile", AppContext.getInstance().getAppPref().getUserInfo().getMobile());
            jsonObject.put("activityAmt", activityAmt);
            // actualAmt is not passed in but computed here by MoneyUtil.moneySub, with orderAmt as
            // the first argument and activityAmt as the second, both as text.
            jsonObject.put("actualAmt", MoneyUtil.moneySub(orderAmt, activityAmt));
            // tradeType here and type below are fixed literals sent on every save.
            jsonObject.put("tradeType", "3");
            jsonObject.put("orderAmt", orderAmt);
            jsonObject.put("tradeNo", tradeNo);
            jsonObject.put("type", "1");
            baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    public void acctcustcheck(Context context) {
        JSONObject jsonObject = new JSONObject();
        baseRestApi = new BaseRestApi(SeverUrl.ACCTCUSTCHECK_URL, RestApi.HttpMethod.POST, RestApi.RequestType.JsonQuest);
        try {
            // The only key in the body, getToken, is built by XyTool.getInputParams from the
            // Context plus the phone and password stored in preferences, with the flag true.
            jsonObject.put("getToken", XyTool.getInputParams(context, AppContext.getInstance().getAppPref().getUserPhone(), AppContext.getInstance().getAppPref().getUserPwd(), true));
            baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BaseModel1{" +
                "msg='" + msg + '\'' +
                ", code=" + code +
                ", data='" + data + '\'' +
                '}';
    }
}
