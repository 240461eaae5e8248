/*
 * Static provider that returns a new Function1 on each call, wrapping the given manager, with null
 * as the second constructor argument.
 */
package sos.identity.cc;

import dagger.internal.Provider;

import kotlin.jvm.functions.Function1;

import sos.identity.DataStoreAutoVerificationManager;

public abstract class IdentityModule_Companion_AutoVerificationProviderFactory implements Provider {
  public static Function1 provideAutoVerificationProvider(
      DataStoreAutoVerificationManager manager) {
    return new IdentityModule$Companion$AutoVerificationProvider$1(manager, null);
  }
}
