package sos.extra.android.hidden.net.ethernet;

import android.net.EthernetManager;
import android.net.IpConfiguration;

/**
 * Implementation used below API 28; it calls EthernetManager.getConfiguration directly.
 */
final class EthernetManagerLollipop implements EthernetManagerApi {

    public EthernetManagerLollipop() {
    }

    @Override // sos.extra.android.hidden.net.ethernet.EthernetManagerApi
    public final IpConfiguration getConfiguration(EthernetManager manager) {
        return manager.getConfiguration();
    }
}
