/*
 * Tries a list of storage providers in order and delegates to the first whose isAvailable returns
 * true. Any error other than cancellation counts as unavailable, and create reports failure only
 * after every entry has been tried.
 */
package sos.extra.temp.shared

import java.io.File
import java.util.concurrent.CancellationException
import javax.inject.Provider

/**
 * A [TempStorage] that selects the first [TempStorage] in a list that is [available](TempStorage.isAvailable).
 */
internal class SwitchingTempStorageImpl(
    private val providers: List<Provider<TempStorage>>
): TempStorage {
    override fun isAvailable(): Boolean =
        providers.any {
            try {
                it.get().isAvailable()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                false
            }
        }

    override fun create(prefix: String, block: (File) -> Unit): File {
        val exceptions = ArrayList<Throwable>()
        for (storage in providers) {
            try {
                val tempStorage = storage.get()
                // A throw from create, including one raised by block, moves on to the next
                // storage, so block can run again on a new file.
                if (tempStorage.isAvailable()) return tempStorage.create(prefix, block)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                exceptions.add(e)
            }
        }
        when {
            // Errors are reported as follows. An empty list gives UnsupportedOperationException.
            // No collected errors means every storage reported unavailable, which gives
            // SecurityException. Otherwise an IllegalStateException carries each error as
            // suppressed, so an unavailable cache plus an IOException from PublicDirectory yields
            // one suppressed IOException.
            providers.isEmpty() ->
                throw UnsupportedOperationException("No TempStorage available to create.")
            exceptions.isEmpty() ->
                throw SecurityException("No TempStorage permitted to create.")
            else ->
                throw IllegalStateException("Failed to create.").apply {
                    for (e in exceptions) addSuppressed(e)
                }
        }
    }
}
