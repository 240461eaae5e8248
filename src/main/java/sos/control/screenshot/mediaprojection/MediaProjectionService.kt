/*
 * Runs a bound service that keeps itself in the foreground while remote listeners are registered,
 * and reports that foreground state to them. A bind supplies the notification id and channel.
 * Registering or unregistering a listener updates hasListeners, which after a debounce either
 * starts the service or stops it. onStartCommand posts the notification and sets isServiceStarted,
 * and each change of that flag is broadcast as onStart or onStop to every listener. onBind must
 * run before onStartCommand, because the latter reads the stored ids.
 */
package sos.control.screenshot.mediaprojection

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.os.IBinder
import android.os.RemoteCallbackList
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import io.torronix.cc.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retry
import timber.log.Timber
import kotlin.time.Duration.Companion.seconds

class MediaProjectionService : LifecycleService() {

    // Set on the first bind; later binds must pass the same values.
    private var notificationIds: NotificationIds? = null

    private val hasListeners = MutableStateFlow(false)
    /**
     * A true value passes at once, while a false one is emitted only if nothing new arrives within
     * 10 seconds, so a listener re-registering in that window keeps the service up; the initial
     * false also stops the service 10 seconds after creation if no listener arrives.
     */
    private val shouldServiceBeStartedFlow = hasListeners.debounce { shouldStayOpen ->
        if (shouldStayOpen) {
            0
        } else {
            10.seconds.inWholeMilliseconds
        }
    }

    private val isServiceStarted = MutableStateFlow(false)
    private val listeners: RemoteCallbackList<IMediaProjectionListener> = object : RemoteCallbackList<IMediaProjectionListener>() {
        override fun onCallbackDied(callback: IMediaProjectionListener) {
            // Recomputes the flag from the remaining count so a dead client cannot keep the
            // service alive.
            hasListeners.value = registeredCallbackCount > 0
        }
    }
    private val binder = object : IMediaProjectionManager.Stub() {
        override fun getInterfaceVersion(): Int = 1

        override fun registerListener(listener: IMediaProjectionListener) {
            this@MediaProjectionService.listeners.register(listener)
            hasListeners.value = this@MediaProjectionService.listeners.registeredCallbackCount > 0

            // The state flow only broadcasts changes, so a new listener is told the current state
            // directly.
            if (isServiceStarted.value) {
                listener.onStart()
            } else {
                listener.onStop()
            }
        }

        override fun unregisterListener(listener: IMediaProjectionListener) {
            this@MediaProjectionService.listeners.unregister(listener)
            hasListeners.value = this@MediaProjectionService.listeners.registeredCallbackCount > 0
        }
    }

    override fun onBind(intent: Intent): IBinder {
        super.onBind(intent)

        // The default 0 counts as missing, so id 0 cannot be used; startForeground would also
        // reject it.
        val intentNotificationId = intent.getIntExtra("android.intent.extra.NOTIFICATION_ID", 0)
        if (intentNotificationId == 0) {
            throw IllegalArgumentException("Must specify a notification ID.")
        }

        val intentNotificationChannel = intent.getStringExtra("android.intent.extra.CHANNEL_ID")
        requireNotNull(intentNotificationChannel) { "Must specify a notification channel." }

        val newNotificationIds = NotificationIds(
            id = intentNotificationId,
            channel = intentNotificationChannel,
        )

        // A later bind with a different id or channel throws, since the foreground notification
        // already uses the first pair.
        notificationIds?.let { currentIds ->
            check(currentIds == newNotificationIds) { "Notification IDs cannot be changed: $notificationIds -> $newNotificationIds" }
        }

        notificationIds = newNotificationIds
        return binder
    }

    override fun onCreate() {
        super.onCreate()

        isServiceStarted.onEach { serviceStarted ->
            Timber.d("Is started? $serviceStarted")

            if (serviceStarted) {
                // beginBroadcast and finishBroadcast must be paired; the finally block keeps the
                // pairing even when a callback throws.
                val count = listeners.beginBroadcast()
                try {
                    for (i in 0 until count) {
                        listeners.getBroadcastItem(i).onStart()
                    }
                } finally {
                    listeners.finishBroadcast()
                }
            } else {
                val count = listeners.beginBroadcast()
                try {
                    for (i in 0 until count) {
                        listeners.getBroadcastItem(i).onStop()
                    }
                } finally {
                    listeners.finishBroadcast()
                }
            }
        }.catch { error ->
            Timber.e(error)
        }.launchIn(lifecycleScope)

        // retry resubscribes up to three times after an error, for example from starting the
        // service; after that the error is logged and collection ends.
        shouldServiceBeStartedFlow.onEach { shouldBeStarted ->
            Timber.d("Should be started? $shouldBeStarted")
            if (shouldBeStarted) {
                startSelf()
            } else {
                // Cleared before stopping, so listeners receive onStop.
                isServiceStarted.value = false
                stopForeground(true)
                stopSelf()
            }
        }.retry(3).catch { error ->
            Timber.e(error)
        }.launchIn(lifecycleScope)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        // Throws if the service is started before any bind has stored the ids.
        val ids = checkNotNull(notificationIds) { "notificationIds == null" }

        startForeground(
            ids.id,
            Notification.Builder(this, ids.channel)
                .setContentTitle(applicationInfo.loadLabel(packageManager))
                .setContentText(getString(R.string.notif_text_taking_screenshots))
                .setSmallIcon(R.drawable.ic_round_screenshot_monitor_notif)
                .setContentIntent(
                    PendingIntent.getActivity(
                        this,
                        0,
                        Intent(),
                        PendingIntent.FLAG_IMMUTABLE,
                    ),
                )
                .build(),
        )
        // Set only after startForeground, so listeners hear onStart once the notification is
        // shown.
        isServiceStarted.value = true

        // The system does not recreate the service after killing it; only startSelf restarts it.
        return START_NOT_STICKY
    }

    private fun startSelf() {
        // Starting this way obliges onStartCommand to call startForeground promptly, which it
        // does.
        ContextCompat.startForegroundService(this, Intent(this, MediaProjectionService::class.java))
    }
}
