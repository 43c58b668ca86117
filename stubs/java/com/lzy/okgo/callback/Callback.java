// Replacement for OkGo 3 (com.lzy.okgo, not served by any registry): the called members, handing on to okhttp3.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public interface Callback<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    void onError(Response<T> response);
}
