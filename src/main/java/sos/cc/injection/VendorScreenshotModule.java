package sos.cc.injection;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

public final class VendorScreenshotModule {
    public static final VendorScreenshotModule INSTANCE = new VendorScreenshotModule();
    /**
     * A shared empty list, built once when the class loads.
     */
    public static final EmptyList emptyScreenshots = CollectionsKt.e();

    private VendorScreenshotModule() {
    }
}
