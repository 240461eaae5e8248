/*
 * Chooses the API 21 LinkAddress reader on level 21 or higher, else the legacy one, once at class
 * load.
 */
package sos.extra.android.hidden.net;

import android.os.Build;

public abstract class LinkAddressH {

        public static final LinkAddressApi api = Build.VERSION.SDK_INT >= 21 ? (LinkAddressApi) new LinkAddressApi21() : (LinkAddressApi) new LinkAddressLegacy();
}
