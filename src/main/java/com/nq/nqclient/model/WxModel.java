/*
 * Read-only set of payment parameters, all Strings including timestamp, each returned unchanged by
 * its getter.
 */
package com.nq.nqclient.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 微信APP支付参数
 */
public class WxModel implements Serializable {
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * package is a Java keyword and cannot name a field, so Gson maps that key onto packageValue
     * through this annotation.
     */
    @SerializedName("package")
    private String packageValue;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
