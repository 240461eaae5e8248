/*
 * Forwards status bar requests to the first delegate, in list order, that reports it can control
 * the status bar. Each provider is asked for its delegate anew on every call. Failures other than
 * cancellation are passed over in canControl but collected in disable.
 */
package sos.extra.statusbarvisibility

import java.util.concurrent.CancellationException
import javax.inject.Provider

internal class SwitchingStatusBarVisibilityImpl constructor(
  private val delegates: List<@JvmSuppressWildcards Provider<StatusBarVisibility>>
): StatusBarVisibility {
  override suspend fun canControl(): Boolean {
    for (delegate in delegates) try {
      val statusBar = delegate.get()
      if (statusBar.canControl()) return true
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      // Loop round
    }
    return false
  }

  override suspend fun disable(disableMask: Int, requestMask: Int) {
    val errors = ArrayList<Throwable>()
    for (delegate in delegates) try {
      val statusBar = delegate.get()
      if (statusBar.canControl()) {
        statusBar.disable(disableMask, requestMask)
        return
      }
    } catch (e: CancellationException) {
      throw e
    } catch (e: Throwable) {
      // Remember the failure and try the next delegate
      errors.add(e)
    }
    if (delegates.isEmpty()) {
      throw UnsupportedOperationException("No StatusBarVisibility available to disable.")
    }
    // Reached when delegates exist but none threw and none could control, e.g. two delegates both
    // returning false.
    if (errors.isEmpty()) {
      throw SecurityException("No StatusBarVisibility permitted to disable.")
    }
    // Each collected failure is attached as suppressed to this exception.
    val failure = IllegalStateException("Failed to disable.")
    for (error in errors) {
      failure.addSuppressed(error)
    }
    throw failure
  }
}
