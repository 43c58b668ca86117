/*
 * Static helpers for REST calls. They initialise OkGo with the application, start a BaseRestApi
 * with a completion callback, and turn a finished call into a pass/fail flag plus a toast for the
 * user.
 */
package com.nq.nqclient.api;

import android.content.Context;
import android.app.Application;

import com.lzy.okgo.OkGo;

import foundation.ToastManager;
import foundation.callback.ICallback1;
import foundation.enums.RestApiCode;

public final class ApiHelper {

    public static void initHttpClient(Context app, boolean debug) {
        OkGo.getInstance().init((Application) app.getApplicationContext());
    }

    public static void callApi(BaseRestApi api, ICallback1<BaseRestApi> callback) {
        // The completion has to be set before call(), because BaseRestApi invokes it when the call
        // ends.
        api.setCompletion(callback);
        api.call();
    }

    /**
     * 调用成功返回true，否则提示原因并返回false
     */
    public static boolean filterError(BaseRestApi api) {
        // Passes only when the call succeeded and the code is RestApiCode.OK. A success with any
        // other code falls through to the message toasts.
        if (api.isSuccessed() && api.code == RestApiCode.OK) {
            return true;
        }
        // Cancelled calls fail without a toast.
        if (api.isCancelled()) {
            return false;
        }
        if (api.isTimeout() || api.isNoNet()) {
            ToastManager.manager.show("网络连接失败，请检查网络");
        } else if (api.msg != null) {
            ToastManager.manager.show(api.msg);
        } else if (api.exception() != null) {
            ToastManager.manager.show("请求失败：" + api.exception().getMessage());
        }
        // With no msg and no exception, the result is false and no toast is shown.
        return false;
    }
}
