/*
 * Supplies a new AutoVerificationLoader on each get() call, backed by an AutoVerificationManager
 * taken from the data-store manager factory.
 */
package sos.identity.loader;

import dagger.internal.Factory;

import sos.identity.AutoVerificationManager;
import sos.identity.DataStoreAutoVerificationManager_Factory;

public final class AutoVerificationLoader_Factory implements Factory<AutoVerificationLoader> {
  public final DataStoreAutoVerificationManager_Factory autoVerificationManagerFactory;

  public AutoVerificationLoader_Factory(
      DataStoreAutoVerificationManager_Factory autoVerificationManagerFactory) {
    this.autoVerificationManagerFactory = autoVerificationManagerFactory;
  }

  @Override
  public AutoVerificationLoader get() {
    // The factory's result is cast to the AutoVerificationManager interface that the loader's
    // constructor expects.
    return new AutoVerificationLoader((AutoVerificationManager) autoVerificationManagerFactory.get());
  }
}
