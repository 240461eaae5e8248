/*
 * Two process-wide values, each created on first access; BroadcastIntentReceiver casts the second
 * to a Handler.
 */
package sos.extra.localintentreceiver;

import kotlin.Lazy;
import kotlin.LazyKt;

import unnamed.LazyValueSupplier;

public abstract class BackgroundThread {
    public static final Lazy primaryHandler = LazyKt.lazy(new LazyValueSupplier(16));
    public static final Lazy secondaryHandler = LazyKt.lazy(new LazyValueSupplier(17));
}
