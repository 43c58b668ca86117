/*
 * Serializable, read-only coupon record with id, value, name, status code, and the times it was
 * received and expires, all strings. codestatus is raw text, so any status check compares strings.
 */
package com.nq.nqclient.model;

import java.io.Serializable;

/**
 * 优惠券
 */
public class CouponModel implements Serializable {
    private String couponsinfo_id;
    private String coupons_value;
    private String coupons_name;
    private String codestatus;
    private String gettime;
    private String overtime;

    public String getCouponsinfo_id() {
        return couponsinfo_id;
    }

    public String getCoupons_value() {
        return coupons_value;
    }

    public String getCoupons_name() {
        return coupons_name;
    }

    public String getCodestatus() {
        return codestatus;
    }

    public String getGettime() {
        return gettime;
    }

    public String getOvertime() {
        return overtime;
    }
}
