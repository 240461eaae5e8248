/*
 * Declares a time value that can be written through setAtLeast, read once, or observed as a flow.
 */
package sos.control.time.good

import kotlinx.coroutines.flow.Flow

interface GoodEnoughTime {

    suspend fun setAtLeast(value: Long)

    suspend fun get(): Long

    fun asFlow(): Flow<Long>

}
