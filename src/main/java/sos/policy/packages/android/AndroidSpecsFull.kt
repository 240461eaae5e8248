/*
 * Serializable Android package specs; minSdkVersion is stored under the "sdkVersion" key, and a
 * missing targetSdkVersion defaults to minSdkVersion.
 */
package sos.policy.packages.android

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AndroidSpecsFull(
    val packageName: String,

    val versionCode: Int = 0,

    @SerialName("sdkVersion")
    val minSdkVersion: Int,
    val targetSdkVersion: Int = minSdkVersion,

    val supportedAbis: Set<String> = setOf(),
    val multiArch: Boolean = false,
)
