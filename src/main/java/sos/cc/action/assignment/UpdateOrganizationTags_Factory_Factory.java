/*
 * Produces a new UpdateOrganizationTags.Factory on each get call. It forwards the
 * DataStoreDeviceAssignment_Factory unchanged instead of an assignment, so no DataStore is fetched
 * and no DataStoreDeviceAssignment is created at this point.
 */
package sos.cc.action.assignment;

import dagger.internal.Factory;

import sos.assignment.datastore.DataStoreDeviceAssignment_Factory;

public final class UpdateOrganizationTags_Factory_Factory implements Factory<UpdateOrganizationTags.Factory> {
  public final DataStoreDeviceAssignment_Factory deviceAssignmentFactory;

  public UpdateOrganizationTags_Factory_Factory(
      DataStoreDeviceAssignment_Factory deviceAssignmentFactory) {
    this.deviceAssignmentFactory = deviceAssignmentFactory;
  }

  @Override
  public final UpdateOrganizationTags.Factory get() {
    return new UpdateOrganizationTags.Factory(deviceAssignmentFactory);
  }
}
