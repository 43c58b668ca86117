/*
 * Serializable holder that pairs a BaseRestApi with a callback receiving one; both fields are
 * public, and the no-argument constructor leaves them null.
 */
package com.nq.nqclient.common;

import com.nq.nqclient.api.BaseRestApi;

import foundation.callback.ICallback1;

import java.io.Serializable;

public class BaseApiModel implements Serializable {
    public BaseRestApi baseRestApi;
    public ICallback1<BaseRestApi> restApiCallback;

    public BaseApiModel(ICallback1<BaseRestApi> restApiCallback) {
        this.restApiCallback = restApiCallback;
    }

    public BaseApiModel() {
    }
}
