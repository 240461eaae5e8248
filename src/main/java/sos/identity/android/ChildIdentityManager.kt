/*
 * Contract for one identity source that can report whether it is usable.
 */
package sos.identity.android

import sos.identity.DeviceUid

interface ChildIdentityManager {
    suspend fun deviceUid(): DeviceUid
    suspend fun isSupported(): Boolean
}
