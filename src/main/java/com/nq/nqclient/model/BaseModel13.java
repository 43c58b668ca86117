/*
 * Asks the server for a token tied to the current account's mobile number and holds the parsed
 * reply. requestGWYC posts the phone number as JSON to the token endpoint, and the reply arrives
 * through the constructor's callback. isSuccess and getToken expose the outcome, while message has
 * no getter.
 */
package com.nq.nqclient.model;

import com.nq.nqclient.api.ApiHelper;
import com.nq.nqclient.api.BaseRestApi;
import com.nq.nqclient.api.RestApi;
import com.nq.nqclient.api.SeverUrl;
import com.nq.nqclient.common.AppContext;
import com.nq.nqclient.common.BaseApiModel;

import foundation.callback.ICallback1;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公务用车：为当前账号取令牌，无权限时success为false
 */
public class BaseModel13 extends BaseApiModel {
    /**
     * A primitive, so an absent value reads as false.
     */
    private boolean success;
    private String token;
    private String message;

    public BaseModel13(ICallback1<BaseRestApi> restApiCallback) {
        super(restApiCallback);
    }

    public void requestGWYC() {
        JSONObject jsonObject = new JSONObject();
        baseRestApi = new BaseRestApi(SeverUrl.CREATETOKEN_URL, RestApi.HttpMethod.POST, RestApi.RequestType.JsonQuest);
        try {
            // The mobile number is read from the stored user info at call time, not at
            // construction.
            jsonObject.put("phone", AppContext.getInstance().getAppPref().getUserInfo().getMobile());
            baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    public boolean isSuccess() {
        return success;
    }

    public String getToken() {
        return token;
    }
}
