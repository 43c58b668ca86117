/*
 * Submits an appeal about a car with its plate, car type, flag, customer, user name and
 * driving-licence image URL. AppealCar maps each argument to a JSON key and posts it. The model
 * itself declares no reply fields.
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
 * 车辆申诉
 */
public class CarStopModel extends BaseApiModel {

    public CarStopModel(ICallback1<BaseRestApi> restApiCallback) {
        super(restApiCallback);
    }

    public void AppealCar(String carno, String cartype, String flag, String custId, String userName, String licenceImgUrl) {
        JSONObject jsonObject = new JSONObject();
        baseRestApi = new BaseRestApi(SeverUrl.APPEAL_CAR_URL, RestApi.HttpMethod.POST, RestApi.RequestType.JsonQuest);
        try {
            // Keys differ from parameter names: carno goes out as carId and licenceImgUrl as
            // drivingLicense. A null argument drops its key, since JSONObject.put removes the
            // mapping on null.
            jsonObject.put("carId", carno);
            jsonObject.put("carType", cartype);
            jsonObject.put("flag", flag);
            jsonObject.put("custId", custId);
            jsonObject.put("userName", userName);
            jsonObject.put("drivingLicense", licenceImgUrl);
            baseRestApi.setJsonObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiHelper.callApi(baseRestApi, restApiCallback);
    }
}
