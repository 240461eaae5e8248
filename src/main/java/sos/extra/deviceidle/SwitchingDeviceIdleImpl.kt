/*
 * Routes DeviceIdle calls through an ordered list of providers, resolving each with get() only
 * when it is reached. canControl is true if any delegate says so, and a delegate that throws
 * counts as unable. Each write goes to the first delegate in list order whose canControl is true,
 * then stops; errors, even mid-write, are recorded and the next delegate is tried. Coroutine
 * cancellation is always rethrown, never recorded.
 */
package sos.extra.deviceidle

import java.util.concurrent.CancellationException

import javax.inject.Provider

/**
 * Strategy-switching [DeviceIdle] impl.
 */
internal class SwitchingDeviceIdleImpl(
  private val delegates: List<Provider<DeviceIdle>>
) : DeviceIdle {

  /**
   * any stops at the first true, so providers after it are never resolved.
   */
  override suspend fun canControl(): Boolean = delegates.any { dp ->
    @Suppress("TooGenericExceptionCaught")
    try {
      dp.get().canControl()
    } catch (e: CancellationException) {
      throw e
    } catch (_: Exception) {
      false
    }
  }

  override suspend fun setEnabled(enabled: Boolean) {
    val ee = mutableListOf<Throwable>()
    for (dp in delegates) {
      @Suppress("TooGenericExceptionCaught", "SwallowedException")
      try {
        val di = dp.get()
        if (di.canControl()) {
          di.setEnabled(enabled)
          return
        }
      } catch (e: CancellationException) {
        throw e
      } catch (e: Throwable) {
        ee.add(e)
      }
    }
    when {
      // With no success: an empty list gives UnsupportedOperationException; no recorded errors
      // means every delegate answered false; otherwise every error is attached as suppressed, so
      // one throwing delegate plus one false gives IllegalStateException.
      delegates.isEmpty() -> {
        throw UnsupportedOperationException(
          "No DeviceIdle available to set enabled."
        )
      }
      ee.isEmpty() -> throw SecurityException(
        "No DeviceIdle permitted to set enabled."
      )
      else -> {
        val ise = IllegalStateException("Failed to set enabled.")
        for (e in ee) {
          ise.addSuppressed(e)
        }
        throw ise
      }
    }
  }

  /**
   * Uses the same selection and failure mapping as setEnabled.
   */
  override suspend fun addToPermanentAllowlist(packageName: String) {
    val ee = mutableListOf<Throwable>()
    for (dp in delegates) {
      @Suppress("TooGenericExceptionCaught", "SwallowedException")
      try {
        val di = dp.get()
        if (di.canControl()) {
          di.addToPermanentAllowlist(packageName)
          return
        }
      } catch (e: CancellationException) {
        throw e
      } catch (e: Throwable) {
        ee.add(e)
      }
    }
    when {
      delegates.isEmpty() -> {
        throw UnsupportedOperationException(
          "No DeviceIdle available to add to permanent allowlist."
        )
      }
      ee.isEmpty() -> throw SecurityException(
        "No DeviceIdle permitted to add to permanent allowlist."
      )
      else -> {
        val ise = IllegalStateException(
          "Failed to add to permanent allowlist."
        )
        for (e in ee) {
          ise.addSuppressed(e)
        }
        throw ise
      }
    }
  }
}
