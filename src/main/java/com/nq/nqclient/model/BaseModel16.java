/*
 * Two request methods post JSON to separate endpoints, bindtParkCustWallet with seven fields and
 * bindDeltParkCustWallet with three, and the class holds the generic reply, whose data part is
 * kept as an Object. Both follow the shared pattern of replacing the inherited baseRestApi,
 * setting its body and sending it through ApiHelper.callApi.
 */
package com.nq.nqclient.model;

import com.nq.nqclient.api.ApiHelper;
import com.nq.nqclient.api.BaseRestApi;
import com.nq.nqclient.api.RestApi;
import com.nq.nqclient.api.SeverUrl;
import com.nq.nqclient.common.BaseApiModel;

import foundation.callback.ICallback1;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseModel16 extends BaseApiModel {

    /**
     * {"msg":"操作成功", success, error","code":200,"data":{}}
     */

    private String msg;
    private int code;
    /**
     * Any JSON shape can land here, so a caller must check its type before casting.
     */
    private Object data;

    public BaseModel16(ICallback1<BaseRestApi> callback) {
        super(callback);
    }

    public void bindtParkCustWallet(String prtnMbshID, String prtnChnlID, String digtAccArID, String crdHldrNm, String mblphNo, String crdHldrCrdtNo, String custId) {
        JSONObject jsonObject = new JSONObject();
        baseRestApi = new BaseRestApi(SeverUrl.BINDTPARKCUSTWALLET_URL, RestApi.HttpMethod.POST, RestApi.RequestType.JsonQuest);
        try {
            jsonObject.put("prtnMbshID", prtnMbshID);
            jsonObject.put("prtnChnlID", prtnChnlID);
            jsonObject.put("digtAccArID", digtAccArID);
            jsonObject.put("crdHldrNm", crdHldrNm);
            jsonObject.put("mblphNo", mblphNo);
            jsonObject.put("crdHldrCrdtNo", crdHldrCrdtNo);
            // Unlike the invoice models, custId comes from the caller instead of the stored user
            // info.
            jsonObject.put("custId", custId);
            baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * Sends only the three identifying fields that bindtParkCustWallet also sends, under the same
     * keys, so the same values can be passed to both.
     */
    public void bindDeltParkCustWallet(String prtnMbshID, String prtnChnlID, String digtAccArID) {
        JSONObject jsonObject = new JSONObject();
        baseRestApi = new BaseRestApi(SeverUrl.BINDDELTPARKCUSTWALLET_URL, RestApi.HttpMethod.POST, RestApi.RequestType.JsonQuest);
        try {
            jsonObject.put("prtnMbshID", prtnMbshID);
            jsonObject.put("prtnChnlID", prtnChnlID);
            jsonObject.put("digtAccArID", digtAccArID);
            baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached even when a put failed, in which case no body was attached.
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

}
