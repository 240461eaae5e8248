/*
 * Reads volume from one fixed manager and sets it through an ordered list of delegates, each
 * fetched from its provider on every call. The first delegate able to set volume does the write;
 * otherwise the collected failures decide which exception is thrown.
 */
package sos.control.volume

import java.util.concurrent.CancellationException

import javax.inject.Provider

import kotlinx.coroutines.flow.Flow

internal class SwitchingVolumeManagerImpl(
    private val fallbackManager: VolumeManager,
    private val delegates: List<Provider<VolumeManager>>
) : VolumeManager {

    override fun getVolumes(): Flow<Volume> = fallbackManager.getVolumes()

    override suspend fun getVolume(): Volume =
        fallbackManager.getVolume()

    override suspend fun setVolume(volume: Volume) {
        val errors = mutableListOf<Throwable>()
        delegates.forEach {
            try {
                val vm = it.get()
                if (vm.canSetVolume()) {
                    vm.setVolume(volume)
                    // The first delegate that can set volume wins, and this return ends the whole
                    // call.
                    return
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that it is not recorded as a delegate failure.
                throw e
            } catch (e: Throwable) {
                errors += e
            }
        }

        if (delegates.isEmpty()) throw UnsupportedOperationException("No VolumeManager available to set volume.")
        // Reached only when delegates exist and none threw, so every one declined.
        if (errors.isEmpty()) throw SecurityException("No VolumeManager permitted to set volume.")

        // For example, if the first of two delegates throws and the second declines, this
        // exception carries one suppressed error.
        throw IllegalStateException("Failed to set volume.").apply {
            errors.forEach { addSuppressed(it) }
        }
    }

    override suspend fun canSetVolume() =
        delegates.any {
            try {
                it.get().canSetVolume()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // A delegate that fails counts as unable to set volume.
                false
            }
        }
}
