/*
 * Module singleton that also holds one shared empty list, emptyScreenshots, created when the class
 * initializes.
 */
package sos.cc.injection;

import kotlin.collections.CollectionsKt;
import java.util.List;

public final class VendorScreenshotModule {
    public static final VendorScreenshotModule INSTANCE = new VendorScreenshotModule();
    public static final List emptyScreenshots = CollectionsKt.emptyList();

    private VendorScreenshotModule() {
    }
}
