/*
 * Requests a verification code for a mobile number and holds the reply, whose data part is a
 * VerifyCodeModel.
 */
package com.nq.nqclient.model;

import com.nq.nqclient.api.ApiHelper;
import com.nq.nqclient.api.BaseRestApi;
import com.nq.nqclient.api.RestApi;
import com.nq.nqclient.api.SeverUrl;
import com.nq.nqclient.common.BaseApiModel;

import foundation.callback.ICallback1;
import foundation.util.Md5Util;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseModel14 extends BaseApiModel {

    /**
     * {"msg":"success","code":0,"data":{"msg":"sms send success.","msg_id":"...","resp_code":"201000","resp_msg":"已接收超待调度"}}
     */

    private String msg;
    private int code;
    private VerifyCodeModel data;

    public BaseModel14(ICallback1<BaseRestApi> callback) {
        super(callback);
    }

    /**
     * timestamp is not sent as a field of its own; it only enters the key.
     */
    public void requestVerifyCode(String mobileNo, String timestamp, String extra) {
        JSONObject jsonObject = new JSONObject();
        baseRestApi = new BaseRestApi(SeverUrl.GET_ISENDSMSCODE_URL, RestApi.HttpMethod.POST, RestApi.RequestType.JsonQuest);
        try {
            jsonObject.put("mobileNo", mobileNo);
            // channel is a fixed literal. In the key below the parts are joined in order with no
            // separator, so mobileNo "123" and timestamp "456" give "123456" followed by the salt
            // before hashing, the same input as "12" with "3456".
            jsonObject.put("channel", "mobileYumMAS");
            // signature: MD5 of mobile number, timestamp and shared salt
            jsonObject.put("key", Md5Util.getMD5Str(mobileNo + timestamp + "YOUR_SMS_KEY_SALT"));
            // Attached only if every put succeeded; otherwise the request below goes out without a
            // body.
            baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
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

    public VerifyCodeModel getData() {
        return data;
    }

    public void setData(VerifyCodeModel data) {
        this.data = data;
    }


}
