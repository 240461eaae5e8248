/*
 * Builds an AndroidIdentityManager on every get call from nine stored sources: a general identity
 * provider, an auto verification factory, two emulator sources and five vendor-specific manager
 * factories. They are passed in the constructor's parameter order. Several fields are raw
 * javax.inject.Provider types, so nothing here checks what they produce.
 */
package sos.identity.android;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.jvm.functions.Function1;

import sos.identity.cc.IdentityModule_Companion_AutoVerificationProviderFactory;
import sos.identity.cc.UpdateAwareEmulatorIdentityManager_Factory;

public final class AndroidIdentityManager_Factory implements Factory<AndroidIdentityManager> {
  /**
   * Raw javax.inject.Provider that is passed to AndroidIdentityManager without being called.
   */
  public final Provider identityProvider;

  public final IdentityModule_Companion_AutoVerificationProviderFactory autoVerificationProvider;

  public final Provider emulatorProvider;

  public final UpdateAwareEmulatorIdentityManager_Factory updateAwareEmulatorProvider;

  /**
   * The Rockchip, Elo, Benq and Hisense factories each build a new manager on every get from their
   * single provider. The Sony Bravia factory resolves a context and a data store first.
   */
  public final RockchipIdentityManager_Factory rockchipProvider;

  public final EloIdentityManager_Factory eloProvider;

  public final BenqSl1kCompatibleIdentityManager_Factory benqProvider;

  public final SonyBraviaCompatibleIdentityManager_Factory sonyBraviaProvider;

  public final HisenseWf25eIdentityManager_Factory hisenseProvider;

  public AndroidIdentityManager_Factory(
      Provider identityProvider,
      IdentityModule_Companion_AutoVerificationProviderFactory autoVerificationProvider,
      Provider emulatorProvider,
      UpdateAwareEmulatorIdentityManager_Factory updateAwareEmulatorProvider,
      RockchipIdentityManager_Factory rockchipProvider, EloIdentityManager_Factory eloProvider,
      BenqSl1kCompatibleIdentityManager_Factory benqProvider,
      SonyBraviaCompatibleIdentityManager_Factory sonyBraviaProvider,
      HisenseWf25eIdentityManager_Factory hisenseProvider) {
    this.identityProvider = identityProvider;
    this.autoVerificationProvider = autoVerificationProvider;
    this.emulatorProvider = emulatorProvider;
    this.updateAwareEmulatorProvider = updateAwareEmulatorProvider;
    this.rockchipProvider = rockchipProvider;
    this.eloProvider = eloProvider;
    this.benqProvider = benqProvider;
    this.sonyBraviaProvider = sonyBraviaProvider;
    this.hisenseProvider = hisenseProvider;
  }

  /**
   * The raw cast to Function1 throws ClassCastException if the auto verification factory yields
   * anything else. The other eight arguments follow the constructor's order exactly.
   */
  @Override
  public final AndroidIdentityManager get() {
    // Only the auto verification is resolved here; the child managers are passed as providers.
    return new AndroidIdentityManager(identityProvider, (Function1) autoVerificationProvider.get(), emulatorProvider, updateAwareEmulatorProvider, rockchipProvider, eloProvider, benqProvider, sonyBraviaProvider, hisenseProvider);
  }
}
