/*
 * Base for one HTTP call made through OkGo. A subclass builds it with a URL, an HTTP method and a
 * body kind, fills the lazily created parameter holders (string map, HttpParams, JSON object or
 * file list), then calls call(). call() picks the OkGo request by method and body kind, tags it
 * with this instance so cancel() can stop it, and attaches the callback from getStrijngCallBack.
 * That callback parses the reply as JSON and goes to doSuccess, or to doFailure, which sorts
 * failures into timeout, cancel or error. The on* hooks record the outcome in flags that the is*
 * getters expose.
 */
package com.nq.nqclient.api;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.nq.nqclient.common.AppContext;

import foundation.api.RestApiException;
import foundation.enums.RestApiCode;
import foundation.log.LogUtil;
import foundation.util.JSONUtils;
import foundation.util.StringUtil;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RestApi {
    protected static final String Tag = "RestAPI";
    /** 超时设置 */
    protected static final int TIMEOUT = 3000;
    /**
     * Set by cancel() before the OkGo cancel, so the failure that the cancel causes is sent to
     * onCancel by doFailure rather than to onError.
     */
    private boolean _callCancel = false;
    private String tag = "";
    /** POST,GET */
    protected HttpMethod _method;
    /** 是否取消 */
    protected boolean _isCancelled;
    /** 是否无网络 */
    protected boolean _isNoNet;
    /** 是否超时 */
    protected boolean _isTimeout;
    /** 是否成功 */
    protected boolean _isSuccessed;
    /** 是否已完成 */
    protected boolean _isCompleted;
    /** Url */
    public String _url;
    /** 异常对象 */
    protected Exception _exception;
    /** HTTP请求头 */
    protected HashMap<String, String> headers = new HashMap<String, String>();

    /**
     * Parameter holders whose getters below create an empty one on first use; a getter never
     * returns null, even after a setter stored null.
     */
    private Map<String, String> requestParams;
    private HttpParams httpParams;
    private JSONObject jsonObject;


    /**
     * Chooses the body that call() builds: JsonQuest sends requestJson() for POST, ParmQuest sends
     * form or query parameters, FileQuest posts requestFileParams() under the field name file.
     */
    private RequestType requestType;
    /**
     * Set only when the reply's code is 200; a reply with another code leaves this at its earlier
     * value and sets msg instead.
     */
    public RestApiCode code;
    public String msg;
    protected void printResponse(String response) {
        LogUtil.d("response: %s", response);
    }

    /**
     * Rest API 请求类型
     */
    public enum HttpMethod {
        POST, DELETE, GET, PUT, OPTIONS, HEAD, PATCH, TRACE, CONNECT
    }

    public enum RequestType {
        ParmQuest, JsonQuest, FileQuest
    }

    protected RestApi(String url, HttpMethod method,RequestType type) {
        requestType=type;
        _method = method;
        _url = url;
        requestParams = requestParams();
    }

    protected RestApi(String url, HttpMethod method, RequestType type, boolean urlToken) {
        requestType=type;
        _method = method;
        // The stored user token is read once, here; a token saved after construction is not seen
        // by this instance.
        String token = AppContext.getInstance().getAppPref().getUserToken();
        if (!StringUtil.isEmpty(token)) {
            if (urlToken) {
                // Example: url a/b with token abc gives a/b?ACCESS_TOKEN=abc, the token being
                // added as the start of the query string.
                _url = url + String.format("?ACCESS_TOKEN=%s", token);
            } else {
                _url = url;
            }
        } else {
            _url = url;
        }
        requestParams = requestParams();
    }

    /**
     * 设置TAG
     *
     * @param tag
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * 获取TAG
     */
    public String getTag() {
        return tag;
    }

    /**
     * 调用接口，默认接口超时时间
     */
    public void call() {
        call(true);
    }

    /**
     * 调用接口，默认接口超时时间
     *
     * @param isShowOnScreenLoading 未使用
     */
    public void call(boolean isShowOnScreenLoading) {
        call(isShowOnScreenLoading, TIMEOUT);
    }

    /**
     * 调用接口
     *
     * @param isShowOnScreenLoading 未使用
     * @param timeOut 未使用
     */
    public void call(boolean isShowOnScreenLoading, int timeOut) {
        // 日志中隐藏访问令牌
        LogUtil.e("_url", _url == null ? null : _url.replaceAll("ACCESS_TOKEN=[^&]*", "ACCESS_TOKEN=***"));
        // Only POST and GET are handled; every other HttpMethod value reaches the default branch
        // and throws RestApiException.
        switch (_method) {
            case POST:
                // Only this JSON POST path calls requestHeaders(); the other requests are built
                // without it.
                if (requestType == RequestType.JsonQuest) {
                    try {

                        OkGo.<String>post(_url)
                                .upJson(requestJson())
                                .tag(this)
                                .headers(requestHeaders())
                                .execute(getStrijngCallBack());
                    } catch (JSONException e) {
                        // A JSONException from requestJson() is only printed: no request is sent,
                        // no callback runs, and the completion flags stay false.
                        e.printStackTrace();
                    }
                } else if (requestType == RequestType.ParmQuest) {
                    // HttpParams stored through setRequestHttpParams, or created by an earlier
                    // requestHttpParams() call, wins over the map; the return keeps the map
                    // request from also being sent.
                    if (httpParams != null) {
                        OkGo.<String>post(_url)
                                .params(requestHttpParams())
                                .tag(this)
                                .execute(getStrijngCallBack());
                        return;
                    }
                    OkGo.<String>post(_url)
                            .params(requestParams())
                            .tag(this)
                            .execute(getStrijngCallBack());
                } else if (requestType == RequestType.FileQuest) {
                    OkGo.<String>post(_url)
                            .addFileParams("file", requestFileParams())
                            .tag(this)
                            .execute(getStrijngCallBack());
                }
                break;
            // Both body kinds send requestHttpParams() as query parameters; the map and the JSON
            // object are not used for GET, and a FileQuest GET sends nothing.
            case GET:
                if (requestType == RequestType.JsonQuest) {
                    OkGo.<String>get(_url)//
                            .tag(this)//
                            .params(requestHttpParams())//
                            .tag(this)//
                            .execute(getStrijngCallBack());
                } else if (requestType == RequestType.ParmQuest) {
                    OkGo.<String>get(_url)//
                            .tag(this)//
                            .params(requestHttpParams())//
                            .tag(this)//
                            .execute(getStrijngCallBack());
                }
                break;
            default:
                throw new RestApiException("不支持的HTTP方法");
        }
    }

    /** Token过期 */
    protected void onInvalidToken() {
        onFail();
    }

    /**
     * 取消
     */
    public void cancel() {
        // The flag must be set before cancelTag, since the cancel can lead to the callback's
        // onError and then to doFailure, which reads it.
        _callCancel = true;
        OkGo.getInstance().cancelTag(this);
    }

    /** 是否取消 */
    public boolean isCancelled() {
        return _isCancelled;
    }

    /** 是否无网络 */
    public boolean isNoNet() {
        return _isNoNet;
    }

    /**
     * 请求超时，网络原因或服务器原因
     * @see ConnectException
     * @see SocketTimeoutException
     */
    public boolean isTimeout() {
        return _isTimeout;
    }

    /** 是否成功 */
    public boolean isSuccessed() {
        return _isSuccessed;
    }

    /** 是否已完成 */
    public boolean isCompleted() {
        return _isCompleted;
    }

    /** 异常对象 */
    public Exception exception() {
        return _exception;
    }

    /**
     * 请求成功
     *
     * @param json 服务器响应
     */
    protected void doSuccess(JSONObject json) {
        // Runs for every reply that parses as a JSON object, whatever its code; subclasses
        // override doSuccess to read json and check code or msg.
        onSuccess();
    }

    /**
     * 请求失败
     *
     * @param exception
     */
    protected void doFailure(final Exception exception) {
        _isCompleted = true;
        _exception = exception;
        // The timeout test comes first, so a connect or timeout failure is reported as a timeout
        // even after cancel(); _exception is cleared so that case is read from isTimeout().
        if (exception instanceof TimeoutException || exception instanceof ConnectException || exception instanceof
                SocketTimeoutException) {
            _isTimeout = true;
            _exception = null;
            onTimeout();
        } else if (_callCancel) {
            _isCancelled = true;
            onCancel();
        } else {
            onError(exception);
        }
    }

    /**
     * 接口调用成功
     */
    protected void onSuccess() {
        _isCompleted = true;
        _isSuccessed = true;
        HashMap<String, String> customDimension = new HashMap<String, String>();
        customDimension.put("action", this.getClass().getName());
    }

    public  JSONObject requestJson() throws JSONException{
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        return jsonObject;
    }
    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }
    /** 业务错误 */
    protected void onFail() {
        _isCompleted = true;
    }
    /**
     * 接口调用取消
     */
    protected void onCancel() {
        _isCompleted = true;
        _isCancelled = true;
        HashMap<String, String> customDimension = new HashMap<String, String>();
        customDimension.put("action", this.getClass().getName());
    }
    protected  void onTimeout() {
        _isCompleted = true;
       _isTimeout=true;
        HashMap<String, String> customDimension = new HashMap<String, String>();
        customDimension.put("action", this.getClass().getName());

    }
    /**
     * 接口调用出错
     */
    protected void onError(Exception exception) {
        _isCompleted = true;
        _exception = exception;
    }

    public Map<String, String> requestParams() {
        if (requestParams == null) {
            requestParams = new HashMap<>();
        }
        return requestParams;
    }

    public void setRequestParams(Map<String, String> requestParams) {
        this.requestParams = requestParams;
    }
    private ArrayList<File> uploadFiles;

    private ArrayList<File> requestFileParams() {
        if (uploadFiles == null) {
            uploadFiles = new ArrayList<>();
        }
        return uploadFiles;
    }

    public void setRequestFileParams(ArrayList<File> uploadFiles) {
        this.uploadFiles = uploadFiles;
    }

    public HttpParams requestHttpParams() {
        if (httpParams == null) {
            httpParams = new HttpParams();
        }
        return httpParams;
    }

    public void setRequestHttpParams(HttpParams httpParams) {
        this.httpParams = httpParams;
    }

    public HttpHeaders requestHeaders() {
        // No headers by default; a subclass overrides this, and call() sends the result only with
        // JSON POST requests.
        return null;
    }

    public StringCallback getStrijngCallBack() {
        // A new callback is made on each call; it writes this instance's code and msg and calls
        // its doSuccess or doFailure.
        StringCallback s = new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.e(Tag, response.body());
                try {
                    // A body that is not a JSON object throws JSONException here and goes to
                    // doFailure, which reports it through onError unless cancel() was called.
                    JSONObject json = new JSONObject(response.body());
                    printResponse(response.body());
                    //如果不包含code,认为是服务器请求成功
                    int resultCode=JSONUtils.getInt(json,"code",200);
                    if(resultCode==200){
                    code = RestApiCode.createCode(resultCode);
                    }else{
                        msg="服务器异常";
                    }
                    doSuccess(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                    doFailure(e);
                }

            }

            @Override
            public void onError(Response<String> response) {
                Throwable t = response.getException();
                // OkGo reports the failure as a Throwable; one that is not an Exception is
                // wrapped, so doFailure's instanceof checks still apply.
                doFailure(t instanceof Exception ? (Exception) t : new Exception(t));
            }
        };
        return s;
    }
}
