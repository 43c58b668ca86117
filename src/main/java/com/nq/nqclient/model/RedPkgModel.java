/*
 * Read-only prize record: the coupon value and name are text, while sdate and edate are ints that
 * read back as 0 when never set.
 */
package com.nq.nqclient.model;

import java.io.Serializable;

/**
 * 红包雨奖品
 */
public class RedPkgModel implements Serializable {
    private String coupons_value;
    private String coupons_name;
    private int sdate;
    private int edate;

    public int getSdate() {
        return sdate;
    }

    public int getEdate() {
        return edate;
    }

    public String getCoupons_value() {
        return coupons_value;
    }

    public String getCoupons_name() {
        return coupons_name;
    }
}
