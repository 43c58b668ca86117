/*
 * Read-only parking fee result; parkamt and paidamt are strings and need parsing before
 * arithmetic.
 */
package com.nq.nqclient.model;

import java.io.Serializable;

/**
 * 停车费计算结果
 */
public class CalcParkingModel implements Serializable {
    private String parkamt;
    private String paidamt;

    public String getParkamt() {
        return parkamt;
    }

    public String getPaidamt() {
        return paidamt;
    }
}
