/*
 * Runs one of many unrelated actions picked by kind, with first and second as that action's two
 * inputs, so one class can serve as a zero-argument callback. Kinds 0 to 28 each select a branch,
 * and any other value falls through to a screen-state check. Most branches take a service delegate
 * and a lifecycle coroutine scope, read a flow from the delegate's provider, and pass it with that
 * scope to FlowKt.F. Other branches set resources, read requested permissions, launch an entry
 * point, build serialization descriptors or alias maps, or handle HTTP/2 stream and settings
 * events. Branch 18 queues a new runner of kind 19 that shares its merged settings through a Ref.
 */
package unnamed

import android.app.ActivityThread
import android.app.ResourcesManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.PowerManager
import android.util.Log
import android.widget.Toast

import androidx.lifecycle.LifecycleCoroutineScopeImpl

import io.torronix.conscrypt.ProviderInstaller
import io.torronix.webkit.PackageWebViewFactoryImpl
import io.torronix.webkit.assets.ActivityThreadR
import io.torronix.webkit.assets.ContextImplR

import java.io.IOException

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.FlowKt
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptorsKt
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.internal.EnumDescriptor
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonDecodingException
import kotlinx.serialization.json.JsonNames
import kotlinx.serialization.json.internal.JsonExceptionsKt
import kotlinx.serialization.json.internal.JsonNamesMapKt

import okhttp3.internal.concurrent.TaskQueue
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Http2Stream
import okhttp3.internal.http2.Settings
import okhttp3.internal.platform.Platform

import sos.adb.manager.aidl.AdbSettingsServiceDelegate
import sos.agenda.cc.permissions.AllowAppOpsAgenda
import sos.control.brightness.aidl.BrightnessManagerServiceDelegate
import sos.control.brightness.aidl.`BrightnessManagerServiceDelegate$brightnessFlow_delegate$lambda$0$$inlined$map$1`
import sos.control.kiosk.aidl.KioskManagerServiceDelegate
import sos.control.pin.aidl.PinManagerServiceDelegate
import sos.control.power.content.InMemoryContentPower
import sos.control.power.content.aidl.ContentPowerServiceDelegate
import sos.control.power.display.aidl.DisplayPowerServiceDelegate
import sos.control.power.display.persistent.ScreenState
import sos.control.screen.orientation.aidl.OrientationLockServiceDelegate
import sos.control.screen.orientation.aidl.`OrientationLockServiceDelegate$orientationFlow_delegate$lambda$0$$inlined$map$1`
import sos.control.secrets.android.ConscryptSecretCrypto
import sos.control.time.ntp.aidl.NtpManagerServiceDelegate
import sos.control.timer.action.ActionTimerImpl
import sos.control.timer.action.aidl.ActionTimerServiceDelegate
import sos.control.timer.action.aidl.`ActionTimerServiceDelegate$rulesFlow_delegate$lambda$0$$inlined$map$1`
import sos.control.timer.brightness.BrightnessTimerImpl
import sos.control.timer.brightness.aidl.BrightnessTimerServiceDelegate
import sos.control.timer.brightness.aidl.`BrightnessTimerServiceDelegate$rulesFlow_delegate$lambda$0$$inlined$map$1`
import sos.debug.InMemoryDebug
import sos.debug.aidl.DebugServiceDelegate
import sos.environment.aidl.EnvironmentManagerServiceDelegate
import sos.extra.file.download.ParallelDownloader
import sos.extra.launcher.applist.activity.AppEntryPointListActivity
import sos.extra.launcher.applist.activity.AppEntryPointListAdapter
import sos.extra.launcher.applist.activity.ResolvedAppEntryPoint
import sos.extra.launcher.privileged.`FilterPrivilegedLauncherGetter$highPriorityPrivilegedLaunchers_delegate$lambda$0$$inlined$map$1`
import sos.extra.launcher.privileged.PrivilegedLauncherGetter
import sos.frontend.manager.impl.takeover.AllowAppOps
import sos.info.battery.aidl.BatteryInfoProviderServiceDelegate
import sos.info.battery.aidl.`BatteryInfoProviderServiceDelegate$batteryData_delegate$lambda$0$$inlined$map$1`
import sos.info.packages.aidl.PackageListServiceDelegate
import sos.info.packages.aidl.`PackageListServiceDelegate$packagesFlow_delegate$lambda$0$$inlined$map$1`
import sos.info.packages.android.AndroidPackageList

import timber.log.Timber

/**
 * The runner holds only its three constructor values, so each invoke recomputes its result from
 * them. The meaning and expected type of first and second depend entirely on kind.
 */
class DelegateTaskRunner(
    val first: Any?,
    val kind: Int,
    val second: Any?,
) : () -> Any? {

    /**
     * The arguments are swapped here: the context becomes first and the crypto becomes second,
     * which is the order branch 10 casts them in.
     */
    constructor(crypto: ConscryptSecretCrypto, context: Context) : this(context, 10, crypto)

    /**
     * Returns Unit as Any so that invoke always yields a non-null value for this branch.
     */
    private fun applyContextResources(): Any {
        val context = first as Context
        val resourcesManager = second as ResourcesManager
        with(PackageWebViewFactoryImpl) {
            ContextImplR.setResourcesManager(context, resourcesManager)
        }
        return Unit
    }

    /**
     * Same pattern as applyContextResources, but the target is an ActivityThread.
     */
    private fun applyActivityResources(): Any {
        val activityThread = first as ActivityThread
        val resourcesManager = second as ResourcesManager
        with(PackageWebViewFactoryImpl) {
            ActivityThreadR.setResourcesManager(activityThread, resourcesManager)
        }
        return Unit
    }

    /**
     * Each branch casts first and second to the types it expects, so a runner built with the wrong
     * pair for its kind fails with ClassCastException only when invoked, not when constructed.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> applyContextResources()
        1 -> applyActivityResources()
        2 -> {
            val impl = first as ActionTimerServiceDelegate
            val scope = second as LifecycleCoroutineScopeImpl
            // The cast to ActionTimerImpl assumes the supplier returns that concrete class,
            // because only that class exposes dataStore.
            val data = (impl.timerSupplier.get() as ActionTimerImpl).dataStore.data
            // Here the data-store flow is mapped, passed through FlowKt.c with -1, then handed
            // with the scope, SharingStarted.Companion.b(1) and 1 to FlowKt.F. Branches 3, 7, 8,
            // 9, 11, 12, 13, 15, 21, 22 and 24 repeat this shape with different sources.
            FlowKt.F(
                FlowKt.c(`ActionTimerServiceDelegate$rulesFlow_delegate$lambda$0$$inlined$map$1`(data), -1),
                scope,
                SharingStarted.Companion.b(1),
                1
            )
        }
        3 -> {
            val impl = first as AdbSettingsServiceDelegate
            val scope = second as LifecycleCoroutineScopeImpl
            FlowKt.F(
                FlowKt.c(impl.settingsProvider.get().settingsFlow(), -1),
                scope,
                SharingStarted.Companion.b(1),
                1
            )
        }
        4 -> {
            val impl = (first as AllowAppOps)
            val packageName = second as String
            // getPackageInfo throws NameNotFoundException for a package that is not installed. A
            // package that declares no permissions yields null, which is turned into an empty
            // array so callers can iterate without a null check.
            impl.packageManager
                .getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)
                .requestedPermissions ?: emptyArray<String>()
        }
        5 -> {
            val impl = (first as AllowAppOpsAgenda)
            val packageName = second as String
            // Same as branch 4, but the PackageManager is reached through one more getter on the
            // agenda's holder.
            impl.packageManager.getPackageManager()
                .getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)
                .requestedPermissions ?: emptyArray<String>()
        }
        6 -> {
            val adapter = first as AppEntryPointListAdapter
            val entryPoint = second as ResolvedAppEntryPoint
            // The activity is taken from the adapter's host, so the launch uses that activity as
            // the context for startActivity and for the error toast.
            val context = adapter.host.activity as AppEntryPointListActivity
            // NEW_TASK is added, so the target component opens in its own task. A missing or
            // non-exported component throws, and the catch below handles it.
            try {
                context.startActivity(
                    Intent(Intent.ACTION_MAIN)
                        .addCategory(Intent.CATEGORY_LAUNCHER)
                        .setComponent(entryPoint.componentName)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            } catch (e: Exception) {
                val tree = Timber
                // The Timber priority of 6 is the same value as Log.ERROR. The exception text is
                // also shown to the user as a long toast, so a failed launch is visible and not
                // only logged.
                if (tree.isLoggable(Log.ERROR, null)) {
                    tree.log(6, null, e, null)
                }
                Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show()
            }
            Unit
        }
        7 -> {
            val impl = first as BatteryInfoProviderServiceDelegate
            val scope = second as LifecycleCoroutineScopeImpl
            val flow = impl.batteryInfoProvider.get().batteryFlow()
            FlowKt.F(
                FlowKt.c(`BatteryInfoProviderServiceDelegate$batteryData_delegate$lambda$0$$inlined$map$1`(flow), -1),
                scope,
                SharingStarted.Companion.b(1),
                1
            )
        }
        8 -> {
            val impl = first as BrightnessManagerServiceDelegate
            val scope = second as LifecycleCoroutineScopeImpl
            val flow = impl.brightnessManager.get().brightnessFlow()
            FlowKt.F(
                FlowKt.c(`BrightnessManagerServiceDelegate$brightnessFlow_delegate$lambda$0$$inlined$map$1`(flow), -1),
                scope,
                SharingStarted.Companion.b(1),
                1
            )
        }
        9 -> {
            val impl = first as BrightnessTimerServiceDelegate
            val scope = second as LifecycleCoroutineScopeImpl
            val data = (impl.timerProvider.get() as BrightnessTimerImpl).dataStore.data
            FlowKt.F(
                FlowKt.c(`BrightnessTimerServiceDelegate$rulesFlow_delegate$lambda$0$$inlined$map$1`(data), -1),
                scope,
                SharingStarted.Companion.b(1),
                1
            )
        }
        10 -> {
            val crypto = second as ConscryptSecretCrypto
            val context = first as Context
            // A failure to install the provider is swallowed, so the support check below runs
            // whatever the install outcome. The branch returns only that Boolean.
            runCatching {
                ProviderInstaller.install(context, null)
            }
            crypto.backend.isSupported()
        }
        11 -> {
            val impl = first as ContentPowerServiceDelegate
            val scope = second as LifecycleCoroutineScopeImpl
            FlowKt.F(
                FlowKt.c((impl.contentPowerProvider.get() as InMemoryContentPower).stateFlow, -1),
                scope,
                SharingStarted.Companion.b(1),
                1
            )
        }
        12 -> {
            val impl = first as DebugServiceDelegate
            val scope = second as LifecycleCoroutineScopeImpl
            FlowKt.F(
                FlowKt.c((impl.debugProvider.get() as InMemoryDebug).stateFlow, -1),
                scope,
                SharingStarted.Companion.b(1),
                1
            )
        }
        13 -> {
            val impl = first as DisplayPowerServiceDelegate
            val scope = second as LifecycleCoroutineScopeImpl
            FlowKt.F(
                FlowKt.c(impl.powerProvider.get().powerFlow(), -1),
                scope,
                SharingStarted.Companion.b(1),
                1
            )
        }
        14 -> {
            val serialName = second as String
            val serializer = first as EnumSerializer<Enum<*>>
            // If serializer.b is non-null it is returned unchanged. Otherwise a new EnumDescriptor
            // is built, sized to the constant count, and each constant's name is passed with false
            // to l in array order; an enum with zero constants gives a descriptor of size 0.
            serializer.b ?: EnumDescriptor(serialName, serializer.a.size).apply {
                serializer.a.forEach { value ->
                    l(value.name, false)
                }
            }
        }
        15 -> {
            val impl = first as EnvironmentManagerServiceDelegate
            val scope = second as LifecycleCoroutineScopeImpl
            FlowKt.F(
                FlowKt.c(impl.environmentReader.get().environmentFlow(), -1),
                scope,
                SharingStarted.Companion.b(1),
                1
            )
        }
        16 -> {
            val impl = first as PrivilegedLauncherGetter
            val filter = second as LauncherFilter
            // The launchers flow is mapped together with the filter, and the result is passed to
            // FlowKt.l instead of the FlowKt.F path the service branches use.
            val launchers = impl.getLaunchers()
            FlowKt.l(
                `FilterPrivilegedLauncherGetter$highPriorityPrivilegedLaunchers_delegate$lambda$0$$inlined$map$1`(
                    launchers,
                    filter
                )
            )
        }
        17 -> {
            val connection = first as Http2Connection
            val stream = second as Http2Stream
            // If connection.c.b throws IOException, the failure is logged with the connection's q
            // value, and the stream is then sent PROTOCOL_ERROR through stream.e. A second
            // IOException from that call is ignored, so this branch never throws IOException.
            try {
                connection.c.b(stream)
            } catch (e: IOException) {
                Platform.a.k("Http2Connection.Listener failure for ${connection.q}", 4, e)
                try {
                    stream.e(ErrorCode.PROTOCOL_ERROR, e)
                } catch (ignored: IOException) {
                }
            }
            Unit
        }
        18 -> {
            val reader = first as Http2Connection.ReaderRunnable
            val settings = second as Settings
            val newPeerSettings = Ref.ObjectRef<Settings>()
            val connection = reader.`this$0`
            val delta: Long
            var streamsToNotify: Array<Http2Stream>? = null
            // Lock order is connection.Y1 first, then the connection. The Y1 lock stays held while
            // Y1.a receives the new settings, so the settings are stored and passed on before any
            // other holder of that lock can run.
            synchronized(connection.Y1) {
                synchronized(connection) {
                    // Merge the current peer settings with the received ones.
                    val peerSettings = connection.T1
                    val merged = Settings()
                    // Both loops walk indexes 0 to 9. Each index whose bit is set in a mask is
                    // copied through merged.b, and received values are applied second, so they
                    // win. For example, a peer mask of 0b0101 and a received mask of 0b0100 copy
                    // index 0 from the peer and index 2 from the received settings.
                    for (i in 0 until 10) {
                        if (((1 shl i) and peerSettings.a) != 0) {
                            merged.b(i, peerSettings.b[i])
                        }
                    }
                    for (i in 0 until 10) {
                        if (((1 shl i) and settings.a) != 0) {
                            merged.b(i, settings.b[i])
                        }
                    }
                    newPeerSettings.element = merged
                    // For example, if merged.a() is 100 and the old a() is 60, delta is 40.
                    // Streams are collected only when delta is non-zero and the connection's d map
                    // is not empty.
                    delta = merged.a().toLong() - peerSettings.a()
                    if (delta != 0L && connection.d.isNotEmpty()) {
                        streamsToNotify = connection.d.values.toTypedArray()
                    }
                    // The Ref, not the Settings value, is passed to the kind-19 runner, so that
                    // task reads the merged settings stored just above when it runs on the L1
                    // queue.
                    connection.T1 = newPeerSettings.element
                    TaskQueue.c(
                        connection.L1,
                        "${connection.q} onSettings",
                        0L,
                        DelegateTaskRunner(connection, 19, newPeerSettings),
                        6
                    )
                }

                try {
                    connection.Y1.a(newPeerSettings.element)
                } catch (e: IOException) {
                    // If Y1.a fails, the connection is closed through connection.a with
                    // PROTOCOL_ERROR for both codes, instead of the exception escaping this task.
                    connection.a(ErrorCode.PROTOCOL_ERROR, ErrorCode.PROTOCOL_ERROR, e)
                }
            }

            // Streams are updated after both connection locks are released, each under its own
            // monitor. notifyAll wakes threads waiting on a stream only when delta grew, because a
            // negative change frees nothing for a waiter.
            streamsToNotify?.forEach {
                synchronized(it) {
                    it.e += delta
                    if (delta > 0L) {
                        (it as java.lang.Object).notifyAll()
                    }
                }
            }
            Unit
        }
        19 -> {
            val connection = first as Http2Connection
            val newPeerSettings = second as Ref.ObjectRef<*>
            // Runs on the connection's queue after branch 18 and passes that branch's merged
            // settings, read from the shared Ref, to connection.c.a.
            connection.c.a(connection, newPeerSettings.element as Settings)
            Unit
        }
        20 -> {
            val descriptor = first as SerialDescriptor
            val json = second as Json
            // Builds a map from each alias to the index of the element that declares it, using
            // only the first JsonNames annotation on each element.
            val names = LinkedHashMap<String, Int>()
            JsonNamesMapKt.d(descriptor, json)
            val elementsCount = descriptor.f()
            for (i in 0 until elementsCount) {
                val jsonNames = descriptor.i(i).filterIsInstance<JsonNames>().firstOrNull()
                if (jsonNames != null) {
                    for (alias in jsonNames.names) {
                        // The message says enum value when descriptor.e() equals
                        // SerialKind.ENUM.a, and property otherwise.
                        val entity = if (descriptor.e() == SerialKind.ENUM.a) "enum value" else "property"
                        // Any alias that repeats throws, whether it repeats across two elements or
                        // within one element. For example, element 0 with names a and b and
                        // element 1 with name b fails on b, and the message names elements 1 and
                        // 0.
                        if (names.containsKey(alias)) {
                            val message = "The suggested name '$alias' for $entity ${descriptor.g(i)} is already one of the names for $entity ${descriptor.g(names.getValue(alias))} in $descriptor"
                            throw JsonDecodingException(JsonExceptionsKt.c(-1, message, null, null, null), message)
                        }
                        names[alias] = i
                    }
                }
            }
            // When no element has aliases, the shared emptyMap is returned instead of the empty
            // LinkedHashMap.
            if (names.isEmpty()) emptyMap() else names
        }
        21 -> {
            val impl = first as KioskManagerServiceDelegate
            val scope = second as LifecycleCoroutineScopeImpl
            FlowKt.F(
                FlowKt.c(impl.kioskManager.get().kioskFlow(), -1),
                scope,
                SharingStarted.Companion.b(1),
                1
            )
        }
        22 -> {
            val impl = first as NtpManagerServiceDelegate
            val scope = second as LifecycleCoroutineScopeImpl
            FlowKt.F(
                FlowKt.c(impl.ntpManager.get().ntpFlow(), -1),
                scope,
                SharingStarted.Companion.b(1),
                1
            )
        }
        23 -> {
            val name = first as String
            val objectSerializer = second as ObjectSerializer<*>
            // Builds an object descriptor with the given name and no element descriptors, and
            // IndexedLambda of kind 4 keeps a reference to the object serializer.
            SerialDescriptorsKt.c(
                name,
                StructureKind.OBJECT.a,
                arrayOf<SerialDescriptor>(),
                IndexedLambda(4, objectSerializer)
            )
        }
        24 -> {
            val impl = first as OrientationLockServiceDelegate
            val scope = second as LifecycleCoroutineScopeImpl
            val flow = impl.orientationLock.get().orientationFlow()
            FlowKt.F(
                FlowKt.c(`OrientationLockServiceDelegate$orientationFlow_delegate$lambda$0$$inlined$map$1`(flow), -1),
                scope,
                SharingStarted.Companion.b(1),
                1
            )
        }
        25 -> {
            val impl = first as PackageListServiceDelegate
            val scope = second as LifecycleCoroutineScopeImpl
            // Unlike the other service branches, the mapped flow goes to FlowKt.F directly, with
            // no FlowKt.c step.
            val packages = (impl.packageList.get() as AndroidPackageList).packagesFlow
            FlowKt.F(
                `PackageListServiceDelegate$packagesFlow_delegate$lambda$0$$inlined$map$1`(packages),
                scope,
                SharingStarted.Companion.b(1),
                1
            )
        }
        26 -> {
            val context = first as Context
            val resources = second as Resources
            with(PackageWebViewFactoryImpl) {
                ContextImplR.setResources(context, resources)
            }
            Unit
        }
        27 -> {
            val downloader = first as ParallelDownloader
            val download = second as ParallelDownloader.LazyDownload
            ParallelDownloader.runDownload(downloader, download)
            Unit
        }
        28 -> {
            val impl = first as PinManagerServiceDelegate
            val scope = second as LifecycleCoroutineScopeImpl
            // The pin flow is passed unmapped and without FlowKt.c.
            FlowKt.F(
                impl.pinManagerProvider.get().pinFlow(),
                scope,
                SharingStarted.Companion.b(1),
                1
            )
        }
        else -> {
            // Any kind outside 0 to 28, negative values included, lands here and expects a Context
            // and a PowerManager.
            val context = first as Context
            val powerManager = second as PowerManager
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            val isApkFreshlyInstalled: Boolean
            // Equal first-install and last-update times are treated as a fresh install, meaning no
            // update has happened since install.
            if (packageInfo.firstInstallTime != packageInfo.lastUpdateTime) {
                isApkFreshlyInstalled = false
            } else {
                isApkFreshlyInstalled = true
            }
            when {
                // A screen that is on gives On. With the screen off, a fresh install still gives
                // On, and every other case gives Off(false).
                powerManager.isScreenOn -> ScreenState.On
                isApkFreshlyInstalled -> {
                    ScreenState.On
                }
                else -> ScreenState.Off(false)
            }
        }
    }
}
