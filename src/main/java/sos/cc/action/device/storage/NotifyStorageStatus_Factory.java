package sos.cc.action.device.storage;

import javax.inject.Provider;

public final class NotifyStorageStatus_Factory {
  public final Provider storageProvider;

  /**
   * The provider is kept as is and not resolved at construction.
   */
  public NotifyStorageStatus_Factory(Provider storageProvider) {
    this.storageProvider = storageProvider;
  }
}
