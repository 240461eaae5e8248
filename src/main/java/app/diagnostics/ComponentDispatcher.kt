/*
 * Implements many single-method callback interfaces in one class whose only state is the integer
 * kind fixed at construction. Each kind-dependent method switches on it, and any value without a
 * case falls to the else branch. The branches cover turning crash reports into bytes, handing out
 * executors, building ADB event listeners, reporting app SDK levels, installer and form factor as
 * strings, and choosing zip alignment. Methods without a switch behave the same for every kind.
 */
package app.diagnostics

import android.content.Context
import android.os.Build

import androidx.activity.result.ActivityResultCallback

import com.android.tools.build.apkzlib.utils.IOExceptionFunction
import com.android.tools.build.apkzlib.zip.AlignmentRule
import com.android.tools.build.apkzlib.zip.CompressionResult
import com.android.tools.build.apkzlib.zip.StoredEntry
import com.google.android.datatransport.Transformer
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.material.textfield.TextInputLayout
import com.google.common.base.Function
import com.google.common.base.Supplier
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.ComponentRegistrarProcessor
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.concurrent.UiExecutor
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.platforminfo.LibraryVersionComponent

import java.nio.charset.Charset
import java.util.concurrent.ScheduledExecutorService

import sos.adb.EventListener
import sos.adb.socket.RealAdbSocket
import sos.cc.injection.`AdbModule$Companion$logAdbMessages$1$1`

import timber.log.Timber

import wf25e.com.geephon.geephonapi.IServicesReadyListener

/**
 * Shared implementation of several callback interfaces; [kind] selects which behaviour applies.
 */
class ComponentDispatcher(val kind: Int) :
    IServicesReadyListener, AlignmentRule,
    IOExceptionFunction<Any?, Any?>, Function<Any?, Any?>, TransportScheduleCallback,
    io.reactivex.functions.Function<Any?, Any?>, EventListener.Factory,
    TextInputLayout.LengthCounter, Supplier<Any?>, LibraryVersionComponent.VersionExtractor<Context>,
    ComponentRegistrarProcessor, Deferred.DeferredHandler<Any?>, ComponentFactory<Any?>, Transformer<Any?, Any?>,
    ActivityResultCallback<Boolean> {

    /**
     * Yields kind 6 and keeps neither entry; no switch has a case for 6, so every kind-dependent
     * method takes its else branch.
     */
    constructor(entry: StoredEntry, otherEntry: StoredEntry) : this(6)

    /**
     * Kind 24 also matches no case, so this instance behaves like the kind-6 one everywhere.
     */
    constructor(listener: CrashlyticsRemoteConfigListener) : this(24)

    private fun ignoreProvider(provider: Provider<*>) {
    }

    /**
     * Kind 4 reads b from a CompressionResult, 10 wraps a Throwable in a failed Result, and any
     * other kind treats o as a CrashlyticsReport; an argument of another type throws
     * ClassCastException.
     */
    override fun a(o: Any?): Any? = when (kind) {
        4 -> (o as CompressionResult).b
        10 -> Result.failure<Any?>(o as Throwable)
        else -> {
            val report = o as CrashlyticsReport
            // The string produced for the report is returned as UTF-8 bytes.
            CrashlyticsReportJsonTransform.a.a(report).toByteArray(Charset.forName("UTF-8"))
        }
    }

    override fun b(registrar: ComponentRegistrar): List<Component<*>> =
        registrar.components

    // The permission result is not used.
    override fun c(result: Boolean?) {
    }

    /**
     * Kinds 20 to 22 each cast a different ExecutorsRegistrar field's value to
     * ScheduledExecutorService, 23 returns the UI executor, and any other kind passes the
     * container to TransportRegistrar.
     */
    override fun d(container: ComponentContainer): Any? = when (kind) {
        20 -> ExecutorsRegistrar.a.get() as ScheduledExecutorService
        21 -> ExecutorsRegistrar.c.get() as ScheduledExecutorService
        22 -> ExecutorsRegistrar.b.get() as ScheduledExecutorService
        23 -> UiExecutor.INSTANCE
        else -> TransportRegistrar.a(container)
    }

    override fun e(provider: Provider<Any?>) {
        when (kind) {
            19 -> return
            else -> {
                provider.get()!!
                throw ClassCastException()
            }
        }
    }

    /**
     * Kind 11 gives the no-op listener; otherwise each socket gets a Timber tree tagged with its
     * own toString, so log lines from different sockets stay apart.
     */
    override fun create(socket: RealAdbSocket): EventListener = when (kind) {
        11 -> EventListener.NONE
        else -> {
            val tree = Timber.tagged(socket.toString())
            `AdbModule$Companion$logAdbMessages$1$1`(tree)
        }
    }

    override fun g(): Any? = throw NullPointerException()

    override fun get(): Any? {
        throw IllegalStateException()
    }

    /**
     * Every branch dereferences context with !!, so a null context throws NullPointerException
     * whatever the kind; unavailable values come back as an empty string.
     */
    override fun h(context: Context?): String = when (kind) {
        14 -> getTargetAndroidApiVersion(context)
        15 -> androidApiVersionMin(context)
        16 -> capability(context)
        else -> {
            val installerPackageName = context!!.packageManager.getInstallerPackageName(context.packageName)
            if (installerPackageName != null) FirebaseCommonRegistrar.a(installerPackageName) else ""
        }
    }

    private fun getTargetAndroidApiVersion(context: Context?): String {
        val info = context!!.applicationInfo
        return info?.targetSdkVersion?.toString() ?: ""
    }

    private fun androidApiVersionMin(context: Context?): String {
        val info = context!!.applicationInfo
        // ApplicationInfo.minSdkVersion exists only from API level 24 (0x18), so older devices and
        // a null applicationInfo both give an empty string.
        return if (info != null && android.os.Build.VERSION.SDK_INT >= 0x18) {
            info.minSdkVersion.toString()
        } else {
            ""
        }
    }

    // Device form factor derived from the system features.
    private fun capability(context: Context?): String {
        val sdk = android.os.Build.VERSION.SDK_INT
        val pm = context!!.packageManager
        // Checks run in order and the first match wins, so a device reporting both television and
        // watch features gives "tv"; an automotive device on API level 22 gives "" because 22 is
        // below 0x17.
        return when {
            pm.hasSystemFeature("android.hardware.type.television") -> "tv"
            sdk >= 0x14 && pm.hasSystemFeature("android.hardware.type.watch") -> "watch"
            sdk >= 0x17 && pm.hasSystemFeature("android.hardware.type.automotive") -> "auto"
            sdk >= 0x1a && pm.hasSystemFeature("android.hardware.type.embedded") -> "embedded"
            else -> ""
        }
    }

    override fun i(e: Exception?) {
    }

    // .so files are aligned to 4096 bytes.
    override fun j(path: String): Int = when (kind) {
        // Kind 1 asks for 4 for every path, .so files included; otherwise "lib/x86/libfoo.so"
        // gives 4096 and "classes.dex" gives 1.
        1 -> 4
        else -> if (path.endsWith(".so")) 0x1000 else 1
    }
}
