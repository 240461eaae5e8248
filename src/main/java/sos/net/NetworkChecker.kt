/*
 * Read isNetworkConnected for the current state, or collect anyNetworkConnectedFlow to follow it.
 */
package sos.net

import kotlinx.coroutines.flow.Flow

/**
 * Tells whether a network is connected now and follows the changes.
 */
interface NetworkChecker {
    val anyNetworkConnectedFlow: Flow<Boolean>
    val isNetworkConnected: Boolean
}
