/*
 * Selects the Ethernet configuration reader once, when the class loads: the Pie implementation
 * from API 28 and the Lollipop one below. Every getConfiguration call is routed through it, so
 * callers need no version check of their own.
 */
package sos.extra.android.hidden.net.ethernet;

import android.net.EthernetManager;
import android.net.IpConfiguration;
import android.os.Build;

public abstract class EthernetManagerCompat {

    public static final EthernetManagerApi api = Build.VERSION.SDK_INT >= 28 ? (EthernetManagerApi) new EthernetManagerPie() : (EthernetManagerApi) new EthernetManagerLollipop();

    public static final IpConfiguration getConfiguration(EthernetManager manager) {
        return EthernetManagerCompat.api.getConfiguration(manager);
    }
}
