/*
 * Places orders against a single order endpoint and keeps the reply's code, message and a nested
 * ResultBean, whose PayOrderCreateResModelBean carries the created pay order. Four request methods
 * differ only in which keys they put into the JSON body. The two placeOrder overloads take the
 * channel and pay way from the caller, while the two placeOrderForBalance overloads fix both to
 * "yue". Each method overwrites the inherited baseRestApi field with a fresh POST request and
 * passes it with the inherited callback to ApiHelper.callApi, so after any call the field refers
 * to the most recent order request.
 */
package com.nq.nqclient.model;

import com.nq.nqclient.api.ApiHelper;
import com.nq.nqclient.api.BaseRestApi;
import com.nq.nqclient.api.RestApi;
import com.nq.nqclient.api.SeverUrl;
import com.nq.nqclient.common.BaseApiModel;

import foundation.callback.ICallback1;
import foundation.date.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseModel19

    extends BaseApiModel{


    private int code;
    private String message;
    private ResultBean result;


    public BaseModel19(ICallback1<BaseRestApi> restApiCallback) {
        super(restApiCallback);
    }

    /**
     * 订单下单
     */
    public void placeOrder(String clientType,String commodityType,String channelType,String goodsType
            ,String payWay,JSONObject bizCon,String parkCode,String plateNumber){

        // This overload adds parking details to the shared keys. inTime and chargingTime come from
        // the device clock, parkCode and carPlate come from the arguments, and thirdAppInfo is
        // fixed.
        JSONObject jsonObject = new JSONObject();
        this.baseRestApi = new BaseRestApi(SeverUrl.PLACEORDER_URL, RestApi.HttpMethod.POST, RestApi.RequestType.JsonQuest);
        try{

            jsonObject.put("clientType",clientType);
            jsonObject.put("commodityType",commodityType);

            jsonObject.put("channelType",channelType);
            jsonObject.put("goodsType",goodsType);
            jsonObject.put("payWay",payWay);
            // bizCon is nested as a JSON object under bizContent, not flattened into the top
            // level. A null bizCon leaves the key out.
            jsonObject.put("bizContent",bizCon);

            // inTime and chargingTime each make their own DateUtils.getCurrentTime call, so the
            // two values can differ if the clock moves between them.
            jsonObject.put("inTime", DateUtils.getCurrentTime());
            jsonObject.put("chargingTime", DateUtils.getCurrentTime());
            jsonObject.put("parkCode", parkCode);
            jsonObject.put("carPlate", plateNumber);
            //第三方
            jsonObject.put("thirdAppInfo", "android");



            baseRestApi.setJsonObject(jsonObject);
        }catch (JSONException e)
        {
            e.printStackTrace();
        }

        ApiHelper.callApi(baseRestApi, restApiCallback);

    }

    /**
     * 下单
     */
    public void placeOrder(String clientType,String commodityType,String channelType,String goodsType
            ,String payWay,JSONObject bizCon){

        // The short overload sends only the six caller-supplied keys, with no time, park or plate
        // fields.
        JSONObject jsonObject = new JSONObject();
        this.baseRestApi = new BaseRestApi(SeverUrl.PLACEORDER_URL, RestApi.HttpMethod.POST, RestApi.RequestType.JsonQuest);
        try{

            jsonObject.put("clientType",clientType);
            jsonObject.put("commodityType",commodityType);


            jsonObject.put("channelType",channelType);
            jsonObject.put("goodsType",goodsType);
            jsonObject.put("payWay",payWay);
            jsonObject.put("bizContent",bizCon);

            baseRestApi.setJsonObject(jsonObject);
        }catch (JSONException e)
        {
            e.printStackTrace();
        }

        ApiHelper.callApi(baseRestApi, restApiCallback);

    }

    /**
     * 余额支付
     */
    public void placeOrderForBalance(String carId,String clientType,String commodityType,String goodsType,JSONObject bizCon){

        // Balance payment by car: channelType and payWay are both fixed to "yue", and carId
        // replaces the plate and park keys that placeOrder uses.
        JSONObject jsonObject = new JSONObject();
        this.baseRestApi = new BaseRestApi(SeverUrl.PLACEORDER_URL, RestApi.HttpMethod.POST, RestApi.RequestType.JsonQuest);
        try{

            jsonObject.put("carId",carId);
            jsonObject.put("channelType","yue");
            jsonObject.put("clientType",clientType);
            jsonObject.put("commodityType",commodityType);
            jsonObject.put("goodsType",goodsType);
            jsonObject.put("payWay","yue");
            jsonObject.put("bizContent",bizCon);


            baseRestApi.setJsonObject(jsonObject);
        }catch (JSONException e)
        {
            e.printStackTrace();
        }

        ApiHelper.callApi(baseRestApi, restApiCallback);

    }

    /**
     * 余额支付
     */
    public void placeOrderForBalance(String carId,String chargingTime,String clientType,String commodityType
            ,String goodsType,String inTime,String parkCode,JSONObject bizCon){

        // Unlike the placeOrder overload with parking details, this overload takes inTime and
        // chargingTime as strings from the caller instead of reading the clock.
        JSONObject jsonObject = new JSONObject();
        this.baseRestApi = new BaseRestApi(SeverUrl.PLACEORDER_URL, RestApi.HttpMethod.POST, RestApi.RequestType.JsonQuest);
        try{

            jsonObject.put("carId",carId);
            jsonObject.put("channelType","yue");
            jsonObject.put("chargingTime",chargingTime);
            jsonObject.put("clientType",clientType);
            jsonObject.put("commodityType",commodityType);
            jsonObject.put("goodsType",goodsType);
            jsonObject.put("inTime",inTime);
            jsonObject.put("parkCode",parkCode);
            jsonObject.put("payWay","yue");
            jsonObject.put("bizContent",bizCon);


            // setJsonObject runs only if every put above succeeds. A JSONException is printed and
            // callApi still runs.
            baseRestApi.setJsonObject(jsonObject);
        }catch (JSONException e)
        {
            e.printStackTrace();
        }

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
     * ResultBean adds one level of nesting. The pay order data sits under payOrderCreateResModel,
     * which is null until its setter is called.
     */
    public static class ResultBean {

        private PayOrderCreateResModelBean payOrderCreateResModel;

        public PayOrderCreateResModelBean getPayOrderCreateResModel() {
            return payOrderCreateResModel;
        }

        public void setPayOrderCreateResModel(PayOrderCreateResModelBean payOrderCreateResModel) {
            this.payOrderCreateResModel = payOrderCreateResModel;
        }

        public static class PayOrderCreateResModelBean {

            private String payOrderId;
            private String mchOrderNo;
            /**
             * orderState is a primitive int, so it reads 0 when never set rather than null.
             */
            private int orderState;
            /**
             * payData is a plain string, and payDataType is kept beside it. Nothing in this class
             * interprets either one.
             */
            private String payDataType;
            private String payData;
            /**
             * errCode and errMsg are typed Object, so callers must check their runtime type before
             * use.
             */
            private Object errCode;
            private Object errMsg;
            private String wayCode;

            public String getPayOrderId() {
                return payOrderId;
            }

            public void setPayOrderId(String payOrderId) {
                this.payOrderId = payOrderId;
            }

            public String getMchOrderNo() {
                return mchOrderNo;
            }

            public void setMchOrderNo(String mchOrderNo) {
                this.mchOrderNo = mchOrderNo;
            }

            public int getOrderState() {
                return orderState;
            }

            public void setOrderState(int orderState) {
                this.orderState = orderState;
            }

            public String getPayDataType() {
                return payDataType;
            }

            public void setPayDataType(String payDataType) {
                this.payDataType = payDataType;
            }

            public String getPayData() {
                return payData;
            }

            public void setPayData(String payData) {
                this.payData = payData;
            }

            public Object getErrCode() {
                return errCode;
            }

            public void setErrCode(Object errCode) {
                this.errCode = errCode;
            }

            public Object getErrMsg() {
                return errMsg;
            }

            public void setErrMsg(Object errMsg) {
                this.errMsg = errMsg;
            }

            public String getWayCode() {
                return wayCode;
            }

            public void setWayCode(String wayCode) {
                this.wayCode = wayCode;
            }
        }
    }
}
