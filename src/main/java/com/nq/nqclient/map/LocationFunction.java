/*
 * App-wide singleton that subscribes to every enabled platform location provider. It passes each
 * fix to the registered LocateListeners as an AMapLocation. startLocation registers for updates on
 * the main looper and seeds a first fix from a cached position. stopLocation unregisters one
 * listener and stops updates once none remain.
 */
package com.nq.nqclient.map;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.nq.nqclient.common.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位：从系统定位服务取得位置，通知各监听者
 */
public class LocationFunction implements LocationListener {
    private static LocationFunction instance;
    private final List<LocateListener> listeners = new ArrayList<>();
    private AMapLocation location;
    /**
     * Set when any provider accepts a registration; stopLocation removes updates only while it is
     * true.
     */
    private boolean started;

    public static synchronized LocationFunction getInstance() {
        if (instance == null) instance = new LocationFunction();
        return instance;
    }

    private LocationManager manager() {
        return (LocationManager) AppContext.getInstance().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocateListener(LocateListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeLocateListener(LocateListener listener) {
        listeners.remove(listener);
    }

    public void startLocation() {
        LocationManager lm = manager();
        for (String provider : lm.getProviders(true)) {
            try {
                // Asks for updates with a 10000 ms minimum interval and a 10 m minimum distance,
                // delivered on the main looper.
                lm.requestLocationUpdates(provider, 10000, 10, this, Looper.getMainLooper());
                started = true;
                Location last = lm.getLastKnownLocation(provider);
                // Only the first cached position seeds the fix, so later providers do not
                // overwrite it.
                if (last != null && location == null) onLocationChanged(last);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }

    public void stopLocation(LocateListener listener) {
        removeLocateListener(listener);
        if (listeners.isEmpty() && started) {
            manager().removeUpdates(this);
            started = false;
        }
    }

    public AMapLocation getLocation() {
        return location;
    }

    @Override
    public void onLocationChanged(Location l) {
        location = new AMapLocation(l);
        // Iterates a copy so a listener may remove itself during the callback.
        for (LocateListener listener : new ArrayList<>(listeners)) listener.LocationChanged(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
