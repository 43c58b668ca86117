/*
 * Serializable description of one parking card on sale: id, card and car type, customer name,
 * monthly value and region code, all strings.
 */
package com.nq.nqclient.model;

import java.io.Serializable;

/**
 * 停车场在售的畅停卡
 */
public class CarMemberModel implements Serializable {
    private String id;
    private String card_type;
    private String car_type;
    private String cust_name;
    private String month_value;
    private String region_code;

    public String getId() {
        return id;
    }

    public String getCard_type() {
        return card_type;
    }

    public String getCar_type() {
        return car_type;
    }

    public String getCust_name() {
        return cust_name;
    }

    public String getMonth_value() {
        return month_value;
    }

    public String getRegion_code() {
        return region_code;
    }

    /**
     * region_code alone has a setter; every other field stays as parsed.
     */
    public void setRegion_code(String region_code) {
        this.region_code = region_code;
    }
}
