/*
 * Applies a device time-settings request. The factory reads the timezone, an optional timestamp
 * and an optional NTP server, then picks one TimeSetup variant. execute sets the zone, then sets
 * the time or NTP server if that variant calls for one. Each step is tried on its own, so a failed
 * zone change does not stop the next step. Errors are gathered and rethrown together, and the
 * success action is enqueued only when every attempted step works.
 */
package sos.cc.action.device.time

import dev.zacsweers.metro.Provider
import dev.zacsweers.metro.interop.javax.asJavaxProvider
import java.util.concurrent.CancellationException
import sos.control.time.TimeManager
import sos.control.time.ntp.NtpManager
import sos.platform.action.Command
import sos.platform.action.OutgoingActionBuffer
import sos.platform.action.PendingResult
import sos.platform.action.PlatformAction
import sos.platform.action.TypedAction

/** Handler implementation of UpdateDeviceTimeSettings. */
internal class UpdateDeviceTimeSettings(
    private val buffer: OutgoingActionBuffer,
    private val timeManager: TimeManager,
    private val ntpManager: NtpManager,
    requestId: String,
    private val setup: TimeSetup
) : Command(buffer) {
    /**
     * Both outcome types carry the incoming request's uid. One instance is kept so that
     * createPendingResult and execute's success path refer to the same result.
     */
    private val pendingResult = PendingResult(
        completionType = "Device.DateTime.UpdateDeviceTimeSettingsSucceed",
        type = "Device.DateTime.UpdateDeviceTimeSettingsFailed",
        uid = requestId
    )

    override fun createPendingResult() = pendingResult

    override suspend fun execute() {
        // Every step is attempted; failures are collected and reported together.
        val errors = mutableListOf<Throwable>()
        try {
            timeManager.setZone(setup.zone)
        } catch (e: CancellationException) {
            // This catch must come before the Throwable catch, which would otherwise swallow
            // cancellation and record it as an ordinary step failure.
            throw e
        } catch (e: Throwable) {
            errors.add(e)
        }
        when (setup) {
            is TimeSetup.Manual -> try {
                timeManager.setTime(setup.timestamp)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                errors.add(e)
            }

            is TimeSetup.Automatic -> try {
                // A blank server name is skipped without any error, so an Automatic setup with a
                // blank server only changes the zone.
                setup.ntpServer
                    .takeIf { it.isNotBlank() }
                    ?.let { ntpManager.setNtpServer(it) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                errors.add(e)
            }

            is TimeSetup.ZoneOnly -> {}
        }
        // Reaching here with no errors covers every variant, including ZoneOnly, whose only step
        // is the zone change.
        if (errors.isEmpty()) {
            val result = pendingResult.toCompletedAction()
            buffer.enqueue(result.type, result)
            return
        }
        // One exception carries every collected failure as a suppressed entry. For example, a
        // failed zone change plus a failed setTime gives two suppressed exceptions.
        throw RuntimeException("Couldn't fully perform action.").apply {
            errors.forEach { addSuppressed(it) }
        }
    }

    class Factory(
        private val bufferProvider: javax.inject.Provider<OutgoingActionBuffer>,
        private val timeManagerProvider: javax.inject.Provider<TimeManager>,
        private val ntpManagerProvider: javax.inject.Provider<NtpManager>
    ) : TypedAction.Factory<UpdateDeviceTimeSettings> {

        class MetroFactory(
            private val bufferProvider: Provider<OutgoingActionBuffer>,
            private val timeManagerProvider: Provider<TimeManager>,
            private val ntpManagerFactory: Provider<NtpManager>
        ) : dev.zacsweers.metro.internal.Factory<UpdateDeviceTimeSettings.Factory> {

            /**
             * Adapts the Metro providers into the javax providers that the outer Factory takes.
             */
            override fun invoke(): UpdateDeviceTimeSettings.Factory = UpdateDeviceTimeSettings.Factory(
                bufferProvider.asJavaxProvider(),
                timeManagerProvider.asJavaxProvider(),
                ntpManagerFactory.asJavaxProvider()
            )

            companion object
        }

        override fun create(action: PlatformAction) = when (action.type) {
            "Device.DateTime.UpdateDeviceTimeSettings" -> {
                val requestId = action.getUid()
                val timestamp = action.getLong("timestamp")
                val zone = action.getRequiredString("timezone")
                val ntpServer = action.getString("ntpServer")
                // The NTP server takes precedence. A request with both ntpServer and timestamp
                // becomes Automatic and the timestamp is ignored. With neither, only the timezone
                // is applied.
                val setup = when {
                    ntpServer != null -> TimeSetup.Automatic(
                        zone = zone,
                        ntpServer = ntpServer
                    )

                    timestamp != null -> TimeSetup.Manual(
                        zone = zone,
                        timestamp = timestamp
                    )

                    else -> TimeSetup.ZoneOnly(zone)
                }
                // Dependencies are fetched from the providers here, once for each command created.
                UpdateDeviceTimeSettings(
                    buffer = bufferProvider.get(),
                    timeManager = timeManagerProvider.get(),
                    ntpManager = ntpManagerProvider.get(),
                    requestId = requestId,
                    setup = setup
                )
            }

            else -> error("Unexpected action: ${action.type}")
        }
    }

    companion object
}
