/*
 * Asks the server for the entry that matches a goods type and park code for the app client, and
 * holds the reply as code, message and a nested ResultBean. queryByClientAndGoodsType builds the
 * JSON body and keeps the new request in the inherited baseRestApi field, so a later call replaces
 * an earlier one. It then passes the request with the inherited callback to ApiHelper.callApi.
 * ResultBean and its expands list only hold values through getters and setters.
 */
package com.nq.nqclient.model;

import com.nq.nqclient.api.ApiHelper;
import com.nq.nqclient.api.BaseRestApi;
import com.nq.nqclient.api.RestApi;
import com.nq.nqclient.api.SeverUrl;
import com.nq.nqclient.common.BaseApiModel;

import foundation.callback.ICallback1;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseModel18

    extends BaseApiModel{


    private int code;
    private String message;
    private ResultBean result;


    public BaseModel18(ICallback1<BaseRestApi> restApiCallback) {
        super(restApiCallback);
    }

    /**
     * Both arguments go into the body as given. With org.json, a null goodsType or parkCode drops
     * that key instead of sending a JSON null.
     */
    public void queryByClientAndGoodsType(String goodsType,String parkCode){

        JSONObject jsonObject = new JSONObject();
        this.baseRestApi = new BaseRestApi(SeverUrl.QUERYBYCLIENTANDGOODSTYPE_URL, RestApi.HttpMethod.POST, RestApi.RequestType.JsonQuest);
        try{


            // clientType is fixed to "APP" here, so callers cannot choose another client type
            // through this method.
            jsonObject.put("clientType","APP");
            jsonObject.put("goodsType",goodsType);
            jsonObject.put("parkCode",parkCode);


            // The body is attached only after all three puts succeed. If one throws, the trace is
            // printed, this step is skipped and callApi below still runs.
            baseRestApi.setJsonObject(jsonObject);
        }catch (JSONException e)
        {
            e.printStackTrace();
        }

        // This method returns nothing, so results can only come back through the callback handed
        // over here.
        ApiHelper.callApi(baseRestApi, restApiCallback);

    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * ResultBean mirrors one record of the reply. Most of its fields are typed Object, so a caller
     * must check the runtime type before casting any of them.
     */
    public static class ResultBean {

        private Object id;
        private Object appId;
        private Object appName;
        private Object mchNo;
        private Object status;
        private Object appSecret;
        private Object effectiveType;
        private Object effectiveBegin;
        private Object effectiveEnd;
        /**
         * goodsType, clientType and parkCode are typed String and match the three keys sent in the
         * request body.
         */
        private String goodsType;
        private Object createCustId;
        private Object createdAt;
        private Object updatedAt;
        private String clientType;
        private String parkCode;
        /**
         * expands is null until setExpands is called. getExpands returns the same list instance,
         * so changes made through it alter this bean.
         */
        private List<ExpandsModel> expands;

        public Object getId() {
            return id;
        }

        public void setId(Object id) {
            this.id = id;
        }

        public Object getAppId() {
            return appId;
        }

        public void setAppId(Object appId) {
            this.appId = appId;
        }

        public Object getAppName() {
            return appName;
        }

        public void setAppName(Object appName) {
            this.appName = appName;
        }

        public Object getMchNo() {
            return mchNo;
        }

        public void setMchNo(Object mchNo) {
            this.mchNo = mchNo;
        }

        public Object getStatus() {
            return status;
        }

        public void setStatus(Object status) {
            this.status = status;
        }

        public Object getAppSecret() {
            return appSecret;
        }

        public void setAppSecret(Object appSecret) {
            this.appSecret = appSecret;
        }

        public Object getEffectiveType() {
            return effectiveType;
        }

        public void setEffectiveType(Object effectiveType) {
            this.effectiveType = effectiveType;
        }

        public Object getEffectiveBegin() {
            return effectiveBegin;
        }

        public void setEffectiveBegin(Object effectiveBegin) {
            this.effectiveBegin = effectiveBegin;
        }

        public Object getEffectiveEnd() {
            return effectiveEnd;
        }

        public void setEffectiveEnd(Object effectiveEnd) {
            this.effectiveEnd = effectiveEnd;
        }

        public String getGoodsType() {
            return goodsType;
        }

        public void setGoodsType(String goodsType) {
            this.goodsType = goodsType;
        }

        public Object getCreateCustId() {
            return createCustId;
        }

        public void setCreateCustId(Object createCustId) {
            this.createCustId = createCustId;
        }

        public Object getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(Object createdAt) {
            this.createdAt = createdAt;
        }

        public Object getUpdatedAt() {
            return updatedAt;
        }

        public void setUpdatedAt(Object updatedAt) {
            this.updatedAt = updatedAt;
        }

        public String getClientType() {
            return clientType;
        }

        public void setClientType(String clientType) {
            this.clientType = clientType;
        }

        public String getParkCode() {
            return parkCode;
        }

        public void setParkCode(String parkCode) {
            this.parkCode = parkCode;
        }

        public List<ExpandsModel> getExpands() {
            return expands;
        }

        public void setExpands(List<ExpandsModel> expands) {
            this.expands = expands;
        }
    }
}
