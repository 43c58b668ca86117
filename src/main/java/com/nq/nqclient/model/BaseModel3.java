/*
 * Requests one page of the current customer's parking reports and holds the paged reply: current,
 * pages, size, total and StopReportModel records. getStopReport replaces the inherited baseRestApi
 * field with a new POST request and passes it with the inherited callback to ApiHelper.callApi.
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

/**
 * 停车上报
 */
public class BaseModel3 extends BaseApiModel {

    private int current;
    private int pages;
    private int size;
    private int total;
    /**
     * records is null until setRecords runs.
     */
    private ArrayList<StopReportModel> records;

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

    public ArrayList<StopReportModel> getRecords() {
        return records;
    }

    public void setRecords(ArrayList<StopReportModel> records) {
        this.records = records;
    }


    public BaseModel3(ICallback1<BaseRestApi> restApiCallback) {
        super(restApiCallback);
    }

    //停车上报记录
    public void getStopReport(int current,int size) {
        JSONObject jsonObject = new JSONObject();
        this.baseRestApi = new BaseRestApi(SeverUrl.REPORT_PARKING_HISTORY_URL, RestApi.HttpMethod.POST, RestApi.RequestType.JsonQuest);

        try {
            // startTime, carId, endTime and parkName are sent as empty strings on every call, so
            // this method offers no filtering. Only the page values and the stored customer id
            // vary.
            jsonObject.put("startTime","");
            jsonObject.put("carId","");
            // cusId is read from the saved user info at call time, not passed in.
            jsonObject.put("cusId", AppContext.getInstance().getAppPref().getUserInfo().getCust_id());
            // Page values are sent as strings. For example, current=1 and size=20 give
            // "current":"1" and "size":"20".
            jsonObject.put("current",""+current);
            jsonObject.put("endTime","");
            jsonObject.put("parkName","");
            jsonObject.put("size",""+size);

            baseRestApi.setJsonObject(jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Nothing is returned, so the result can only come back through the callback handed over
        // here.
        ApiHelper.callApi(baseRestApi, restApiCallback);

    }
}
