// Replacement for OkGo 3 (com.lzy.okgo, not served by any registry): the called members, handing on to okhttp3.
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();
    private OkHttpClient client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS).build();
    private Application context;
    /** The screen in front (the base screen sets it): each request is tagged with the screen that sends it. */
    private Object screen;
    /** Calls whose reply has not reached its callback yet. */
    private final Set<Call> pending = Collections.synchronizedSet(new HashSet<Call>());

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public OkGo init(Application app) {
        context = app;
        return this;
    }

    public OkGo setOkHttpClient(OkHttpClient client) {
        this.client = client;
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public Handler getDelivery() {
        return new Handler(Looper.getMainLooper());
    }

    public Application getContext() {
        return context;
    }

    public void setScreen(Object screen) {
        this.screen = screen;
    }

    /** A call tagged with the screen that sends it, pending until its reply is delivered. */
    public Call newCall(okhttp3.Request.Builder request) {
        Call call = client.newCall(request.tag(screen).build());
        pending.add(call);
        return call;
    }

    /** Whether the call's reply may reach its callback: not when its screen is gone. */
    public boolean deliver(Call call) {
        pending.remove(call);
        return !call.isCanceled();
    }

    /** Cancels the calls of a screen, or those a request tagged; their replies reach no callback. */
    public void cancelTag(Object tag) {
        synchronized (pending) {
            for (Call c : pending) if (tag.equals(c.request().tag()) || tag.equals(c.request().tag(tag.getClass()))) c.cancel();
        }
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }
}
