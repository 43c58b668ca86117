/*
 * Read-only park record extending BaseParkModel; distance and price stay strings that
 * NearbyParkViewHolder parses and formats, so distance must hold integer meters there.
 */
package com.nq.nqclient.model;

import java.io.Serializable;

/**
 * 停车场
 */
public class ParkModel extends BaseParkModel implements Serializable {
    private String name;
    private String address;
    private String cust_id;
    private String park_code;
    private String distance;
    private String price;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getCust_id() {
        return cust_id;
    }

    public String getPark_code() {
        return park_code;
    }

    /** 距离，米 */
    public String getDistance() {
        return distance;
    }

    /** 每小时收费，元 */
    public String getPrice() {
        return price;
    }
}
