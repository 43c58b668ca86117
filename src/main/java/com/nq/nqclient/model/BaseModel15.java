/*
 * Registers an account by posting the mobile number, a hashed trade password and the other strings
 * it is given, and holds the reply, whose data part is a UserRegisterModel. The request follows
 * the same build, attach and send order as the other request models.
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

public class BaseModel15 extends BaseApiModel {

    private String msg;
    private int code;
    private UserRegisterModel data;

    public BaseModel15(ICallback1<BaseRestApi> callback) {
        super(callback);
    }

    /**
     * Every argument except tradePwd is forwarded unchanged under its own key; none is checked
     * here, and org.json leaves a null one out of the body.
     */
    public void acctcustregister(String mobileno, String tradePwd, String authcode, String authkey
            , String datavalid, String checktoken, String datas, String input) {
        JSONObject jsonObject = new JSONObject();
        baseRestApi = new BaseRestApi(SeverUrl.GET_ACCTCUSTREGISTER_URL, RestApi.HttpMethod.POST, RestApi.RequestType.JsonQuest);
        try {
            jsonObject.put("mobileno", mobileno);
            // trade_pwd carries the result of Md5Util.getMD5Str on tradePwd, not tradePwd itself.
            jsonObject.put("trade_pwd", Md5Util.getMD5Str(tradePwd));
            jsonObject.put("authcode", authcode);
            jsonObject.put("authkey", authkey);
            jsonObject.put("datavalid", datavalid);
            jsonObject.put("checktoken", checktoken);
            jsonObject.put("datas", datas);
            jsonObject.put("input", input);
            // open_channel is a fixed literal sent with every registration.
            jsonObject.put("open_channel", "3");
            baseRestApi.setJsonObject(jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even if a put threw, in which case no body was attached.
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

    public UserRegisterModel getData() {
        return data;
    }

    public void setData(UserRegisterModel data) {
        this.data = data;
    }


}
