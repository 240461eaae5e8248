/*
 * Yields a new VerificationSuccessful.Factory per get call. It wraps the held
 * DataStoreDeviceAssignment_Factory, so no DataStoreDeviceAssignment is built while this get runs.
 */
package sos.cc.action.assignment;

import dagger.internal.Factory;

import sos.assignment.datastore.DataStoreDeviceAssignment_Factory;

public final class VerificationSuccessful_Factory_Factory implements Factory<VerificationSuccessful.Factory> {
  public final DataStoreDeviceAssignment_Factory deviceAssignmentFactory;

  public VerificationSuccessful_Factory_Factory(
      DataStoreDeviceAssignment_Factory deviceAssignmentFactory) {
    this.deviceAssignmentFactory = deviceAssignmentFactory;
  }

  @Override
  public final VerificationSuccessful.Factory get() {
    // The cast presents the factory as a javax.inject.Provider, the form this Factory constructor
    // is given.
    return new VerificationSuccessful.Factory((javax.inject.Provider) deviceAssignmentFactory);
  }
}
