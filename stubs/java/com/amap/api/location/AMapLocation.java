// Plain stand-in for the AMap location SDK's fix (a device service, not served): a fix as android.location.Location.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public AMapLocation(Location location) {
        super(location);
    }
}
