// Stand-in for the TCL TV backlight service (device SDK, not served): keeps the backlight level and light-sensor switch it is told.
package com.tcl.tv.pq.tvsdk;

import com.tcl.tv.pq.EnApplyType;
import com.tcl.tv.pq.EnTclActType;

public class TvBacklightManagerImpl {
    private static volatile TvBacklightManagerImpl instance;

    private volatile int backlight = 50;
    private volatile int lightSensorOnoff;

    public TvBacklightManagerImpl() {
    }

    public static synchronized TvBacklightManagerImpl getInstance() {
        if (instance == null) {
            instance = new TvBacklightManagerImpl();
        }
        return instance;
    }

    /** Backlight level, 0..100. */
    public int getBacklight() {
        return backlight;
    }

    public boolean setBacklight(EnApplyType applyType, int value, EnTclActType actType) {
        if (value < 0 || value > 100) {
            return false;
        }
        backlight = value;
        return true;
    }

    /** 1 when the light sensor drives the backlight, 0 when it is off. */
    public int getLightSensorOnoff() {
        return lightSensorOnoff;
    }

    public boolean setLightSensorOnoff(int onoff, EnTclActType actType) {
        lightSensorOnoff = onoff;
        return true;
    }
}
