/*
 * Declares reading the current IP configuration from a passed-in EthernetManager.
 */
package sos.extra.android.hidden.net.ethernet;

import android.net.EthernetManager;
import android.net.IpConfiguration;

interface EthernetManagerApi {
    IpConfiguration getConfiguration(EthernetManager ethernetManager);
}
