package sos.extra.android.hidden.net;

import android.net.LinkProperties;

import java.util.List;

/**
 * LinkPropertiesH selects the implementation for the running API level.
 */
interface LinkPropertiesApi {
    List getAddresses(LinkProperties linkProperties);

    List getDnsServers2(LinkProperties linkProperties);

    List getRoutes2(LinkProperties linkProperties);
}
