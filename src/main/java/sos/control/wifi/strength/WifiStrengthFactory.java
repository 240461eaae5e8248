/*
 * Holds one shared DefaultWifiStrength instance, created when the class loads.
 */
package sos.control.wifi.strength;

import unnamed.DefaultWifiStrength;

public abstract class WifiStrengthFactory {

    public static final DefaultWifiStrength instance = new DefaultWifiStrength();
}
