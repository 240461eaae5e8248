/*
 * Builds an AndroidSpecsProvider on each get call from two signature hash providers, one typed as
 * javax.inject.Provider and one as Dagger's internal Provider.
 */
package sos.cc.notifier.deviceinfo.android;

import dagger.internal.Factory;

import javax.inject.Provider;

import sos.device.info.SignatureHashProvider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AndroidSpecsProvider_Factory implements Factory<AndroidSpecsProvider> {
  public final Provider<SignatureHashProvider> primaryHashProvider;

  public final dagger.internal.Provider<SignatureHashProvider> secondaryHashProvider;

  // The constructor takes the secondary provider first, while get passes primary first to
  // AndroidSpecsProvider; both share one type, so swapping them would compile and silently
  // exchange the two hashes.
  public AndroidSpecsProvider_Factory(
      dagger.internal.Provider<SignatureHashProvider> secondaryHashProvider,
      Provider<SignatureHashProvider> primaryHashProvider) {
    this.primaryHashProvider = primaryHashProvider;
    this.secondaryHashProvider = secondaryHashProvider;
  }

  @Override
  public AndroidSpecsProvider get() {
    SignatureHashProvider primary = primaryHashProvider.get();
    SignatureHashProvider secondary = secondaryHashProvider.get();
    return new AndroidSpecsProvider(primary, secondary);
  }
}
