/*
 * Receives each position that LocationFunction builds from a platform location update.
 */
package com.nq.nqclient.map;

import com.amap.api.location.AMapLocation;

public interface LocateListener {
    void LocationChanged(AMapLocation location);
}
