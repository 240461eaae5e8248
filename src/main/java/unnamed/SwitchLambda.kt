/*
 * Runs one of many small actions, chosen by the case index fixed at construction, on the captured
 * state object and the single argument passed to invoke. Most cases copy fields of an action
 * object into a kotlinx.serialization JSON or descriptor builder and return Unit. The rest turn
 * binders into service interfaces, look up or rebuild values, dispose a resource or advance a zip
 * stream. Each index must be paired with a state and an item of the types that case casts to, or
 * the cast throws ClassCastException; any unmatched index, including a negative one, falls through
 * to the zip-stream case.
 */
package unnamed

import android.content.ComponentName
import android.content.Intent
import android.os.IBinder
import android.os.IInterface
import android.util.Log
import android.widget.Toast

import io.reactivex.disposables.Disposable
import io.torronix.cc.vendor.tpv.scalar.IScalarService
import io.torronix.cc.vendor.tpv.scalar.ScalarInvocationHandler
import io.torronix.cc.vendor.tpv.scalar.ScalarManager
import io.torronix.vendor.novastar.systemsdk.NovastarSystemSdk

import java.lang.reflect.Proxy
import java.util.zip.ZipInputStream

import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.TripleSerializer
import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

import nova.system.sdk.inter.core.INovaSystem

import sos.assignment.DisplayName
import sos.assignment.Verification
import sos.cc.action.assignment.UpdateDevice
import sos.cc.action.assignment.UpdateLocation
import sos.cc.action.assignment.UpdateOrganization
import sos.cc.action.assignment.UpdateOrganizationTags
import sos.cc.action.assignment.VerificationHashCreated
import sos.cc.action.device.UpdateDeviceInfo
import sos.cc.action.device.firmware.NotifyDeviceFirmwareType
import sos.cc.action.device.firmware.NotifyDeviceVersion
import sos.cc.action.device.screenshot.SaveTakenScreenshot
import sos.cc.action.device.telemetry.UpdateDeviceTelemetryRecord
import sos.cc.action.device.temperature.RecordTemperature
import sos.cc.ui.status.ResolvedActivityInfo
import sos.cc.ui.status.StatusActivity
import sos.cc.ui.troubleshooting.TroubleshootingDialogFragment
import sos.cc.ui.troubleshooting.TroubleshootingViewModel
import sos.cc.ui.update.online.OnlineUpdateDialogFragment
import sos.cc.ui.update.online.OnlineUpdateViewModel
import sos.control.ethernet.adapter.RunnerEthernetCarrier
import sos.dev.options.DeveloperOption
import sos.info.packages.PackageFlag

import timber.log.Timber

/**
 * Function object that runs the action selected by [caseIndex] on [state] and the given item.
 */
class SwitchLambda(val caseIndex: Int, val state: Any?): (Any?) -> Any? {
    /**
     * Builder-filling and side-effect cases return Unit and the others return a computed value;
     * cases 5, 10, 14, 19, 24, 26, 27 and the default ignore the item entirely.
     */
    override fun invoke(item: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                item as JsonObjectBuilder
                val state = (state as NotifyDeviceFirmwareType)
                item.put("firmwareType", state.firmwareType)
                Unit
            }
            1 -> {
                item as JsonObjectBuilder
                val state = (state as NotifyDeviceVersion)
                item.put("deviceUid", state.deviceUid)
                item.put("version", state.version)
                Unit
            }
            2 -> {
                item as JsonArrayBuilder
                // Each flag is written as a JSON string of its name property, in the iterable's
                // iteration order, so the array is empty when the collection is.
                for (packageFlag in state as Iterable<PackageFlag>) {
                    item.add(JsonPrimitive(packageFlag.name))
                }
                Unit
            }
            3 -> {
                item as IBinder
                val state = (state as NovastarSystemSdk)
                val interfaceDescriptor = item.interfaceDescriptor
                // Only a binder whose descriptor names the Novastar system interface is accepted;
                // a null or different descriptor takes the else branch and yields null after the
                // mismatch is reported.
                if ("nova.system.sdk.inter.core.INovaSystem" == interfaceDescriptor) {
                    // The death recipient keeps the SDK instance so it can react when the remote
                    // process dies; it is linked before any callback is registered.
                    item.linkToDeath(NovastarDeathRecipient(state), 1)
                    val iNovaSystem = INovaSystem.Stub.asInterface(item)
                    iNovaSystem?.run {
                        registerCallback(state.callback)
                        // compareAndSet moves the process-wide flag from false to true at most
                        // once, so only the first binder handled in this process is returned as
                        // the interface.
                        if (!NovastarSystemSdk.callbackRegistered.compareAndSet(false, true)) {
                            Errors.illegalState("Novastar System SDK allows only one callback per process.")
                            null
                        } else {
                            iNovaSystem
                        }
                    }
                } else {
                    MessageErrors.illegalState(
                        interfaceDescriptor,
                        ">.",
                        "Expected <nova.system.sdk.inter.core.INovaSystem>, actual <"
                    )
                    null
                }
            }
            4 -> {
                item as ClassSerialDescriptorBuilder
                val state = (state as ObjectSerializer<*>)
                item.annotations = state._annotations
                Unit
            }
            5 -> {
                (state as OnlineUpdateDialogFragment).viewModelProvider.get() as OnlineUpdateViewModel
            }
            6 -> {
                val state = (state as SerialDescriptor)
                // Formats one element as "name: serialName"; for example, index 0 of a class whose
                // first property id is an Int gives "id: kotlin.Int".
                val index = item as Int
                "${state.getElementName(index)}: ${state.getElementDescriptor(index).serialName}"
            }
            7 -> {
                item as ClassSerialDescriptorBuilder
                val state = (state as PolymorphicSerializer<*>)
                // A polymorphic value is described as two elements in fixed order: a string type
                // discriminator, then a contextual descriptor named after the base class, for
                // example Polymorphic<Shape> for base class Shape.
                item.element("type", StringSerializer.descriptor)
                item.element(
                    "value",
                    buildSerialDescriptor(
                        "kotlinx.serialization.Polymorphic<${state.baseClass.simpleName}>",
                        SerialKind.CONTEXTUAL
                    )
                )
                // The builder's annotations are replaced with an empty list, unlike the
                // object-serializer case, which copies them.
                item.annotations = emptyList()
                Unit
            }
            8 -> {
                item as JsonObjectBuilder
                val state = (state as RecordTemperature)
                item.put("temperature", state.temperature)
                Unit
            }
            9 -> {
                item as String
                val state = (state as RunnerEthernetCarrier)
                // The string is passed to the carrier's runner together with a first argument of
                // 0, and whatever run returns becomes the result.
                state.runner.run(0, item)
            }
            10 -> {
                (state as Disposable).dispose()
                Unit
            }
            11 -> {
                item as JsonObjectBuilder
                val state = (state as SaveTakenScreenshot)
                item.put("deviceUid", state.deviceUid)
                item.put("screenshotUri", state.uploadUrl.url)
                // The imageHashes object is written only when metadata is non-null; an empty map
                // still produces an empty imageHashes object.
                state.metadata?.let { metadata: Map<String, String> ->
                    item.putJsonObject("imageHashes") {
                        for ((key, value) in metadata) {
                            put(key, value)
                        }
                    }
                }
                Unit
            }
            12 -> {
                item as JsonObjectBuilder
                val state = (state as Map<*, *>)
                // Every key and value must be a String; a non-String entry throws
                // ClassCastException partway through, and the entries already put stay in the
                // builder.
                for ((mapKey, mapValue) in state) {
                    item.put(mapKey as String, mapValue as String)
                }
                Unit
            }
            13 -> {
                item as IBinder
                val state = (state as ScalarManager)
                val interfaceDescriptor = item.interfaceDescriptor
                // Without a descriptor there is no name from which to build the Stub class name,
                // so the binder is rejected.
                if (interfaceDescriptor != null) {
                    val applicationContext = state.context
                    // Any failure while resolving the service component or sending the preload
                    // broadcast is caught by runCatching and becomes null, which leads to the
                    // error branch below.
                    val componentName = runCatching {
                        val componentName = state.serviceComponent.getOrThrow() as ComponentName
                        val tree = Timber
                        if (tree.isLoggable(Log.DEBUG, null)) {
                            tree.log(3, null, null, "Starting ScalarService...")
                        }
                        // The preload broadcast is limited to the service's own package, so only
                        // that package's receivers get it.
                        applicationContext.sendBroadcast(
                            Intent("com.tpv.ScalarService.preload").setPackage(
                                componentName.packageName
                            )
                        )
                        componentName
                    }.getOrNull()
                    if (componentName != null) {
                        // This context exists only to supply the class loader that can load the
                        // service package's stub class.
                        val packageContext = applicationContext.createPackageContext(componentName.packageName, 3)
                        // Binds the service's own AIDL stub from its package and wraps it behind IScalarService.
                        val originalBinderInterface = java.lang.Class.forName(
                            "$interfaceDescriptor\$Stub",
                            true,
                            packageContext.classLoader
                        ).getMethod("asInterface", IBinder::class.java)
                            .invoke(null, item) as IInterface
                        // Calls on the returned IScalarService go through ScalarInvocationHandler,
                        // which is built around the interface obtained by reflection.
                        Proxy.newProxyInstance(
                            IScalarService::class.java.classLoader,
                            arrayOf(IScalarService::class.java),
                            ScalarInvocationHandler(originalBinderInterface)
                        ) as IScalarService
                    } else {
                        Errors.illegalState("Required value was null.")
                        null
                    }
                } else {
                    Errors.illegalState("Required value was null.")
                    null
                }
            }
            14 -> {
                val state = (state as () -> Any?)
                state()
            }
            15 -> {
                // Adapts a predicate that takes an index and a value to IndexedValue items, such
                // as those produced by withIndex().
                val item = item as IndexedValue<*>
                val state = (state as Function2<Int, Any?, Boolean>)
                state(item.index, item.value)
            }
            16 -> {
                val state = (state as Collection<*>)
                // The membership test uses the collection's contains, so the match follows equals
                // rather than identity.
                item in state
            }
            17 -> {
                item as ResolvedActivityInfo
                val status = (state as StatusActivity)
                val intent = item.intent
                // A failed launch is logged and shown to the user as a long toast instead of being
                // thrown to the caller.
                try {
                    status.startActivity(intent)
                } catch (e: Exception) {
                    val tree = Timber
                    if (tree.isLoggable(Log.ERROR, null)) {
                        tree.log(6, null, e, "Failed to open launcher: $intent")
                    }
                    Toast.makeText(status, e.toString(), Toast.LENGTH_LONG).show()
                }
                Unit
            }
            18 -> {
                item as ClassSerialDescriptorBuilder
                val state = (state as TripleSerializer<*, *, *>)
                // Elements are added in the order first, second, third, which fixes their indices
                // 0, 1 and 2 in the descriptor.
                item.element("first", state.aSerializer.descriptor)
                item.element("second", state.bSerializer.descriptor)
                item.element("third", state.cSerializer.descriptor)
                Unit
            }
            19 -> {
                (state as TroubleshootingDialogFragment).viewModelProvider.get() as TroubleshootingViewModel
            }
            20 -> {
                val state = (state as List<DeveloperOption>)
                val argumentName = item as String
                // Returns the first option whose name equals the argument, or null when none
                // matches; with duplicate names the earlier entry wins.
                state.find { it.name == argumentName }
            }
            21 -> {
                val state = (state as UpdateDevice)
                val displayName = item as DisplayName
                // Only the device part of the display name changes; the organization is carried
                // over from the incoming value.
                DisplayName(state.name, displayName.organization)
            }
            22 -> {
                item as JsonObjectBuilder
                val state = (state as UpdateDeviceInfo)
                item.put("brand", state.brand)
                item.put("model", state.model)
                item.put("serialNumber", state.serialNumber)
                item.put("osVersion", state.osVersion)
                // specs is written only when it is non-null; otherwise the key is left out rather
                // than set to JSON null.
                state.specs?.let { specs: JsonObject ->
                    item.put("specs", specs)
                }
                Unit
            }
            23 -> {
                item as JsonObjectBuilder
                val state = (state as UpdateDeviceTelemetryRecord)
                item.put("name", state.recordName)
                item.put("data", state.payload)
                Unit
            }
            24 -> {
                val state = (state as UpdateLocation)
                // Returns the action's location unchanged, whatever the current item is.
                state.location
            }
            25 -> {
                val state = (state as UpdateOrganization)
                val displayName = item as DisplayName
                // Only the organization part changes; the device part is kept from the incoming
                // display name.
                DisplayName(displayName.device, state.name)
            }
            26 -> {
                val state = (state as UpdateOrganizationTags)
                state.tags
            }
            27 -> {
                val state = (state as VerificationHashCreated)
                // Any previous verification state is replaced by a pending state that carries the
                // newly created hash.
                Verification.Pending(state.verificationHash)
            }
            else -> {
                // Closes the current entry and returns the next one, which is null once the
                // archive has no more entries.
                val source = (state as ZipInputStream)
                source.closeEntry()
                source.nextEntry
            }
        }
    }
}
