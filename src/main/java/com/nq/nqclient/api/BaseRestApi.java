package com.nq.nqclient.api;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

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

    void setCompletion(ICallback1<BaseRestApi> completion) {
        this.completion = completion;
    }

    @Override
    protected void doSuccess(JSONObject json) {
        responseData = json;
        super.doSuccess(json);
    }

    @Override
    public StringCallback getStrijngCallBack() {
        final StringCallback callback = super.getStrijngCallBack();
        return new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                callback.onSuccess(response);
            }

            @Override
            public void onError(Response<String> response) {
                Throwable t = response.getException();
                doFailure(t instanceof Exception ? (Exception) t : new Exception(t));
            }
        };
    }

    private void complete() {
        if (completion != null) completion.callback(this);
    }

    @Override
    protected void onSuccess() {
        super.onSuccess();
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
