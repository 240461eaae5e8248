/*
 * Stands in for many small one-argument lambdas with one function object: the selector fixed at
 * construction picks the body, and each call casts the argument to the type that body expects, so
 * a mismatched argument throws ClassCastException. The bodies cover ResolveInfo filters and
 * mappers with launcher logging, serializer lookup for a KClass, Json builder settings, component
 * name conversions, verification mapping and a network status line. Nothing is kept between calls.
 */
package unnamed

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.util.Log
import java.io.File
import kotlin.reflect.KClass
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.serializerOrNull
import sos.a11y.manager.TakeScreenshotException
import sos.agenda.vendor.sharp.SharpMonitorControlSelectActivity
import sos.assignment.Verification
import sos.cc.control.screenshot.helper.screenshotTree
import sos.cc.os.PackageManagerX
import sos.cc.ui.status.NetworkInfo
import sos.extra.activity.trampoline.DialogSpec
import sos.extra.activity.trampoline.TrampolineActivity
import sos.extra.cmd.quote.Quote
import sos.info.network.MacAddress
import timber.log.Timber

/**
 * Function object shared by several non-capturing lambdas; [selector] picks the body.
 */
class DispatchLambda(
	val selector: Int,
) : (Any?) -> Any? {
	/**
	 * The second argument is dropped, so this constructor behaves exactly like the primary one for
	 * the same selector.
	 */
	constructor(selector: Int, @Suppress("UNUSED_PARAMETER") unused: Any?) : this(selector)

	@OptIn(InternalSerializationApi::class)
	@Suppress("UNCHECKED_CAST")
	override fun invoke(argument: Any?): Any? = when (selector) {
		// Deletes the screenshot file of a successful result.
		0 -> {
			// Only a success is acted on: a failed Result falls through to Unit, and a success
			// must hold a Pair whose first element is a File.
			val result = argument as Result<*>
			if (result.isSuccess) {
				val file = (result.getOrThrow() as Pair<*, *>).first as File
				val tree = screenshotTree
				// The log message is only built when verbose logging is enabled for the tree.
				if (tree.isLoggable(Log.VERBOSE, null)) {
					tree.rawLog(Log.VERBOSE, null, null, "\ud83d\uddd1\ufe0f Deleting $file...")
				}
				file.delete()
			}
			Unit
		}

		1 -> argument == null

		2 -> (argument as IndexedValue<*>).value

		// An interface with no serializer found gets a polymorphic serializer instead; any other
		// class without a serializer yields null.
		3 -> {
			val kClass = argument as KClass<Any>
			kClass.serializerOrNull()
				?: if (kClass.java.isInterface) PolymorphicSerializer(kClass) else null
		}

		4 -> {
			val kClass = argument as KClass<Any>
			val serializer = kClass.serializerOrNull()
				?: if (kClass.java.isInterface) PolymorphicSerializer(kClass) else null
			// Does the same lookup as selector 3 but returns the nullable form, or null when no
			// serializer is found.
			serializer?.nullable
		}

		// Selectors 5 and 21 keep entries with priority zero or above and selector 26 keeps those
		// below zero, so together 21 and 26 place each entry in exactly one group.
		5 -> (argument as ResolveInfo).priority >= 0

		6 -> {
			val activityInfo = (argument as ResolveInfo).activityInfo
			PackageManagerX.fromActivityInfo(activityInfo)
		}

		// Wraps the monitor control selection in a confirmation dialog.
		7 -> {
			val context = argument as Context
			val target = Intent(context, SharpMonitorControlSelectActivity::class.java)
			val builder = DialogSpec.Builder()
			builder.message = io.torronix.cc.R.string.sos_sharp_sicp_message
			builder.messageArgs = emptyArray<String>()
			builder.positiveButton = android.R.string.ok
			TrampolineActivity.createIntent(context, target, null, builder.build())
		}

		8 -> Quote.quote(argument as String)

		9 -> {
			val builder = argument as JsonBuilder
			builder.encodeDefaults = true
			builder.ignoreUnknownKeys = true
			Unit
		}

		10 -> {
			val builder = argument as JsonBuilder
			builder.ignoreUnknownKeys = true
			Unit
		}

		// Selector 12 calls getOrThrow, so it should only get pairs that passed this check; a
		// failed Result would rethrow its exception there.
		11 -> ((argument as Pair<*, *>).second as Result<*>).isSuccess

		12 -> {
			val pair = argument as Pair<*, *>
			val intent = pair.first as Intent
			// The intent is changed in place and the same object is returned.
			intent.component = (pair.second as Result<*>).getOrThrow() as ComponentName
			intent
		}

		13 -> ComponentName.unflattenFromString(argument as String)

		14 -> (argument as ComponentName).flattenToShortString()

		15 -> (argument as ComponentName).flattenToShortString()

		// Never returns normally; every call throws with the given integer code.
		16 -> throw TakeScreenshotException(argument as Int)

		17 -> {
			val serviceInfo = (argument as AccessibilityServiceInfo).resolveInfo.serviceInfo
			ComponentName(serviceInfo.packageName, serviceInfo.name)
		}

		18 -> {
			val verification = argument as Verification
			// Selector 18 turns every state except Verified into Requested, while selector 20
			// turns it into Unknown; Verified passes through unchanged in both.
			if (verification != Verification.Verified) Verification.Requested else verification
		}

		19 -> Verification.Unknown

		20 -> {
			val verification = argument as Verification
			if (verification != Verification.Verified) Verification.Unknown else verification
		}

		21 -> (argument as ResolveInfo).priority >= 0

		22 -> (argument as ResolveInfo).activityInfo

		23 -> (argument as ActivityInfo).packageName == "com.tpv.app.defaulthome"

		24 -> (argument as ActivityInfo).exported

		25 -> {
			val info = argument as ActivityInfo
			val timber = Timber
			if (timber.isLoggable(Log.VERBOSE, null)) {
				val name = ComponentName(info.packageName, info.name).flattenToShortString()
				// Level 2 is the same value as Log.VERBOSE, so it matches the check above.
				timber.log(2, null, null, "Android launcher: $name")
			}
			Unit
		}

		26 -> (argument as ResolveInfo).priority < 0

		27 -> (argument as ResolveInfo).activityInfo

		28 -> {
			val info = argument as ActivityInfo
			val timber = Timber
			if (timber.isLoggable(Log.VERBOSE, null)) {
				val name = ComponentName(info.packageName, info.name).flattenToShortString()
				timber.log(2, null, null, "Fallback launcher: $name")
			}
			Unit
		}

		// One status line per network interface.
		else -> {
			val info = argument as NetworkInfo
			val name = info.name
			val macAddress = info.macAddress
			// Only a missing address is replaced with N/A; the name and MAC are used as they are.
			val address = info.address ?: "N/A"
			val flags = StringBuilder()
			flags.append(if (info.isUp) "\u2b06\ufe0f" else "\u2b07\ufe0f")
			// Locally administered (e.g. randomized) MAC address.
			if ((macAddress[0].toInt() and 2) != 0) {
				flags.append("\ud83c\udfb2")
			}
			val flagText = flags.toString()
			val mac = MacAddress.format(macAddress)
			"$name $flagText $mac $address"
		}
	}
}
