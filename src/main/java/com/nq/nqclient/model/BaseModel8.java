/*
 * Asks the update endpoint for the latest app release and holds it as an UpdateAppModel. updateApp
 * always identifies the client as android and needs no user data, and the reply reaches the
 * constructor's callback.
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

/**
 * 检查更新：应答data为最新版本
 */
public class BaseModel8 extends BaseApiModel {
    /**
     * code and msg have no getters; getData is the only accessor.
     */
    private int code;
    private String msg;
    private UpdateAppModel data;

    public BaseModel8(ICallback1<BaseRestApi> restApiCallback) {
        super(restApiCallback);
    }

    public void updateApp() {
        JSONObject jsonObject = new JSONObject();
        baseRestApi = new BaseRestApi(SeverUrl.UPDATE_APP_URL, RestApi.HttpMethod.POST, RestApi.RequestType.JsonQuest);
        try {
            jsonObject.put("appType", "android");
            baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }

    public UpdateAppModel getData() {
        return data;
    }

    /**
     * Release details (version code, name and download link), each read-only.
     */
    public static class UpdateAppModel {
        /**
         * Kept as text, so compare numerically after parsing, because as strings "10" sorts before
         * "9".
         */
        private String versionCode;
        private String appName;
        private String appLink;

        public String getVersionCode() {
            return versionCode;
        }

        public String getAppName() {
            return appName;
        }

        public String getAppLink() {
            return appLink;
        }
    }
}
