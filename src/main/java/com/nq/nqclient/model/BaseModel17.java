/*
 * Sends a wallet query for the current customer and carries the reply's code, message and data in
 * its own fields. tparkcustwalletQuery builds a JSON body from its two arguments plus the stored
 * customer id. It stores the new request in the inherited baseRestApi field and hands it, with the
 * inherited callback, to ApiHelper.callApi.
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

public class BaseModel17 extends BaseApiModel{

    private int code;
    private String msg;
    private CCbBinderModer data;


    public BaseModel17(ICallback1<BaseRestApi> restApiCallback) {
        super(restApiCallback);
    }

    public void tparkcustwalletQuery(String prtnMbshID,String digtAccArID){

        JSONObject jsonObject = new JSONObject();
        this.baseRestApi = new BaseRestApi(SeverUrl.TPARKCUSTWALLET_QUERY_URL, RestApi.HttpMethod.POST, RestApi.RequestType.JsonQuest);
        try{
            jsonObject.put("prtnMbshID",prtnMbshID);
            jsonObject.put("digtAccArID",digtAccArID);
            // custId is not a parameter. It is read from the saved user info at call time, so that
            // chain of calls must resolve before this method runs.
            jsonObject.put("custId", AppContext.getInstance().getAppPref().getUserInfo().getCust_id());

            baseRestApi.setJsonObject(jsonObject);
        }catch (JSONException e)
        {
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

    public CCbBinderModer getData() {
        return data;
    }

    public void setData(CCbBinderModer data) {
        this.data = data;
    }
}
