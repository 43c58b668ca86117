/*
 * Read-only image record; only fileurl has a getter, while id has none.
 */
package com.nq.nqclient.model;

import java.io.Serializable;

/**
 * 停车场图片
 */
public class ParkImagModel implements Serializable {
    private String id;
    private String fileurl;

    public String getFileurl() {
        return fileurl;
    }
}
