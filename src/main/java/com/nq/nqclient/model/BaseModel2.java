/*
 * Covers three visitor and parking requests and holds a paged reply: current, pages, size, total
 * and a list of VisitorHistoryModel records. Each request method builds a JSON body, replaces the
 * inherited baseRestApi field with a new POST request to its own endpoint, and passes it with the
 * inherited callback to ApiHelper.callApi. getVisitorInHistory takes the customer id as an
 * argument, while visitorCheckIn and addReportParking read it from the stored user info. The
 * paging fields change only through their setters.
 */
package com.nq.nqclient.model;

import com.nq.nqclient.api.ApiHelper;
import com.nq.nqclient.api.BaseRestApi;
import com.nq.nqclient.api.RestApi;
import com.nq.nqclient.api.SeverUrl;
import com.nq.nqclient.common.AppContext;
import com.nq.nqclient.common.BaseApiModel;
import com.nq.nqclient.tool.Utils;

import foundation.callback.ICallback1;
import foundation.date.DateUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseModel2 extends BaseApiModel {

    private int current;
    private int pages;
    private int size;
    private int total;
    /**
     * records is null until setRecords is called, and getRecords returns the field itself rather
     * than a copy.
     */
    private ArrayList<VisitorHistoryModel> records;

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<VisitorHistoryModel> getRecords() {
        return records;
    }

    public void setRecords(ArrayList<VisitorHistoryModel> records) {
        this.records = records;
    }


    public BaseModel2(ICallback1<BaseRestApi> restApiCallback) {
        super(restApiCallback);
    }


    //访客历史记录
    public void getVisitorInHistory(String cusId,int current,int size) {
        JSONObject jsonObject = new JSONObject();
        this.baseRestApi = new BaseRestApi(SeverUrl.VISIT_HISTORY_URL, RestApi.HttpMethod.POST, RestApi.RequestType.JsonQuest);

        try {
            // The key here is custId, taken from the argument, while addReportParking below uses
            // cusId read from the stored user info.
            jsonObject.put("custId",cusId);
            // Page values are sent as strings. For example, current=2 and size=10 give
            // "current":"2" and "size":"10".
            jsonObject.put("current",""+current);
            jsonObject.put("size",""+size);

            baseRestApi.setJsonObject(jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiHelper.callApi(baseRestApi, restApiCallback);

    }

    /**
     * 访客自动注册
     * @param carId
     * @param mobile
     * @param parkName
     * @param remarks
     * @param parkCode
     * @param visitTime
     * @param carType
     */
    public void visitorCheckIn(String carId,String mobile,String parkName,String remarks,String parkCode,String visitTime,String carType) {
        JSONObject jsonObject = new JSONObject();
        this.baseRestApi = new BaseRestApi(SeverUrl.VISIT_CHECK_IN_URL, RestApi.HttpMethod.POST, RestApi.RequestType.JsonQuest);

        try {
            jsonObject.put("carId",carId);
            jsonObject.put("mobile",mobile);
            jsonObject.put("parkName",parkName);
            jsonObject.put("remarks",remarks);
            // visitState is sent as "0" on every call, so callers cannot set another state through
            // this method.
            jsonObject.put("visitState","0");
            jsonObject.put("parkCode",parkCode);
            jsonObject.put("visitTime",visitTime);
            jsonObject.put("custId", AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
            // This one key is written car_type in snake case, unlike the camelCase keys beside it.
            jsonObject.put("car_type", carType);

            baseRestApi.setJsonObject(jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiHelper.callApi(baseRestApi, restApiCallback);

    }
    /**
     * 上报违章停车
     * @param carColor
     * @param plateNumber
     * @param describe
     * @param parkName
     * @param parkCode
     * @param imagPaths
     */
    public void addReportParking(String carColor,String plateNumber,String describe,String parkName,String parkCode,String imagPaths) {
        JSONObject jsonObject = new JSONObject();
        this.baseRestApi = new BaseRestApi(SeverUrl.REPORT_PARKING_URL, RestApi.HttpMethod.POST, RestApi.RequestType.JsonQuest);

        try {

            jsonObject.put("peccancyOrigin","3");  //上报来源
            // peccancyTime is taken from the device clock when the report is built, not passed in.
            jsonObject.put("peccancyTime", DateUtils.getCurrentTime());
            jsonObject.put("carColor",carColor);
            // The plateNumber argument is sent under the key carId.
            jsonObject.put("carId",plateNumber);
            jsonObject.put("cusId",AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
            // cusMacAddress is filled from Utils.getIpAddressString, so the value under that key
            // is whatever that helper returns.
            jsonObject.put("cusMacAddress", Utils.getIpAddressString());
            jsonObject.put("desc",describe);
            jsonObject.put("parkName",parkName);
            jsonObject.put("parkCode",parkCode);
            // imgList carries the single imagPaths string as given, not a JSON array.
            jsonObject.put("imgList",imagPaths);

            baseRestApi.setJsonObject(jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiHelper.callApi(baseRestApi, restApiCallback);

    }

}
