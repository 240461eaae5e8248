/*
 * Contract through which a tracker reports its charging time as a long.
 */
package sos.info.battery.android;

public interface ChargingTimeTracker {
    long getChargingTime();
}
