/*
 * Read-only Serializable pair of the record id and the id of the collected parking lot.
 */
package com.nq.nqclient.model;

import java.io.Serializable;

/**
 * 收藏的停车场
 */
public class CollectModel implements Serializable {
    private String id;
    private String collect_id;

    public String getId() {
        return id;
    }

    public String getCollect_id() {
        return collect_id;
    }
}
