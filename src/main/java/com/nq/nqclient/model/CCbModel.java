/*
 * Serializable holder of one read-only string, the bank payment URL.
 */
package com.nq.nqclient.model;

import java.io.Serializable;

/**
 * 建行支付
 */
public class CCbModel implements Serializable {
    private String ccburl;

    public String getCcburl() {
        return ccburl;
    }
}
