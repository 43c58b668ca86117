/*
 * Serializable holder for one coupon's code, info id, name, type and value, all kept as strings,
 * so it can be passed where Java serialization is used.
 */
package com.nq.nqclient.model;

import java.io.Serializable;

/**
 * The class declares no serialVersionUID, so the JVM computes one from the class shape. Changing
 * the fields can then stop earlier serialized copies from being read.
 */
public class BestCoupon implements Serializable {
    private String couponcode;
    private String couponsinfo_id;
    private String coupons_name;
    private String coupons_type;
    /**
     * coupons_value is a String, so any arithmetic on it needs parsing first.
     */
    private String coupons_value;

    public String getCouponcode() {
        return couponcode;
    }

    public void setCouponcode(String couponcode) {
        this.couponcode = couponcode;
    }

    public String getCouponsinfo_id() {
        return couponsinfo_id;
    }

    public void setCouponsinfo_id(String couponsinfo_id) {
        this.couponsinfo_id = couponsinfo_id;
    }

    public String getCoupons_name() {
        return coupons_name;
    }

    public void setCoupons_name(String coupons_name) {
        this.coupons_name = coupons_name;
    }

    public String getCoupons_type() {
        return coupons_type;
    }

    public void setCoupons_type(String coupons_type) {
        this.coupons_type = coupons_type;
    }

    public String getCoupons_value() {
        return coupons_value;
    }

    public void setCoupons_value(String coupons_value) {
        this.coupons_value = coupons_value;
    }

    @Override
    public String toString() {
        // Null fields print as null inside the quotes, for example couponcode='null'.
        return "BestCoupon{" +
                "couponcode='" + couponcode + '\'' +
                ", couponsinfo_id='" + couponsinfo_id + '\'' +
                ", coupons_name='" + coupons_name + '\'' +
                ", coupons_type='" + coupons_type + '\'' +
                ", coupons_value='" + coupons_value + '\'' +
                '}';
    }
}
