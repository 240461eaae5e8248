/*
 * Sends each incoming platform action to the factory registered under its type string and runs the
 * resulting typed action in the background. process returns once the coroutine is launched, and
 * the result of perform never reaches the caller.
 */
package sos.cc.socket

import java.util.concurrent.CancellationException

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import sos.platform.action.IncomingActionProcessor
import sos.platform.action.PlatformAction
import sos.platform.action.TypedAction

import timber.log.Timber

class IncomingActionProcessorImpl @Inject constructor(
    private val factories: Map<String, @JvmSuppressWildcards TypedAction.Factory<*>>
) : IncomingActionProcessor {

    override fun process(action: PlatformAction) {
        val name = action.type
        // An unknown type throws IllegalArgumentException to the caller before anything is
        // launched.
        val factory = requireNotNull(factories[name]) { "Unrecognized action: $name" }
        factory.create(action).apply {
            GlobalScope.launch(Dispatchers.Default) {
                try {
                    perform()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    Timber.e(e) { "Error while processing action: $action" }
                }
            }
        }
    }
}
