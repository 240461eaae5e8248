/*
 * Returns a fresh UpdateLocation.Factory on every get call. The DataStoreDeviceAssignment_Factory
 * is passed as it is, so building a DataStoreDeviceAssignment is left to whatever later calls that
 * factory's get.
 */
package sos.cc.action.assignment;

import dagger.internal.Factory;

import sos.assignment.datastore.DataStoreDeviceAssignment_Factory;

public final class UpdateLocation_Factory_Factory implements Factory<UpdateLocation.Factory> {
  public final DataStoreDeviceAssignment_Factory deviceAssignmentFactory;

  public UpdateLocation_Factory_Factory(DataStoreDeviceAssignment_Factory deviceAssignmentFactory) {
    this.deviceAssignmentFactory = deviceAssignmentFactory;
  }

  @Override
  public final UpdateLocation.Factory get() {
    return new UpdateLocation.Factory(deviceAssignmentFactory);
  }
}
