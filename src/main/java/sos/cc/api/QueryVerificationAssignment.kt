/*
 * Returns the first value emitted by the data-store assignment's verification flow, suspending
 * until one arrives.
 */
package sos.cc.api

import kotlinx.coroutines.flow.first

import sos.assignment.datastore.DataStoreDeviceAssignment

suspend fun PublicApiProvider.queryVerificationAssignment() =
   (deviceAssignment as DataStoreDeviceAssignment).verification.first()
