/*
 * Flattens screenshot metadata into a Bundle under the keys width, height, x and y. When the
 * metadata has image hashes, they go in a nested Bundle of string pairs under imageHashes.
 */
package sos.control.screenshot.android;

import android.os.Bundle;

import java.util.Map;
import java.util.Set;

import sos.control.screenshot.Point;
import sos.control.screenshot.ScreenshotMetadata;

public abstract class ScreenshotMetadataBundleKt {

    public static final Bundle toBundle(ScreenshotMetadata screenshotMetadata) {

        Bundle bundle = new Bundle();
        bundle.putInt("width", screenshotMetadata.size.width);
        bundle.putInt("height", screenshotMetadata.size.height);
        Point point = screenshotMetadata.point;
        // The point is only null-checked through getClass; x and y are written as 0 whatever it
        // holds.
        point.getClass();
        bundle.putInt("x", 0);
        point.getClass();
        bundle.putInt("y", 0);
        Map map = screenshotMetadata.imageHashes;
        // A null map leaves the imageHashes key out, so readers must treat a missing key as no
        // hashes; keys and values are cast to String, so any other type throws ClassCastException.
        if (map != null) {
            Bundle bundle2 = new Bundle();
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                bundle2.putString((String) entry.getKey(), (String) entry.getValue());
            }
            bundle.putBundle("imageHashes", bundle2);
        }
        return bundle;
    }
}
