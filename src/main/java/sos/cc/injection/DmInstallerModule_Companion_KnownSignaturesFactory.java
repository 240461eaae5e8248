/*
 * Dagger factory that binds KnownSignatures to the ListKnownSignatures constant held by
 * AssetKnownSignatures; create() shares one factory, and every get() returns that same constant.
 */
package sos.cc.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.torronix.dm.installer.KnownSignatures;
import io.torronix.dm.installer.ListKnownSignatures;
import io.torronix.dm.installer.assets.AssetKnownSignatures;

public final class DmInstallerModule_Companion_KnownSignaturesFactory implements Factory<KnownSignatures> {
  @Override
  public final KnownSignatures get() {
    ListKnownSignatures signatures = AssetKnownSignatures.KNOWN_SIGNATURES;
    // The concrete ListKnownSignatures type is widened to the KnownSignatures interface only at
    // the return.
    Preconditions.checkNotNullFromProvides(signatures);
    return signatures;
  }

  public static DmInstallerModule_Companion_KnownSignaturesFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public abstract static class InstanceHolder {
    public static final DmInstallerModule_Companion_KnownSignaturesFactory INSTANCE = new DmInstallerModule_Companion_KnownSignaturesFactory();
  }
}
