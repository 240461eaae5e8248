/*
 * Filters a boolean flow down to only its true values.
 */
package sos.control.screenshot.mediaprojection

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter

fun Flow<Boolean>.withStartedService(): Flow<Boolean> {
    return this.filter { it }
}
