/*
 * Requests one page of the current customer's push message records and holds the parsed reply.
 * data is the only field with a getter. jpushSelect posts custId, current and size as JSON and
 * hands the result to the constructor's callback.
 */
package com.nq.nqclient.model;

import com.nq.nqclient.api.ApiHelper;
import com.nq.nqclient.api.BaseRestApi;
import com.nq.nqclient.api.RestApi;
import com.nq.nqclient.api.SeverUrl;
import com.nq.nqclient.common.AppContext;
import com.nq.nqclient.common.BaseApiModel;

import foundation.callback.ICallback1;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息记录
 */
public class BaseModel10 extends BaseApiModel {
    private int code;
    private String msg;
    private List<MessageModel> data;

    public BaseModel10(ICallback1<BaseRestApi> restApiCallback) {
        super(restApiCallback);
    }

    public void jpushSelect(int current, int size) {
        JSONObject jsonObject = new JSONObject();
        baseRestApi = new BaseRestApi(SeverUrl.JPUSH_SELECT_URL, RestApi.HttpMethod.POST, RestApi.RequestType.JsonQuest);
        try {
            jsonObject.put("custId", AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
            // Paging values go as strings, so page 1 of 20 sends "1" and "20".
            jsonObject.put("current", "" + current);
            jsonObject.put("size", "" + size);
            baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each call replaces the inherited baseRestApi with a fresh request.
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    public List<MessageModel> getData() {
        return data;
    }
}
