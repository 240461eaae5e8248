/*
 * Runs the long-lived foreground service that keeps the device connected and reporting. onCreate
 * builds the status notification, injects dependencies, ties wake and Wi-Fi locks to the lifecycle
 * and launches each background job in lifecycleScope, so the service's destruction cancels all of
 * them together. Socket status becomes a Connection flow that several jobs collect. A five-minute
 * tick drives time updates, and the status flow feeds the notification updater. onStartCommand
 * relies on onCreate having run: it promotes the service to the foreground with the built
 * notification and connects the socket, and onDestroy undoes both.
 */
package sos.cc

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import dagger.android.AndroidInjection
import io.torronix.cc.R
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import okhttp3.HttpUrl
import sos.assignment.datastore.DataStoreDeviceAssignment
import sos.cc.admin.locktask.LockTaskMode
import sos.cc.notifier.battery.BatteryNotifier
import sos.cc.notifier.deviceinfo.DeviceInfoNotifier
import sos.cc.notifier.packages.PackagesNotifier
import sos.cc.notifier.screen.ScreenNotifier
import sos.cc.notifier.screenshot.ScreenshotNotifier
import sos.cc.notifier.storage.StorageNotifier
import sos.cc.notifier.temperature.TemperatureNotifier
import sos.cc.notifier.time.TimeNotifier
import sos.cc.os.LifecycleAwareWakeLock
import sos.cc.os.LifecycleAwareWifiLock
import sos.cc.ui.status.ServiceStatus
import sos.cc.ui.status.StatusActivity
import sos.control.firmware.update.helper.FirmwareUpdateHelper2
import sos.control.pm.install.helper.PackageInstallHelper
import sos.control.power.backuprestart.BackupRestart
import sos.control.secrets.SecretStore
import sos.control.time.good.GoodEnoughTime
import sos.demo.datastore.SynchronizedDataStoreListDemoMode
import sos.dev.options.manager.DeveloperOptionsManager
import sos.environment.EnvironmentReader
import sos.extra.kotlinx.coroutines.periodicInterval
import sos.notifier.policy.PolicyNotifier
import sos.notifier.telemetry.TelemetryNotifier
import sos.platform.action.OutgoingActionBuffer
import sos.platform.socket.handler.SocketHandler
import sos.policy.manager.PolicyManager
import sos.extra.clock.Clock
import timber.log.Timber
import sos.control.net.manager.persistent.PreferredNetworkManager
import sos.net.NetworkChecker
import unnamed.InstanceProvider
import unnamed.ServiceLifecycleObserver

/**
 * Extends LifecycleService so that lifecycle and lifecycleScope follow the service callbacks; the
 * onCreate, onBind, onStartCommand and onDestroy overrides call super, which is what moves that
 * lifecycle.
 */
class SosService : LifecycleService() {
    @Inject
    lateinit var socketHandler: SocketHandler

    @Inject
    lateinit var dataStoreDeviceAssignment: DataStoreDeviceAssignment

    @Inject
    lateinit var packageInstallHelper: PackageInstallHelper

    @Inject
    lateinit var firmwareUpdateHelper: FirmwareUpdateHelper2

    @Inject
    lateinit var telemetryNotifier: TelemetryNotifier

    @Inject
    lateinit var timeNotifier: TimeNotifier

    @Inject
    lateinit var storageNotifier: StorageNotifier

    @Inject
    lateinit var batteryNotifier: BatteryNotifier

    @Inject
    lateinit var temperatureNotifier: TemperatureNotifier

    @Inject
    internal lateinit var screenNotifier: ScreenNotifier

    @Inject
    lateinit var notificationManager: NotificationManager

    @Inject
    lateinit var networkHelper: InstanceProvider<NetworkChecker>

    @Inject
    lateinit var lockTaskMode: LockTaskMode

    @Inject
    lateinit var powerManager: PowerManager

    /**
     * Nullable, unlike the other injected fields; when it is null, onCreate creates no Wi-Fi lock.
     */
    @Inject
    @JvmField
    var wifiManager: WifiManager? = null

    @Inject
    lateinit var kioskConnector: KioskConnector

    @Inject
    lateinit var secretStore: SecretStore

    @Inject
    lateinit var policyManager: PolicyManager

    @Inject
    lateinit var policyNotifier: PolicyNotifier

    @Inject
    lateinit var packagesNotifier: PackagesNotifier

    @Inject
    internal lateinit var deviceInfoNotifier: DeviceInfoNotifier

    @Inject
    lateinit var screenshotNotifier: ScreenshotNotifier

    @Inject
    lateinit var outgoingActionBuffer: OutgoingActionBuffer

    @Inject
    lateinit var environmentReader: EnvironmentReader

    @Inject
    lateinit var goodEnoughTime: GoodEnoughTime

    @Inject
    lateinit var preferredNetworkManager: InstanceProvider<PreferredNetworkManager>

    @Inject
    lateinit var developerOptionsManager: DeveloperOptionsManager

    /**
     * Not injected: onCreate builds it. onStartCommand reads it, which works only because onCreate
     * always runs first.
     */
    lateinit var notificationBuilder: NotificationCompat.Builder

    @Inject
    lateinit var synchronizedDataStoreListDemoMode: SynchronizedDataStoreListDemoMode

    @Inject
    lateinit var backupRestart: BackupRestart

    /**
     * Collected in onCreate, and each emission is passed to NotificationStatusUpdater.
     */
    @Inject
    lateinit var serviceStatus: Flow<ServiceStatus>

    /**
     * Returned from every onBind; it carries no interface of its own.
     */
    private val binder = Binder()
    /**
     * Per-instance log tag: the shared counter starts at 0 and is incremented before use, so the
     * first instance logs as SosService#1 and the next as SosService#2.
     */
    val tree = Timber.tagged("SosService#${instanceCounter.incrementAndGet()}")

    /**
     * Runs during construction, before onCreate and before injection, so only tree and lifecycle
     * are usable here.
     */
    init {
        tree.w { "#<init>()" }
        // The lifecycle observer is only attached when warnings are loggable.
        tree.w {
            lifecycle.addObserver(ServiceLifecycleObserver(this@SosService))
            "lifecycle => ${lifecycle.currentState}"
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        tree.w { "#onBind($intent)" }
        super.onBind(intent)
        return binder
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun onCreate() {
        tree.w { "#onCreate()" }
        super.onCreate()
        Notifications.createChannels(this)
        // Explicit intent for the status screen; FLAG_ACTIVITY_NEW_TASK is needed because a
        // service context, not an activity, starts it.
        val statusActivity = StatusActivity::class.java.run { Intent(this@SosService, this) }
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Request code 0 and no extras, so every instance gets a matching PendingIntent;
        // FLAG_IMMUTABLE is required when targeting Android 12 or later.
        val launchStatusPendingIntent = PendingIntent.getActivity(
            this,
            0,
            statusActivity,
            PendingIntent.FLAG_IMMUTABLE,
        )
        // Starts with the Offline label and no timestamp; setOnlyAlertOnce keeps later updates to
        // this same notification from alerting again.
        notificationBuilder = NotificationCompat.Builder(this, "service")
            .setContentTitle(applicationInfo.loadLabel(packageManager))
            .setContentText(getString(ServiceStatus.Offline.labelId))
            .setContentIntent(launchStatusPendingIntent)
            .setSmallIcon(R.drawable.notif_cloud_circle)
            .setWhen(0)
            .setShowWhen(false)
            .setOnlyAlertOnce(true)
        // Fills every @Inject field. The code above uses only the Context, and the code below
        // relies on injected fields.
        AndroidInjection.inject(this)

        // 1st argument - level
        // 2nd argument - tag
        @Suppress("DEPRECATION")
        val wakeLock = LifecycleAwareWakeLock(
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "sos.cc:SosService"),
        )
        // Once registered as an observer, the lock follows the service lifecycle; onCreate keeps
        // no other reference to it.
        lifecycle.addObserver(wakeLock)

        // 1st argument - level
        // 2nd argument - tag
        @Suppress("DEPRECATION")
        val wifiLock =
            wifiManager?.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "sos.cc:SosService:wifiLock")
                ?.let { LifecycleAwareWifiLock(it) }
        // wifiLock is null when wifiManager was not injected or createWifiLock returned null, and
        // then no Wi-Fi lock observer is added.
        if (wifiLock != null) {
            lifecycle.addObserver(wifiLock)
        }

        lifecycleScope.launch { onCreateTask3() }

        // Cold flow: each of the four collectors below re-collects socketHandler.status and maps
        // it separately. mapLatest cancels a mapping that is still running when a newer status
        // arrives. distinctUntilChanged drops repeats, so two Authenticated values with the same
        // URL and subscription type reach collectors once.
        val connection = socketHandler.status
            .mapLatest { registerNotifiersConnection(it) }
            .distinctUntilChanged()

        lifecycleScope.launch { registerNotifiersTask1(connection) }

        lifecycleScope.launch { registerNotifiersTask2() }

        lifecycleScope.launch { registerNotifiersTask3(connection) }

        lifecycleScope.launch { registerNotifiersTask4(connection) }

        // flowOn(Dispatchers.Main.immediate) runs both the serviceStatus collection and each
        // notification update on the main thread, with no extra dispatch when already there.
        serviceStatus
            .onEach { registerNotifiersTask5(it) }
            .flowOn(Dispatchers.Main.immediate)
            .launchIn(lifecycleScope)

        lifecycleScope.launch { registerNotifiersTask6(connection) }

        // Given lifecycleScope, so anything it launches there is cancelled with the service.
        lockTaskMode.ensureLockTaskPackages(lifecycleScope)

        // conflate keeps only the newest tick while a time update is still running, so a slow
        // update skips ticks instead of queuing them; each tick becomes one Clock.
        periodicInterval(5.minutes)
            .conflate()
            .map { registerNotifiersMap(it) }
            .onEach { registerNotifiersTask8(it) }
            .launchIn(lifecycleScope)

        lifecycleScope.launch { onCreateTask4() }

        // Does not block onCreate: it only launches a coroutine.
        ensureSecretKeys()
    }

    /**
     * Runs inside mapLatest, so a call still suspended here is cancelled when the socket reports a
     * newer status.
     */
    private suspend fun registerNotifiersConnection(status: SocketHandler.Status): Connection =
        ConnectionMapper().map(status)

    private suspend fun registerNotifiersTask1(connection: Flow<Connection>) =
        ConnectionPinger(connection, this).ping()

    /**
     * Reads socketHandler.status directly, reduced to socketState, instead of using the shared
     * connection flow.
     */
    private suspend fun registerNotifiersTask2() =
        PendingResultsReporter(AuthenticatedFlow(socketHandler.status.map { it.socketState }), this).report()

    private suspend fun registerNotifiersTask3(connection: Flow<Connection>) =
        watchConnections(connection, this)

    private suspend fun registerNotifiersTask4(connection: Flow<Connection>) =
        collectConnections(connection)

    /**
     * Runs on the main thread for each service status.
     */
    private suspend fun registerNotifiersTask5(status: ServiceStatus) =
        NotificationStatusUpdater(this).update(status)

    // A verification requested on one connection is dropped once the connection is lost.
    private suspend fun registerNotifiersTask6(connection: Flow<Connection>) =
        connection.collectLatest { if (it !is Connection.Authenticated) refreshVerification(this) }

    /**
     * Wraps the single tick in a one-element flow and takes ClockFlow's first value, so each tick
     * yields exactly one Clock; first throws if ClockFlow emits nothing.
     */
    private suspend fun registerNotifiersMap(tick: Long): Clock =
        ClockFlow(flowOf(tick), this).first()

    private suspend fun registerNotifiersTask8(clock: Clock) =
        GoodEnoughTimeUpdater(this).update(clock)

    private suspend fun onCreateTask3() = coroutineScope { onCreateWork(this@SosService) }

    private suspend fun onCreateTask4() = kioskConnector.connect()

    /** Starts the preferred network enforcer; it checks itself whether the device supports it. */
    suspend fun maybeManageNetworks() = coroutineScope {
        // The enforcer receives this coroutineScope, so maybeManageNetworks returns only after
        // every coroutine launched in that scope completes, and an uncaught failure there is
        // rethrown to the caller.
        PreferredNetworkEnforcer(this@SosService, this).invoke(enabled = true)
    }

    private fun ensureSecretKeys() {
        // Launched in lifecycleScope, so the collection below lasts until the service is
        // destroyed.
        lifecycleScope.launch {
            try {
                if (secretStore.isSupported()) {
                    // Generate a key pair whenever the store holds none.
                    secretStore.observeKeyPair().collect { keyPair ->
                        if (keyPair == null) {
                            // Each null emission triggers generation, and a non-null key pair is
                            // left as it is.
                            secretStore.generateKeyPair()
                        }
                    }
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancellation of lifecycleScope is not logged as a failure and
                // the coroutine ends as cancelled.
                throw e
            } catch (e: Exception) {
                // Any other exception, including one from generateKeyPair, ends the collection,
                // and this instance does not retry it.
                tree.e(e) { "Failure generating secret key pair." }
            }
        }
    }

    /**
     * Leaves the foreground and closes the socket before super.onDestroy moves the lifecycle to
     * DESTROYED, which cancels lifecycleScope and every job launched in onCreate.
     */
    override fun onDestroy() {
        tree.w { "#onDestroy()" }
        // The true argument also removes the notification.
        @Suppress("DEPRECATION")
        stopForeground(true)
        socketHandler.disconnect()
        super.onDestroy()
    }

    override fun onRebind(intent: Intent) {
        tree.w { "#onRebind($intent)" }
        super.onRebind(intent)
    }

    @OptIn(ExperimentalStdlibApi::class)
    @SuppressLint("ForegroundServiceType")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // toHexString pads to eight digits, so flags 3 prints as 0x00000003.
        tree.w { "#onStartCommand($intent, 0x${flags.toHexString()}, $startId)" }
        super.onStartCommand(intent, flags, startId)
        // Runs on every start command with the same NOTIF_ID, so repeated starts replace one
        // notification; a foreground start from pendingIntent on API 26+ expects this call
        // promptly.
        startForeground(NOTIF_ID, notificationBuilder.build())
        // Repeated or redelivered starts ask the socket to connect again.
        socketHandler.connect()
        // START_STICKY asks the system to recreate a killed service and call onStartCommand again,
        // with a null intent.
        return START_STICKY
    }

    override fun onTaskRemoved(intent: Intent?) {
        tree.w { "#onTaskRemoved($intent)" }
        super.onTaskRemoved(intent)
    }

    override fun onUnbind(intent: Intent): Boolean {
        tree.w { "#onUnbind($intent)" }
        return super.onUnbind(intent)
    }

    /**
     * Emitted by the connection flow; equality matters because distinctUntilChanged compares these
     * values.
     */
    sealed class Connection {
        data object Unauthenticated : Connection()
        data class Authenticated(val platformUrl: HttpUrl, val subscriptionType: String) : Connection() {
            /**
             * Exact, case-sensitive match, so "Platform" gives false; because it is declared in
             * the body, it takes no part in equals.
             */
            val isPlatform = subscriptionType == "platform"
        }
    }

    companion object {
        /**
         * Shared delays of one and six minutes.
         */
        val shortDelay = 1.minutes

        val longDelay = 6.minutes

        /**
         * Shared by every SosService in the process.
         */
        private val instanceCounter = AtomicInteger()

        /**
         * Pending intent that starts this service, as a foreground service where supported.
         */
        fun pendingIntent(context: Context): PendingIntent {
            val intent = Intent(context, SosService::class.java)
            // getForegroundService exists from API 26 onward; older versions start a plain
            // service, and onStartCommand promotes it either way.
            if (Build.VERSION.SDK_INT >= 26) {
                return PendingIntent.getForegroundService(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
            }
            return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        }
    }
}

/**
 * Must be non-zero, because startForeground rejects id 0.
 */
private const val NOTIF_ID = 1
