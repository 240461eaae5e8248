package sos.cc.action.device.storage;

import java.util.List;

import javax.inject.Provider;

import sos.info.storage.StorageUnit;
import sos.platform.action.OutgoingActionBuffer;

public final class NotifyStorageStatus_Factory {
  public final Provider storageProvider;

  /**
   * The provider is kept as is and not resolved at construction.
   */
  public NotifyStorageStatus_Factory(Provider storageProvider) {
    this.storageProvider = storageProvider;
  }

  /** The provider yields the outgoing action buffer the report is queued in. */
  public NotifyStorageStatus get(List<StorageUnit> storageUnits) {
    return new NotifyStorageStatus((OutgoingActionBuffer) storageProvider.get(), storageUnits);
  }
}
