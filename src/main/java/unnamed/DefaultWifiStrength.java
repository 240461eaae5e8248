/*
 * Implements WifiStrength without adding any members of its own.
 */
package unnamed;

import sos.control.wifi.strength.WifiStrength;

public final class DefaultWifiStrength implements WifiStrength {
}
