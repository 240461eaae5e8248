/*
 * Implements AppOps by trying providers in order, with the constructor's ops as the final
 * fallback. Each provider is resolved at call time and asked canSetMode, and the first that
 * returns true does the work. Failures while resolving or checking are collected, not fatal, and
 * cancellation is rethrown.
 */
package sos.extra.appops

import java.util.concurrent.CancellationException
import javax.inject.Provider

private class SwitchingAppOpsImpl(
    ops: AppOps,
    private val delegates: List<Provider<AppOps>>,
) : AppOps {

    /**
     * The fallback goes last, so configured delegates take priority.
     */
    private val allDelegates: List<Provider<AppOps>> = delegates + Provider { ops }

    // Sets the mode through the first delegate that is permitted to do so.
    override suspend fun setMode(op: String, uid: Int, pkg: String, mode: Int) {

        val exceptions = mutableListOf<Throwable>()
        for (provider in allDelegates) {
            try {
                val ops = provider.get()
                if (ops.canSetMode()) {
                    ops.setMode(op, uid, pkg, mode)
                    return
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                exceptions += e
            }
        }

        when {
            // This tests delegates, not allDelegates, so with no configured providers this
            // exception is thrown even after the fallback was tried.
            delegates.isEmpty() -> throw UnsupportedOperationException(
                "No AppOps available to set mode."
            )
            // Reached when every provider returned false without throwing.
            exceptions.isEmpty() -> throw SecurityException("No AppOps permitted to set mode.")
            else                 -> throw IllegalStateException("Failed to set mode.").also { ex ->
                exceptions.forEach { ex.addSuppressed(it) }
            }
        }
    }

    override suspend fun canSetMode(): Boolean {

        for (provider in allDelegates) {
            try {
                val ops = provider.get()
                if (ops.canSetMode()) {
                    return true
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Unlike setMode, failures here are dropped and the search moves on.
                continue
            }
        }

        return false
    }

}
