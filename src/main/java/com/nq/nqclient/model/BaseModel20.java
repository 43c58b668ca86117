/*
 * Requests one page of the current customer's invoice titles and holds the parsed reply.
 * custInvoiceList posts custId, current and size as JSON, and the reply comes back through the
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

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发票抬头列表
 */
public class BaseModel20 extends BaseApiModel {
    private int code;
    private String message;
    private ResultBean result;

    public BaseModel20(ICallback1<BaseRestApi> restApiCallback) {
        super(restApiCallback);
    }

    public void custInvoiceList(int current, int size) {
        JSONObject jsonObject = new JSONObject();
        this.baseRestApi = new BaseRestApi(SeverUrl.CUSTINVOICE_LIST_URL, RestApi.HttpMethod.POST, RestApi.RequestType.JsonQuest);
        try {
            jsonObject.put("custId", AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
            // current and size travel as strings, e.g. page 2 of 10 sends "2" and "10".
            jsonObject.put("current", "" + current);
            jsonObject.put("size", "" + size);
            baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * Records sit one level down under result, so callers go through getResult().getRecords();
     * either step is null if the reply lacks it.
     */
    public static class ResultBean {
        private ArrayList<BillTitleModel> records;

        public ArrayList<BillTitleModel> getRecords() {
            return records;
        }
    }
}
