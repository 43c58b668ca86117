/*
 * Extends RestApi to keep the JSON of a successful response in responseData. It runs one
 * completion callback when the call ends, whether by success, cancellation, timeout or error.
 */
package com.nq.nqclient.api;

import foundation.callback.ICallback1;

import org.json.JSONObject;

/**
 * 接口调用：保存响应数据，并在调用结束时回调
 */
public class BaseRestApi extends RestApi {
    public transient JSONObject responseData;
    private transient ICallback1<BaseRestApi> completion;

    public BaseRestApi(String url, HttpMethod method, RequestType type) {
        super(url, method, type);
    }

    /**
     * Package-private; ApiHelper.callApi sets it just before call.
     */
    void setCompletion(ICallback1<BaseRestApi> completion) {
        this.completion = completion;
    }

    @Override
    protected void doSuccess(JSONObject json) {
        // Stored before the base handling runs.
        responseData = json;
        super.doSuccess(json);
    }

    private void complete() {
        if (completion != null) completion.callback(this);
    }

    @Override
    protected void onSuccess() {
        super.onSuccess();
        // On each end path the base handler runs first and the completion last.
        complete();
    }

    @Override
    protected void onCancel() {
        super.onCancel();
        complete();
    }

    @Override
    protected void onTimeout() {
        super.onTimeout();
        complete();
    }

    @Override
    protected void onError(Exception exception) {
        super.onError(exception);
        complete();
    }
}
