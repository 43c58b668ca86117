/*
 * Fetches the list of friends the current customer has invited, and holds the reply as msg, code
 * and a list of InviteFriendModel entries, each carrying one invited mobile number.
 * getInviteFrient sends the stored customer id and replaces the inherited baseRestApi field with
 * the new POST request. It then passes that request with the inherited callback to
 * ApiHelper.callApi.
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

public class BaseModel9 extends BaseApiModel {

    private String msg;
    private int code;
    /**
     * data is null until setData runs, so callers see a missing list and an empty list as
     * different cases.
     */
    private ArrayList<InviteFriendModel> data;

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

    public ArrayList<InviteFriendModel> getData() {
        return data;
    }

    public void setData(ArrayList<InviteFriendModel> data) {
        this.data = data;
    }

    public static class InviteFriendModel {

        private String invitationedMobile;

        public String getInvitationedMobile() {
            return invitationedMobile;
        }

        public void setInvitationedMobile(String invitationedMobile) {
            this.invitationedMobile = invitationedMobile;
        }
    }

    public BaseModel9(ICallback1<BaseRestApi> restApiCallback) {
        super(restApiCallback);
    }

    //获取已邀请好友列表
    public void getInviteFrient() {
        JSONObject jsonObject = new JSONObject();
        this.baseRestApi = new BaseRestApi(SeverUrl.GET_INVITE_FRIENDS_URL, RestApi.HttpMethod.POST, RestApi.RequestType.JsonQuest);

        try {
            // The customer id goes under inviteCustid and the method takes no argument, so the
            // list is always for whoever is in the stored user info.
            jsonObject.put("inviteCustid",AppContext.getInstance().getAppPref().getUserInfo().getCust_id());

            baseRestApi.setJsonObject(jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiHelper.callApi(baseRestApi, restApiCallback);

    }
}
