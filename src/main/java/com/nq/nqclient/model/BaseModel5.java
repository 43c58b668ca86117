/*
 * Fetches the current customer's month-card bills open for invoicing, without paging, and holds
 * the parsed data list. getMouthCard posts only custId as JSON, and the reply arrives through the
 * constructor's callback.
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
 * 可开票的月卡费账单
 */
public class BaseModel5 extends BaseApiModel {
    /**
     * code and msg carry the reply status but have no getters; only data is exposed.
     */
    private int code;
    private String msg;
    private List<InvoiceCardModel> data;

    public BaseModel5(ICallback1<BaseRestApi> restApiCallback) {
        super(restApiCallback);
    }

    public void getMouthCard() {
        JSONObject jsonObject = new JSONObject();
        this.baseRestApi = new BaseRestApi(SeverUrl.QUERYYKFOROPEN_URL, RestApi.HttpMethod.POST, RestApi.RequestType.JsonQuest);
        try {
            jsonObject.put("custId", AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
            baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each call replaces the inherited baseRestApi, so the model tracks its latest request.
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    public List<InvoiceCardModel> getData() {
        return data;
    }
}
