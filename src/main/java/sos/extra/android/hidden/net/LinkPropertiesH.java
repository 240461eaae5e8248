/*
 * Chooses the API 21 LinkProperties reader on level 21 or higher, else the legacy one, once at
 * class load.
 */
package sos.extra.android.hidden.net;

import android.os.Build;

public abstract class LinkPropertiesH {

        public static final LinkPropertiesApi api = Build.VERSION.SDK_INT >= 21 ? (LinkPropertiesApi) new LinkPropertiesApi21() : (LinkPropertiesApi) new LinkPropertiesLegacy();
}
