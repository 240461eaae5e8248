/*
 * Gives the network developer options several Kotlin names. Every name reads a static field of
 * NetworkDeveloperOptionsKt, so all of them yield the identical option object, and none holds
 * state of its own.
 */
package sos.dev.options.net

import sos.dev.options.ListDeveloperOption

// The network options under the names the developer options screen and its helpers use; each is
// the one option NetworkDeveloperOptionsKt holds.

internal val managePreferredNetwork: ListDeveloperOption<ManagePreferredNetwork>
    get() = NetworkDeveloperOptionsKt.managePreferredNetwork

/**
 * This is the same object as managePreferredNetwork, so comparing the two by identity gives true.
 */
internal val managePreferredNetworkOption: ListDeveloperOption<ManagePreferredNetwork>
    get() = NetworkDeveloperOptionsKt.managePreferredNetwork

/** The option whose availability follows the preferred network manager. */
internal val networkDeveloperOption: ListDeveloperOption<ManagePreferredNetwork>
    get() = NetworkDeveloperOptionsKt.managePreferredNetwork

/**
 * Reads the static field on each access; the field itself is built once, when
 * NetworkDeveloperOptionsKt loads.
 */
internal val restartEthernetOnConnectionError: ListDeveloperOption<RestartEthernetOnConnectionError>
    get() = NetworkDeveloperOptionsKt.restartEthernetOnConnectionError

internal val restartEthernetOnConnectionErrorOption: ListDeveloperOption<RestartEthernetOnConnectionError>
    get() = NetworkDeveloperOptionsKt.restartEthernetOnConnectionError

/**
 * The cleartext traffic option has only this one name.
 */
internal val allowCleartextTrafficOption: ListDeveloperOption<AllowCleartextTraffic>
    get() = NetworkDeveloperOptionsKt.allowCleartextTraffic
