package sos.info.network

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import timber.log.Timber

/**
 * Unions all delegates' maps by interface name; on conflicts the earlier delegate's MAC is kept.
 */
internal class MergingMacAddressProvider(
  private val delegates: List<MacAddressProvider>,
) : MacAddressProvider {

  override suspend fun getMacAddresses(): Map<String, MacAddress> {

    // Short circuit if no delegates.
    if (delegates.isEmpty()) return mapOf()

    // Return single delegate immediately.
    if (delegates.size == 1) {
      // Here the delegate's exceptions propagate, unlike the parallel path, which logs and skips
      // failures.
      return delegates.first().getMacAddresses()
    }

    // Query delegates in parallel.
    val macs: List<Map<String, MacAddress>> = coroutineScope {
      delegates
        .map { delegate -> async { delegate to runCatching { delegate.getMacAddresses() } } }
        .awaitAll()
        .mapNotNull { (delegate, result) ->
          result
            .onFailure { Timber.w(it, "$delegate failed.") }
            .getOrNull()
        }
    }

    // Collect MAC addresses.
    val collected: MutableMap<String, MacAddress> = macs
      .firstOrNull().orEmpty()
      .toMutableMap()

    // Merge MAC addresses.
    return macs
      .drop(1)
      .fold(collected) { results, entries ->
        entries.forEach { (name, mac) ->
          val prev = results.getOrPut(name) { mac }

          // Validate MAC addresses are equal if already exist.
          if (prev.bytes != mac.bytes) {
            // Only logged, never thrown; the earlier value stays in the result.
            val error = IllegalStateException(
              "MAC address mismatch: $name => $prev != $mac"
            )
            Timber.w(error)
          }
        }
        // Updated merged MAC addresses.
        results
      }

  }

}
