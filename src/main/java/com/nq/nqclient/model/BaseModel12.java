/*
 * Requests the home weather for a position and holds the reply, whose result part is a
 * WeatherModel. getHomeWeather posts from, lat and lng as a JSON body through the inherited
 * baseRestApi and restApiCallback.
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

public class BaseModel12 extends BaseApiModel {

    /**
     * {"message":"","code":200,"result":{"temprature":"17","weather":"晴","humidity":"44","windpower":"3-4","dateTime":"2023.01.13 08:49"}}
     */

    private String message;
    private int code;
    /**
     * A nested object here, not a string as in BaseModel.
     */
    private WeatherModel result;

    public BaseModel12(ICallback1<BaseRestApi> callback) {
        super(callback);
    }

    public void getHomeWeather(String from, String lat, String lng) {
        JSONObject jsonObject = new JSONObject();
        baseRestApi = new BaseRestApi(SeverUrl.HOME_WEATHER_URL, RestApi.HttpMethod.POST, RestApi.RequestType.JsonQuest);
        try {
            jsonObject.put("from", from);
            // Coordinates are sent as the strings passed in, so formatting and precision are up to
            // the caller.
            jsonObject.put("lat", lat);
            jsonObject.put("lng", lng);
            baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent even if building the body failed, in which case no JSON body was set.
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

    public WeatherModel getResult() {
        return result;
    }

    public void setResult(WeatherModel result) {
        this.result = result;
    }
}
