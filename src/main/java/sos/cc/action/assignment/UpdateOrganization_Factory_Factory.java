/*
 * Creates a new UpdateOrganization.Factory each time get is called. It passes on the
 * DataStoreDeviceAssignment_Factory itself, so any DataStoreDeviceAssignment is built later
 * through that factory's get rather than here.
 */
package sos.cc.action.assignment;

import dagger.internal.Factory;

import sos.assignment.datastore.DataStoreDeviceAssignment_Factory;

public final class UpdateOrganization_Factory_Factory implements Factory<UpdateOrganization.Factory> {
  public final DataStoreDeviceAssignment_Factory deviceAssignmentFactory;

  public UpdateOrganization_Factory_Factory(
      DataStoreDeviceAssignment_Factory deviceAssignmentFactory) {
    this.deviceAssignmentFactory = deviceAssignmentFactory;
  }

  @Override
  public final UpdateOrganization.Factory get() {
    return new UpdateOrganization.Factory(deviceAssignmentFactory);
  }
}
