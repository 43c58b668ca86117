// Replacement for OkGo 3 (com.lzy.okgo, not served by any registry): the called members, handing on to okhttp3.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;

public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final HttpParams params = new HttpParams();
    protected final HttpHeaders headers = new HttpHeaders();
    protected Object tag;

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(HttpHeaders h) {
        if (h != null) headers.headersMap.putAll(h.headersMap);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams p) {
        if (p != null) {
            params.urlParamsMap.putAll(p.urlParamsMap);
            params.fileParamsMap.putAll(p.fileParamsMap);
        }
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(Map<String, String> p) {
        if (p != null) for (Map.Entry<String, String> e : p.entrySet()) params.put(e.getKey(), e.getValue());
        return (R) this;
    }

    protected HttpUrl.Builder urlBuilder() {
        return HttpUrl.get(url).newBuilder();
    }

    protected abstract okhttp3.Request.Builder build();

    @SuppressWarnings("unchecked")
    public void execute(final Callback<T> callback) {
        okhttp3.Request.Builder b = build();
        for (Map.Entry<String, String> e : headers.headersMap.entrySet()) b.header(e.getKey(), e.getValue());
        if (tag != null) b.tag((Class<Object>) tag.getClass(), tag);
        OkGo.getInstance().newCall(b).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(call, callback, null, -1, e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    // Every non-2xx status reaches onError here, still carrying the converted
                    // body, whereas OkGo sends only 404 and 5xx codes to onError, without
                    // converting the body, and treats other codes as success.
                    int code = response.code();
                    T body = callback.convertResponse(response);
                    deliver(call, callback, body, code, response.isSuccessful() ? null : new IOException("HTTP " + code));
                } catch (Throwable t) {
                    deliver(call, callback, null, -1, t);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliver(final Call call, final Callback<T> callback, final T body, final int code, final Throwable error) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (!OkGo.getInstance().deliver(call)) return;
                Response<T> r = new Response<>(body, code, error);
                if (error == null) callback.onSuccess(r);
                else callback.onError(r);
            }
        });
    }

    protected static void addQuery(HttpUrl.Builder u, HttpParams params) {
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet())
            for (String v : e.getValue()) u.addQueryParameter(e.getKey(), v == null ? "" : v);
    }
}
