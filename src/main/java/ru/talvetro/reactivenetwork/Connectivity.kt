/*
 * Takes a snapshot of the active network's NetworkInfo fields in a value class.
 * getActiveConnectivity asks the system ConnectivityManager for the active network info. It copies
 * that info through the private constructor, or falls back to the no-argument default when there
 * is none.
 */
package ru.talvetro.reactivenetwork

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

/**
 * @see ConnectivityManager.getActiveNetworkInfo
 */
data class Connectivity(
    val state: NetworkInfo.State,
    val detailedState: NetworkInfo.DetailedState?,
    val type: Int,
    val subType: Int,
    val available: Boolean,
    val failover: Boolean,
    val roaming: Boolean,
    val typeName: String?,
    val subTypeName: String?,
    val reason: String?,
    val extraInfo: String?
) {
    /**
     * Describes no connection: DISCONNECTED and IDLE, type and subtype -1, all flags false, names
     * "NONE", and reason and extra info empty.
     */
    constructor() : this(
        NetworkInfo.State.DISCONNECTED,
        NetworkInfo.DetailedState.IDLE,
        -1, -1,
        false, false, false,
        "NONE", "NONE",
        "", ""
    )

    companion object {
        @JvmStatic
        fun getActiveConnectivity(context: Context): Connectivity {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            // A null active network info, as when no network is active, yields the default
            // disconnected snapshot.
            return activeNetworkInfo?.let { Connectivity(it)} ?: Connectivity()
        }
    }

    /**
     * Copies each field once, so later changes to the NetworkInfo do not reach this snapshot.
     */
    private constructor(activeNetworkInfo: NetworkInfo) : this(
        activeNetworkInfo.state,
        activeNetworkInfo.detailedState,
        activeNetworkInfo.type,
        activeNetworkInfo.subtype,
        activeNetworkInfo.isAvailable,
        activeNetworkInfo.isFailover,
        activeNetworkInfo.isRoaming,
        activeNetworkInfo.typeName,
        activeNetworkInfo.subtypeName,
        activeNetworkInfo.reason,
        activeNetworkInfo.extraInfo
    )
}
