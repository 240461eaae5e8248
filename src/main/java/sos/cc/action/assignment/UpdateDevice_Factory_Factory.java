/*
 * Supplies a new UpdateDevice.Factory on each get call. It hands over the
 * DataStoreDeviceAssignment_Factory itself rather than a built assignment, so no
 * DataStoreDeviceAssignment or DataStore is obtained here.
 */
package sos.cc.action.assignment;

import dagger.internal.Factory;

import sos.assignment.datastore.DataStoreDeviceAssignment_Factory;

public final class UpdateDevice_Factory_Factory implements Factory<UpdateDevice.Factory> {
  public final DataStoreDeviceAssignment_Factory deviceAssignmentFactory;

  public UpdateDevice_Factory_Factory(
      DataStoreDeviceAssignment_Factory deviceAssignmentFactory) {
    this.deviceAssignmentFactory = deviceAssignmentFactory;
  }

  @Override
  public final UpdateDevice.Factory get() {
    return new UpdateDevice.Factory(deviceAssignmentFactory);
  }
}
