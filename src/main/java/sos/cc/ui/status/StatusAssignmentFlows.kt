/*
 * Derives, from the assignment's data flow, the values the status screen shows. Each value is
 * mapped out and passed on only when it differs from the previous one, so a change elsewhere in
 * the assignment does not emit again. For names, a missing device name or organisation title is
 * dropped rather than shown as an empty line, and with both missing the string is empty.
 */
package sos.cc.ui.status

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import sos.assignment.ReadOnlyDeviceAssignment
import sos.assignment.Tag
import sos.assignment.Verification

/** The parts of the device's assignment that the status screen shows, each as it changes. */
internal fun ReadOnlyDeviceAssignment.verificationFlow(): Flow<Verification> =
    data.map { it.verification }.distinctUntilChanged()

/** The device's name and its organisation, one a line. */
internal val ReadOnlyDeviceAssignment.names: Flow<String>
    get() = data.map { listOfNotNull(it.displayName.deviceName, it.displayName.organizationTitle).joinToString("\n") }
        .distinctUntilChanged()

/**
 * Emits null when the assignment has no location.
 */
internal val ReadOnlyDeviceAssignment.location: Flow<String?>
    get() = data.map { it.location?.name }.distinctUntilChanged()

internal val ReadOnlyDeviceAssignment.tags: Flow<List<Tag>>
    get() = data.map { it.tags }.distinctUntilChanged()
