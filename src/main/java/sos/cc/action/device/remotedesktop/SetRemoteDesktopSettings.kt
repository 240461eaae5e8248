/*
 * Applies incoming remote desktop settings. The Factory reads "enabled"; when it is true it also
 * reads the required "serverUrl" and an optional "frequencyMs", and it builds either Enable or
 * Disable keyed by the action's uid. execute first records that uid in the shared filter, and a
 * repeated uid returns without effect. Enable starts the manager with the URL and interval, while
 * Disable cancels the Job held in the manager's session and clears it. A completed result is then
 * enqueued to the outgoing buffer.
 */
package sos.cc.action.device.remotedesktop

import java.util.NoSuchElementException
import javax.inject.Provider
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Job
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import sos.cc.action.enqueueAction
import sos.control.remotedesktop.DefaultRemoteDesktopManager
import sos.control.remotedesktop.RemoteDesktopManager
import sos.platform.action.Command
import sos.platform.action.OutgoingActionBuffer
import sos.platform.action.PendingResult
import sos.platform.action.PlatformAction
import sos.platform.action.TypedAction

/**
 * *incoming* [Command] that enables/disables/configures remote desktop.
 */
class SetRemoteDesktopSettings(
    private val outgoingActions: OutgoingActionBuffer,
    private val remoteDesktopManager: RemoteDesktopManager,
    /**
     * Configured duplicate filter.
     * @see DefaultSetRemoteDesktopSettingsFilter
     */
    private val filter: SetRemoteDesktopSettingsFilter,
    private val setting: Setting,
    private val requestId: String,
) : Command(outgoingActions) {
    override suspend fun execute() {
        // Remember the request id; once 10 or more are stored, drop up to 5 of them.
        val filter = filter as DefaultSetRemoteDesktopSettingsFilter
        // Locks the filter so concurrent executes sharing it see the add and the trim as one step;
        // add returns false for an id already stored.
        val firstTimeWeSeeThisRequest = synchronized(filter) {
            filter.requestIds.add(requestId).also {
                // Trimming follows the add: with 9 stored ids, a new 10th makes the size 10, and
                // the iterator then removes the first 5 it yields, leaving 5. Which ids go depends
                // on the set's iteration order.
                if (filter.requestIds.size >= 10) {
                    filter.requestIds.iterator().run {
                        repeat(5) {
                            try { next(); remove() } catch (e: NoSuchElementException) { return@repeat }
                        }
                    }
                }
            }
        }

        // A duplicate returns before touching the manager and before enqueueing a result, so a
        // repeated request id gets no second reply.
        if (firstTimeWeSeeThisRequest.not()) return

        when (setting) {
            is Enable -> (remoteDesktopManager as DefaultRemoteDesktopManager).start(
                setting.serverUrl, setting.interval
            )

            is Disable -> (remoteDesktopManager as DefaultRemoteDesktopManager).run {
                session.run {
                    // Compare-and-set loop: each pass reads the session, cancels the Job in the
                    // pair's second slot, and retries if the value changed meanwhile. A null
                    // session skips the cancel, and swapping null for null succeeds at once.
                    do {
                        val old = value
                        (old as Pair<*, *>?)?.second
                            ?.let {
                                it as Job
                                it.cancel()
                            }
                    } while (!compareAndSet(old, null))
                }
            }
        }

        // Runs only after the setting was applied; an exception from start or from the casts
        // leaves execute before this enqueue.
        createPendingResult().toCompletedAction().let(outgoingActions::enqueueAction)
    }

    /**
     * Carries the success type, the failure type and the request id, so the reply names the
     * request it answers.
     */
    override fun createPendingResult() = PendingResult(
        "RemoteDesktop.SetRemoteDesktopSettingsSucceeded",
        "RemoteDesktop.SetRemoteDesktopSettingsFailed",
        requestId,
    )

    // -------------------------------------------------------------------------------------------------------------
    // [Factory]
    // -------------------------------------------------------------------------------------------------------------
    class Factory(
        private val filterProvider: dagger.internal.Provider<SetRemoteDesktopSettingsFilter>,
        private val outgoingActions: Provider<OutgoingActionBuffer>,
        private val remoteDesktopManager: Provider<RemoteDesktopManager>,
    ) : TypedAction.Factory<SetRemoteDesktopSettings> {
        override fun create(action: PlatformAction): TypedAction {
            check(action.type == "RemoteDesktop.SetRemoteDesktopSettings") { "Unexpected action: ${action.type}" }

            val requestId = action.getUid()
            val setting = action.args.run {
                // "enabled" is required: getValue throws when it is missing, and boolean throws
                // for anything other than true or false.
                val enabled = getValue("enabled").jsonPrimitive.boolean
                if (enabled) {
                    // toHttpUrl throws IllegalArgumentException for an unparsable serverUrl. A
                    // missing or non-integer frequencyMs falls back to 500 ms, and "frequencyMs":
                    // 250 gives 250 ms.
                    Enable(
                        serverUrl = action.getRequiredString("serverUrl").toHttpUrl(),
                        interval = get("frequencyMs")?.jsonPrimitive?.intOrNull?.toDuration(DurationUnit.MILLISECONDS)
                            ?: defaultInterval,
                    )
                } else Disable
            }

            // The providers are resolved on each create call, and the filter comes from them too.
            return SetRemoteDesktopSettings(
                outgoingActions = outgoingActions.get(),
                remoteDesktopManager = remoteDesktopManager.get(),
                filter = filterProvider.get(),
                setting = setting,
                requestId = requestId,
            )
        }
    }

    // -------------------------------------------------------------------------------------------------------------
    // [Companion]
    // -------------------------------------------------------------------------------------------------------------
    companion object {
        private val defaultInterval = 500.toDuration(DurationUnit.MILLISECONDS)
    }

    /**
     * Sealed, so the when in execute covers Enable and Disable without an else branch.
     */
    sealed class Setting
    data object Disable : Setting()
    class Enable(val serverUrl: HttpUrl, val interval: Duration) : Setting()
}
