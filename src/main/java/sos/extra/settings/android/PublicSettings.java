/*
 * Holds one lazily built value from SerializerProvider2(18); NONE mode does no locking, so its
 * first access is not guarded against concurrent threads.
 */
package sos.extra.settings.android;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import unnamed.SerializerProvider2;

public abstract class PublicSettings {

  public static final Lazy publicSettingsLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new SerializerProvider2(18));
}
