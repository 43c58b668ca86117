/*
 * Sends requests that add or delete a customer invoice entry and also serves as the holder for
 * their reply of message, code and result. Each request method puts a new BaseRestApi into the
 * inherited baseRestApi field, fills it, then hands it with the inherited restApiCallback to
 * ApiHelper.callApi. The callback given to the constructor goes straight to BaseApiModel.
 */
package com.nq.nqclient.model;

import com.lzy.okgo.model.HttpParams;
import com.nq.nqclient.api.ApiHelper;
import com.nq.nqclient.api.BaseRestApi;
import com.nq.nqclient.api.RestApi;
import com.nq.nqclient.api.SeverUrl;
import com.nq.nqclient.common.AppContext;
import com.nq.nqclient.common.BaseApiModel;

import foundation.callback.ICallback1;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseModel extends BaseApiModel {

    /**
     * {"message":"操作成功","code":200,"result":null}
     */

    private String message;
    /**
     * A primitive int, so it reads as 0 until a value is set.
     */
    private int code;
    /**
     * Kept as a String; the sample reply above carries null here.
     */
    private String result;

    public BaseModel(ICallback1<BaseRestApi> callback) {
        super(callback);
    }

    /**
     * 电签
     *
     * @param buyerAddress     地址
     * @param buyerBank        银行
     * @param buyerBankAccount 银行卡号
     * @param buyerPhone       电话号码
     * @param buyerTaxNo       纳税人识别号
     * @param invoiceType      发票类型
     * @param titleName        抬头
     */
    public void custInvoiceAdd(String buyerAddress, String buyerBank, String buyerBankAccount, String buyerPhone, String buyerTaxNo, String invoiceType, String titleName) {
        JSONObject jsonObject = new JSONObject();
        // Each call replaces the shared baseRestApi field, so after two calls it refers only to
        // the second request.
        baseRestApi = new BaseRestApi(SeverUrl.CUSTINVOICE_ADD_URL, RestApi.HttpMethod.POST, RestApi.RequestType.JsonQuest);
        try {

            jsonObject.put("buyerAddress", buyerAddress);
            jsonObject.put("buyerBank", buyerBank);
            jsonObject.put("buyerBankAccount", buyerBankAccount);
            jsonObject.put("buyerPhone", buyerPhone);
            jsonObject.put("buyerTaxNo", buyerTaxNo);
            // custId is read from the stored user info when the method runs rather than taken as a
            // parameter.
            jsonObject.put("custId", AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
            jsonObject.put("invoiceType", invoiceType);
            // org.json removes a key whose value is null, so a null argument leaves that field out
            // of the body instead of sending null.
            jsonObject.put("titleName", titleName);

            // Attached only once every put has succeeded.
            baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even when a JSONException was caught, and then the request goes out without this
        // body.
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    /**
     * 删除
     *
     * @param id
     */
    public void custInvoiceDelete(String id) {
        HttpParams params = new HttpParams();
        // Delete sends the id as a GET query parameter through HttpParams instead of a JSON body.
        baseRestApi = new BaseRestApi(SeverUrl.CUSTINVOICE_DELETE_URL, RestApi.HttpMethod.GET, RestApi.RequestType.ParmQuest);
        params.put("id", id);
        baseRestApi.setRequestHttpParams(params);
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "BaseModel{" +
                "message='" + message + '\'' +
                ", code=" + code +
                ", result='" + result + '\'' +
                '}';
    }
}
