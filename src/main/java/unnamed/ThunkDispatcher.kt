/*
 * Implements one parameterless callback type that holds an integer kind and one captured object,
 * and on each invoke dispatches on the kind to run one of many unrelated small bodies. These
 * bodies build view-model factories, probe device and platform features, create lock files, pick
 * the first usable manager from a candidate list, and close or cancel network objects. Each branch
 * casts the captured object to the type it expects, so kind and captured value must be paired
 * correctly when an instance is made; a mismatch fails with ClassCastException only when invoke
 * runs.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import android.provider.Settings
import android.util.Log
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.viewmodel.ViewModelInitializer
import io.torronix.cc.R
import io.torronix.vendor.philips.sugarcane.menu.MenuAdvancedOptionFun
import io.torronix.vendor.philips.sugarcane.menu.MenuPictureFun
import java.io.Closeable
import java.io.File
import java.io.IOException
import kotlin.collections.CollectionsKt
import kotlin.jvm.internal.Ref
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.descriptors.withContext
import kotlinx.serialization.json.JsonElementKt
import kotlinx.serialization.json.JsonObject
import okhttp3.internal.closeQuietly
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.ws.RealWebSocket
import okhttp3.internal.ws.WebSocketWriter
import okio.ByteString.Companion.toByteString
import org.xmlpull.v1.XmlPullParser
import sos.agenda.cc.permissions.FakeActivity
import sos.agenda.cc.permissions.GrantPostNotificationPermissionAgenda
import sos.cc.action.device.power.PerformPowerAction
import sos.cc.admin.locktask.manager.LockTaskManager
import sos.cc.admin.locktask.manager.PickingLockTaskManager
import sos.cc.app.main.MainProcess
import sos.cc.demo.LazyRemoteIdentityManager
import sos.cc.extra.image.hash.aidl.ImageHasherManagerServiceDelegate
import sos.cc.extra.image.hash.aidl.`ImageHasherManagerServiceDelegate$binder$1`
import sos.cc.extra.image.hash.android.ImageHasherManagerService
import sos.cc.socket.OutgoingActionBufferImpl
import sos.cc.ui.legal.eula.EulaActivity
import sos.cc.ui.legal.eula.EulaViewModel
import sos.cc.ui.update.local.LocalUpdateDialogFragment
import sos.cc.ui.update.local.LocalUpdateViewModel
import sos.cc.ui.update.online.OnlineUpdateDialogFragment
import sos.cc.ui.update.online.OnlineUpdateViewModel
import sos.control.brightness.philips.sugarcane.PhilipsSugarcaneBrightnessManager
import sos.control.ethernet.adapter.tpv.KitkatTpvEthernetEnabled
import sos.control.lock.ir.IrLockManager
import sos.control.lock.ir.PickingIrLockManager
import sos.control.power.display.philips.powersave.MenuPowerSaveManager
import sos.control.secrets.android.hybrid.MultiProcessCoordinator
import sos.extra.cacert.bundle.android.NetworkSecurityConfigCaCertBundle
import sos.extra.cacert.bundle.android.NetworkSecurityConfigParser
import sos.extra.cacert.bundle.android.ResourceCaCertBundle
import sos.extra.launchintent.FrontDoor
import sos.extra.localintentreceiver.LocalIntentReceiver
import sos.extra.permission.manager.UnsafePermissionChecker
import sos.id.wlanmac.android.HasWifiManager
import sos.identity.aidl.RemoteIdentityManager
import sos.platform.action.PendingResult
import timber.log.Timber

/**
 * Holds no mutable state, so one instance can be invoked repeatedly; whether repeated calls are
 * harmless depends on the branch, for example the lock-file branches reuse an existing file while
 * the power branch enqueues a new action each time.
 */
class ThunkDispatcher(
    val kind: Int,
    val captured: Any?
) : Function0<Any?> {
    override fun invoke(): Any? {
        // Branches that only have side effects return Unit explicitly so that every branch yields
        // a value of type Any?.
        return when (this.kind) {
            // The factory knows only EulaViewModel; asking it for any other view-model class
            // fails, and the captured activity is handed to the initializer lambda that builds the
            // model.
            0 -> ViewModelProvider.Factory.from(
                ViewModelInitializer(EulaViewModel::class.java, FactoryThunk(22, this.captured as EulaActivity))
            )
            1 -> FrontDoor.`resolveLaunchIntent$lambda$2`(this.captured as FrontDoor)
            2 -> FakeActivity((this.captured as GrantPostNotificationPermissionAgenda).context)
            // Yields true when the application context returns a wifi system service, and false
            // when the lookup gives null.
            3 -> (this.captured as HasWifiManager).context.applicationContext.getSystemService("wifi") != null
            4 -> {
                val connection = this.captured as Http2Connection
                // An IOException from this call is caught here, so this branch returns Unit
                // instead of throwing; the exception is passed on together with PROTOCOL_ERROR
                // given as both codes.
                try {
                    connection.Y1.o(2, 0, false)
                } catch (e: IOException) {
                    val code = ErrorCode.PROTOCOL_ERROR
                    connection.a(code, code, e)
                }
                Unit
            }
            5 -> {
                val service = this.captured as ImageHasherManagerService
                // The lifecycle scope is cancelled when the service's lifecycle is destroyed, so
                // coroutines the delegate starts in it end with the service.
                val scope = service.lifecycle.coroutineScope
                ImageHasherManagerServiceDelegate(UnsafePermissionChecker, scope, service.imageHasherManager)
            }
            6 -> `ImageHasherManagerServiceDelegate$binder$1`.`asBinder$lambda$2`(this.captured as ImageHasherManagerServiceDelegate)
            // getValue throws NoSuchElementException when the object has no "recipients" key, so
            // this branch requires that key.
            7 -> JsonElementKt.g(CollectionsKt.V(JsonElementKt.f((this.captured as JsonObject).getValue("recipients"))))
            8 -> {
                val factory = this.captured as KitkatTpvEthernetEnabled.Factory
                // Probes the hidden pre-Lollipop ethernet APIs; any failure means they are unavailable.
                val result = runCatching {
                    val sdkInt = Build.VERSION.SDK_INT
                    // check throws IllegalStateException from API 21 upward, e.g. SDK 19 passes
                    // and SDK 21 fails with "SDK_INT 21 >= 21", which makes the result a failure.
                    check(sdkInt < 21) { "SDK_INT $sdkInt >= 21" }
                    val booleanType = Boolean::class.javaPrimitiveType
                    factory.ethernetManager.javaClass.getMethod("setEthernetEnabled", booleanType).returnType == booleanType
                    factory.ethernetManager.javaClass.fields.asSequence()
                        .filter(PredicateThunk(5))
                        .filter(PredicateThunk(6))
                        .toList()
                        .isEmpty()
                    val trackerClass = Class.forName("android.net.EthernetDataTracker")
                    trackerClass.getMethod("enableEthIface")
                    trackerClass.getMethod("disableEthIface")
                    Settings.Secure::class.java.getField("ETHERNET_ON").get(null) == "ethernet_on"
                }
                // A failed probe is not an error here; it is only logged at verbose priority 2,
                // and only when a tree accepts that priority.
                val error = result.exceptionOrNull()
                if (error != null) {
                    val tree = Timber
                    if (tree.isLoggable(Log.VERBOSE, null)) {
                        tree.log(2, null, null, error.toString())
                    }
                }
                result.isSuccess
            }
            9 -> this.captured
            // Wraps the captured service flow in a new RemoteIdentityManager on each invoke.
            10 -> RemoteIdentityManager((this.captured as LazyRemoteIdentityManager).serviceFlow)
            11 -> (this.captured as LocalIntentReceiver).result
            12 -> ViewModelProvider.Factory.from(
                ViewModelInitializer(LocalUpdateViewModel::class.java, FactoryThunk(27, this.captured as LocalUpdateDialogFragment))
            )
            13 -> {
                (this.captured as MainProcess.Dependencies).restarter.restartApplication(false)
                Unit
            }
            // createPackageContext throws NameNotFoundException when that package is not
            // installed; the two flags let the returned context load the package's own code.
            14 -> MenuAdvancedOptionFun(
                (this.captured as MenuPowerSaveManager).context.createPackageContext(
                    "com.tpv.app.tpvmenu",
                    Context.CONTEXT_INCLUDE_CODE or Context.CONTEXT_IGNORE_SECURITY
                )
            )
            15 -> {
                // The lock file sits beside the coordinated file, e.g. "/data/x/store" becomes
                // "/data/x/store.lock".
                val file = File((this.captured as MultiProcessCoordinator).file.absolutePath + ".lock")
                // canonicalFile resolves relative parts before the parent is taken; parentFile is
                // null only for a path with no parent, and then no directories are made.
                val parentFile = file.canonicalFile.parentFile
                if (parentFile != null) {
                    // mkdirs also returns false when the directories already exist, so the outcome
                    // is judged by isDirectory instead.
                    parentFile.mkdirs()
                    if (!parentFile.isDirectory) {
                        Failures.raise("Unable to create parent directories of $file")
                        // Reached only if Failures.raise returns; the thunk then gives null
                        // instead of a File.
                        return null
                    }
                }
                if (!file.exists()) {
                    // Creating the file only when it is missing keeps repeated calls harmless; an
                    // existing lock file is reused.
                    file.createNewFile()
                }
                file
            }
            16 -> {
                // Same steps as the branch above, for the coordinator in the webview update
                // package.
                val file = File((this.captured as sos.agenda.cc.webview.update.MultiProcessCoordinator).file.absolutePath + ".lock")
                val parentFile = file.canonicalFile.parentFile
                if (parentFile != null) {
                    parentFile.mkdirs()
                    if (!parentFile.isDirectory) {
                        Failures.raise("Unable to create parent directories of $file")
                        return null
                    }
                }
                if (!file.exists()) {
                    file.createNewFile()
                }
                file
            }
            17 -> {
                val bundle = this.captured as NetworkSecurityConfigCaCertBundle
                val resources = bundle.resources
                // use closes the XML parser after parsing, including when parsing throws.
                val certificates = resources.getXml(R.xml.sos_network_security_config).use {
                    NetworkSecurityConfigParser.parse(it)
                }
                val resourceBundle = ResourceCaCertBundle(resources, certificates)
                // The bundle's dispatcher is copied onto the new resource bundle, so both do their
                // I/O on the same dispatcher.
                resourceBundle.ioDispatcher = bundle.ioDispatcher
                resourceBundle
            }
            18 -> ViewModelProvider.Factory.from(
                ViewModelInitializer(OnlineUpdateViewModel::class.java, CreatorThunk(5, this.captured as OnlineUpdateDialogFragment))
            )
            19 -> {
                val next = (this.captured as XmlPullParser).next()
                // Returns the next event code, or null at END_DOCUMENT, so the end of the document
                // can stop a loop that runs until null.
                if (next != XmlPullParser.END_DOCUMENT) next else null
            }
            20 -> {
                val info = this.captured as PackageInfo
                // Throws NullPointerException when the package info has no signatures and
                // NoSuchElementException when the array is empty; only the first signature is
                // hashed.
                val bytes = info.signatures!!.first().toByteArray()
                // The SHA-256 digest is always 32 bytes long.
                bytes.toByteString().sha256()
            }
            21 -> {
                val action = this.captured as PerformPowerAction
                // The power action's pending result is turned into a platform action, and that
                // action is enqueued under its own type.
                val platformAction = PendingResult.toPlatformAction(action.pendingResult)
                (action.outgoingActionBuffer as OutgoingActionBufferImpl).enqueue(platformAction.type, platformAction)
                Unit
            }
            22 -> MenuPictureFun(
                (this.captured as PhilipsSugarcaneBrightnessManager).context.createPackageContext(
                    "com.tpv.app.tpvmenu",
                    Context.CONTEXT_INCLUDE_CODE or Context.CONTEXT_IGNORE_SECURITY
                )
            )
            23 -> {
                // The sequence is lazy, so candidates after the first available manager are
                // neither mapped nor checked.
                for (element in (this.captured as PickingIrLockManager).candidates.asSequence().map(MapperThunk(1))) {
                    val manager = element as IrLockManager
                    if (!manager.isAvailable()) {
                        continue
                    }
                    val tree = Timber
                    if (tree.isLoggable(Log.DEBUG, null)) {
                        tree.log(3, null, null, "\ud83d\udc49 Picked $manager.")
                    }
                    return manager
                }
                // Reached only when no candidate is available; the thrown message matches the one
                // from the standard first-with-predicate call.
                throw NoSuchElementException("Sequence contains no element matching the predicate.")
            }
            24 -> {
                // Same selection as the IR lock branch, but canControl decides which lock-task
                // manager is picked.
                for (element in (this.captured as PickingLockTaskManager).candidates.asSequence().map(MapperThunk(2))) {
                    val manager = element as LockTaskManager
                    if (!manager.canControl()) {
                        continue
                    }
                    val tree = Timber
                    if (tree.isLoggable(Log.DEBUG, null)) {
                        tree.log(3, null, null, "\ud83d\udc49 Picked $manager.")
                    }
                    return manager
                }
                throw NoSuchElementException("Sequence contains no element matching the predicate.")
            }
            25 -> {
                val serializer = this.captured as PolymorphicSerializer<*>
                // The descriptor has a fixed serial name and the OPEN polymorphic kind;
                // withContext then ties it to the serializer's base class.
                buildSerialDescriptor(
                    "kotlinx.serialization.Polymorphic",
                    PolymorphicKind.OPEN,
                    builder = CreatorThunk(7, serializer)
                ).withContext(serializer.baseClass)
            }
            // Blocks the calling thread until the process exits and returns its exit code.
            26 -> (this.captured as Process).waitFor()
            27 -> {
                (this.captured as WebSocketWriter).closeQuietly()
                Unit
            }
            28 -> {
                ((this.captured as Ref.ObjectRef<*>).element as Closeable).closeQuietly()
                Unit
            }
            else -> {
                (this.captured as RealWebSocket).cancel()
                Unit
            }
        }
    }
}
