/*
 * Asks each provider's SerialNumbers, in list order, whether it can read, and returns the serial
 * from the first one that can. Failures from getting, checking or reading a source are collected
 * and the next source is tried. Cancellation is rethrown at once.
 */
package sos.id.serial

import java.util.concurrent.CancellationException
import javax.inject.Provider

internal class SwitchingSerialNumbersImpl(
   private val providers: List<@JvmSuppressWildcards Provider<@JvmSuppressWildcards SerialNumbers>>
) : SerialNumbers {
   override suspend fun await(): SerialNumber {
      val errors = mutableListOf<Throwable>()
      for (providerIt in providers) {
         try {
            val serialNumbers = providerIt.get()
            if (serialNumbers.canRead()) return serialNumbers.await()
         } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation is never recorded as a read failure.
            throw e
         } catch (e: Throwable) {
            errors.add(e)
         }
      }
      if (providers.isNotEmpty()) {
         // Example: if one source threw and the rest refused, this throws IllegalStateException
         // with one suppressed cause. If every source refused without throwing, it throws
         // SecurityException.
         if (errors.isNotEmpty()) throw IllegalStateException("Failed to read.")
            .apply { errors.forEach(::addSuppressed) }
         throw SecurityException("No SerialNumbers permitted to read.")
      } else throw UnsupportedOperationException("No SerialNumbers available to read.")
   }

   override suspend fun canRead(): Boolean {
      if (providers.isEmpty()) return false

      // Only Exception is caught here, and failures are dropped rather than collected.
      for (provider in providers) try {
         if (provider.get().canRead()) return true
      } catch (e: CancellationException) {
         throw e
      } catch (_: Exception) { /* try next */
      }
      return false
   }
}
