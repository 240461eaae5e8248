/*
 * Suspends until the data-store device assignment emits its data, then returns that first
 * emission's location; the cast requires that implementation.
 */
package sos.cc.api

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

import sos.assignment.datastore.DataStoreDeviceAssignment

suspend fun PublicApiProvider.queryLocationAssignment() =
   (deviceAssignment as DataStoreDeviceAssignment).data.map { it.location }.distinctUntilChanged().first()
