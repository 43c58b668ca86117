/*
 * Read-only coupon value and name, both Strings; the same two fields as RedPkgModel but without
 * the sdate and edate ints.
 */
package com.nq.nqclient.model;

import java.io.Serializable;

/**
 * 抽中的奖品
 */
public class RedRainModel implements Serializable {
    private String coupons_value;
    private String coupons_name;
    public String getCoupons_value() {
        return coupons_value;
    }

    public String getCoupons_name() {
        return coupons_name;
    }
}
