// Stand-in for cwac-netsecurity's ManifestConfigSource (not served from Maven Central): finds the app's network security config XML through the manifest meta-data.
package com.commonsware.cwac.netsecurity.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import org.xmlpull.v1.XmlPullParser;

public class ManifestConfigSource {
    static final String META_DATA = "android.security.net.config";

    private final Context context;

    public ManifestConfigSource(Context context) {
        this.context = context;
    }

    /** Whether the config XML holds any domain-config element; false when the app names no config. */
    boolean hasDomainConfigs() {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            int resId = metaData == null ? 0 : metaData.getInt(META_DATA, 0);
            if (resId == 0) {
                return false;
            }
            try (XmlResourceParser parser = context.getResources().getXml(resId)) {
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event == XmlPullParser.START_TAG && "domain-config".equals(parser.getName())) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the network security config", e);
        }
    }
}
