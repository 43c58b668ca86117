/*
 * Requests one page of the current customer's parking-fee bills that can still be invoiced, and
 * holds the parsed page. getInvoiceBill posts custId, current and size as JSON to the query
 * endpoint, and the reply returns through the constructor's callback.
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
 * 可开票的停车费账单（分页），应答result中的records为账单
 */
public class BaseModel4 extends BaseApiModel {
    /**
     * Paging totals mirrored from the reply; only records has a getter.
     */
    private int current;
    private int size;
    private int total;
    private List<InvoiceBillModel> records;

    public BaseModel4(ICallback1<BaseRestApi> restApiCallback) {
        super(restApiCallback);
    }

    public void getInvoiceBill(int current, int size) {
        JSONObject jsonObject = new JSONObject();
        this.baseRestApi = new BaseRestApi(SeverUrl.QUERYTCFFOROPEN_URL, RestApi.HttpMethod.POST, RestApi.RequestType.JsonQuest);
        try {
            jsonObject.put("custId", AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
            // The int arguments become strings, e.g. 3 sends "3".
            jsonObject.put("current", "" + current);
            jsonObject.put("size", "" + size);
            baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Replaces the inherited baseRestApi on every call before sending.
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    public List<InvoiceBillModel> getRecords() {
        return records;
    }
}
