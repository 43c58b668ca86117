/*
 * Decodes an OkGo string reply by the Type given at construction and reports it through
 * RequestCallback.onResult. A parameterized JsonModel reply is unwrapped to its first answer and
 * judged by its message code; other types are decoded directly. Transport errors and runtime
 * exceptions while decoding both report failure with the generic network-error text.
 */
package com.nq.nqclient.function;

import android.content.Context;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.nq.nqclient.model.ANSWERSModel;
import com.nq.nqclient.model.JsonModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 把交易应答按type解析后交给RequestCallback
 */
public abstract class AbstractRequestCallback extends StringCallback {
    private static final String NET_ERROR = "网络异常，请稍后重试";
    protected Context context;
    protected String tag;
    private final Type type;
    private final RequestCallback listener;

    public AbstractRequestCallback(Context context, String tag, Type type, RequestCallback listener) {
        this.context = context;
        this.tag = tag;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Response<String> response) {
        String body = response.body();
        boolean success;
        Object result;
        String text = null;
        try {
            // A raw JsonModel.class fails this test and is decoded as a plain type.
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == JsonModel.class) {
                JsonModel<?> model = new Gson().fromJson(body, type);
                ANSWERSModel<?> answer = model.getANSWERS().get(0);
                text = answer.getANS_MSG_HDR().getMSG_TEXT();
                success = answer.getANS_MSG_HDR().getMSG_CODE() == 0;
                // On success a null ANS_COMM_DATA becomes an empty list, so a successful result is
                // never null.
                result = !success ? text : answer.getANS_COMM_DATA() != null ? answer.getANS_COMM_DATA() : new ArrayList<>();
            } else {
                success = true;
                // Object.class keeps the body as text, but a body starting with a quote is decoded
                // as a JSON string, so "\"ok\"" yields ok.
                result = type != Object.class ? new Gson().fromJson(body, type)
                        : body.startsWith("\"") ? new Gson().fromJson(body, String.class) : body;
            }
        } catch (RuntimeException e) {
            listener.onResult(false, NET_ERROR, e.getMessage());
            return;
        }
        listener.onResult(success, result, text);
    }

    @Override
    public void onError(Response<String> response) {
        listener.onResult(false, NET_ERROR, String.valueOf(response.getException()));
    }
}
