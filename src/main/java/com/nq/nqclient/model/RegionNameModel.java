/*
 * Read-only pair of region code and region name, both Strings; neither field has a setter in this
 * class.
 */
package com.nq.nqclient.model;

import java.io.Serializable;

/**
 * 城市下的地区（81101002 queryRegionsByCity）
 */
public class RegionNameModel implements Serializable {
    private String region_code;
    private String region_name;

    public String getRegion_code() {
        return region_code;
    }

    public String getRegion_name() {
        return region_name;
    }
}
