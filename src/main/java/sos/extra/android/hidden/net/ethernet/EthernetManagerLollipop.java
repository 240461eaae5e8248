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
        // The no-argument form exists only before API 28, so it is looked up at run time: the
        // platform classes compiled against no longer declare it.
        try {
            return (IpConfiguration) EthernetManager.class.getMethod("getConfiguration").invoke(manager);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new UnsupportedOperationException(e);
        }
    }
}
