/*
 * Serializable time rule in which a null field leaves that setting unenforced.
 */
package sos.policy.time

import kotlinx.serialization.Serializable

@Serializable
data class DateTimeRule(
    val timezone: String? = null,
    val ntpServer: String? = null,
)
