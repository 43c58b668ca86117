/*
 * Read-only pair of a park code and a park name, both Strings with getters only.
 */
package com.nq.nqclient.model;

import java.io.Serializable;

/**
 * 优惠券可用的停车场
 */
public class RangParks implements Serializable {
    private String park_code;
    private String park_name;

    public String getPark_code() {
        return park_code;
    }

    public String getPark_name() {
        return park_name;
    }
}
