package sos.extra.requirements

import kotlinx.coroutines.flow.Flow

/**
 * A condition the device must meet (a permission, an SDK level, device ownership, ...).
 */
interface Requirement {
    /** Checks the condition once, now. */
    suspend fun isSatisfied(): Boolean

    /**
     * The condition's states; a terminal one (SATISFIED or FAILED) is the last that matters.
     */
    fun satisfactionFlow(): Flow<Satisfaction>
}
