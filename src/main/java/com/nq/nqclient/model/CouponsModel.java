/*
 * Read-only Serializable pair of value and name for a coupon granted at registration.
 */
package com.nq.nqclient.model;

import java.io.Serializable;

/**
 * 注册赠送的优惠券
 */
public class CouponsModel implements Serializable {
    private String coupons_value;
    private String coupons_name;
    public String getCoupons_value() {
        return coupons_value;
    }

    public String getCoupons_name() {
        return coupons_name;
    }
}
