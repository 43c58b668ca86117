/*
 * Fetches the fee-standard image entry for one park and holds the reply as code, msg and a nested
 * ParkFeeImageModel. getParkFeeImage sends the given code as parkCode in a POST body. It stores
 * the request in the inherited baseRestApi field and hands it, with the inherited callback, to
 * ApiHelper.callApi.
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

public class BaseModel7 extends BaseApiModel {

    private ParkFeeImageModel data;
    private String msg;
    private int code;

    public BaseModel7(ICallback1<BaseRestApi> restApiCallback) {
        super(restApiCallback);
    }

    //获取停车场收费标准图片
    public void getParkFeeImage(String code) {
        // The argument named code is the park code. It is unrelated to the code field, which holds
        // the reply status and is not changed here.
        JSONObject jsonObject = new JSONObject();
        this.baseRestApi = new BaseRestApi(SeverUrl.GET_PARK_FEE_URL, RestApi.HttpMethod.POST, RestApi.RequestType.JsonQuest);

        try {
            jsonObject.put("parkCode",code);

            baseRestApi.setJsonObject(jsonObject);

        } catch (JSONException e) {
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

    public ParkFeeImageModel getData() {
        return data;
    }

    public void setData(ParkFeeImageModel data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * ParkFeeImageModel holds an id, the park code and phoneUrl, a string the class stores without
     * checking its form.
     */
    public static class ParkFeeImageModel {

        private int id;
        private String parkCode;
        private String phoneUrl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getParkCode() {
            return parkCode;
        }

        public void setParkCode(String parkCode) {
            this.parkCode = parkCode;
        }

        public String getPhoneUrl() {
            return phoneUrl;
        }

        public void setPhoneUrl(String phoneUrl) {
            this.phoneUrl = phoneUrl;
        }
    }
}
