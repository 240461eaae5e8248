/*
 * Implements NotifyStorageStatus.Factory by forwarding each create call to
 * NotifyStorageStatus_Factory.get. That method joins a buffer from its provider with the given
 * list of storage units.
 */
package sos.cc.action.device.storage;

import java.util.List;

import sos.info.storage.StorageUnit;

public final class NotifyStorageStatus_Factory_Impl implements NotifyStorageStatus.Factory {
  public final NotifyStorageStatus_Factory storageFactory;

  public NotifyStorageStatus_Factory_Impl(NotifyStorageStatus_Factory storageFactory) {
    this.storageFactory = storageFactory;
  }

  @Override
  public NotifyStorageStatus create(List<StorageUnit> storageUnits) {
    return storageFactory.get(storageUnits);
  }
}
