/*
 * Base class holding a park type as a protected int that subclasses can read directly.
 */
package com.nq.nqclient.model;

public class BaseParkModel {
    /**
     * 停车场类型
     */
    protected int parkType;

    public int getParkType() {
        return parkType;
    }

    public void setParkType(int parkType) {
        this.parkType = parkType;
    }
}
