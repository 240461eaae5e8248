/*
 * Checks for a stored demo device uid; any other DemoMode implementation throws
 * ClassCastException.
 */
package sos.demo

import sos.demo.datastore.SynchronizedDataStoreListDemoMode

public suspend fun DemoMode.hasDeviceUid(): Boolean =
    (this as SynchronizedDataStoreListDemoMode).getDeviceUidOrNull()?.uid != null
