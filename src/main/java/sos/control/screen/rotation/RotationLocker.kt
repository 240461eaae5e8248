package sos.control.screen.rotation

import kotlinx.coroutines.flow.Flow

/**
 * Interface for components that can actually lock the Screen to rotate to
 * portrait, landscape or auto.
 */
interface RotationLocker {

    /**
     * Locks the screen rotation to the given rotation.
     */
    suspend fun lock(rotation: Int)

    /**
     * Unlock screen rotation. If lock was called, this should unlock
     */
    suspend fun unlock()

    /**
     * Emits the locked rotation, or -1 while rotation follows the accelerometer.
     */
    fun observeRotation(): Flow<Int>

    /**
     * The result type is left open; the Android implementation returns whether either rotation
     * setting key can be written.
     */
    suspend fun getRotationSettings(): Any?
}
