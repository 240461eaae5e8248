/*
 * Packs many unrelated one-argument lambdas into one function object whose fixed kind picks the
 * branch on every call. The branches cover JSON descriptor and entry formatting, process and
 * reflection filters, directory listing, zip entry filters for native libraries, package
 * descriptions, and provider lookups. Each branch casts the argument to the type it expects, so a
 * caller must pair each kind with the matching argument type or get a ClassCastException.
 */
package unnamed

import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.os.IBinder
import android.util.Log
import io.torronix.vendor.tpv.customapp.CustomAppManager
import java.io.File
import java.io.InputStream
import java.lang.reflect.Field
import java.net.NetworkInterface
import java.util.zip.ZipEntry
import javax.inject.Provider
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.json.JsonArraySerializer
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonElementKt
import kotlinx.serialization.json.JsonLiteralSerializer
import kotlinx.serialization.json.JsonNullSerializer
import kotlinx.serialization.json.JsonObjectSerializer
import kotlinx.serialization.json.JsonPrimitiveSerializer
import kotlinx.serialization.json.defer
import kotlinx.serialization.json.internal.printQuoted
import sos.agenda.cc.webview.update.OfflineUpdateWebViewAgenda
import sos.cc.sdk.process.ProcessCompat
import sos.control.brightness.BrightnessManager
import sos.control.firmware.update.FirmwareUpdater
import sos.control.power.display.android.AndroidTvDisplayPower
import sos.extra.settings.gsf.Namespaces

/**
 * Shared function object; [kind] selects which lambda body runs.
 */
class DispatchFunction2(val kind: Int) : Function1<Any?, Any?> {
	@Suppress("UNCHECKED_CAST", "DEPRECATION")
	override fun invoke(p1: Any?): Any? {
		// Kinds 0 to 28 have explicit branches; any other value, negatives included, falls to the
		// last branch and treats the argument as a FirmwareUpdater provider.
		return when (kind) {
			0 -> {
				val it = p1 as ClassSerialDescriptorBuilder
				// Each element gets a deferred descriptor, so the nested serializers' descriptors
				// are only resolved when first read, not while this descriptor is built.
				it.element("JsonPrimitive", defer { JsonPrimitiveSerializer.descriptor })
				it.element("JsonNull", defer { JsonNullSerializer.descriptor })
				it.element("JsonLiteral", defer { JsonLiteralSerializer.descriptor })
				it.element("JsonObject", defer { JsonObjectSerializer.descriptor })
				it.element("JsonArray", defer { JsonArraySerializer.descriptor })
				Unit
			}
			1 -> {
				val it = p1 as Map.Entry<String, JsonElement>
				val key = it.key
				val value = it.value
				// Example: key a with an element printing 1 gives "a":1; the key is quoted, while
				// the value is appended through its own toString.
				buildString {
					printQuoted(key)
					append(':')
					append(value)
				}
			}
			2 -> {
				val t = p1 as ResolveInfo
				// True when the resolved service declares a process name different from the one
				// running now.
				t.serviceInfo.processName != ProcessCompat.getCurrentProcessName()
			}
			3 -> {
				val it = p1 as IBinder
				it
			}
			4 -> {
				val it = p1 as InputStream
				// Reads the whole stream; toBoolean accepts only "true" in any case, so "true"
				// followed by a newline gives false.
				it.bufferedReader().readText().toBoolean()
			}
			5 -> {
				val t = p1 as Field
				// 8 == Modifier.STATIC
				(t.modifiers and 8) != 0
			}
			6 -> {
				val it = p1 as Field
				it.name.startsWith("ETHER")
			}
			7 -> {
				val t = p1 as JsonElement
				JsonElementKt.g(t)
			}
			8 -> {
				val t = p1 as JsonElement
				JsonElementKt.g(t)
			}
			9 -> {
				val t = p1 as File
				// listFiles yields null for a non-directory or an I/O error, which becomes an
				// empty list; results sort by path.
				t.listFiles(DispatchFileFilter(0))?.sorted() ?: emptyList<File>()
			}
			10 -> {
				val it = p1 as Class<*>
				it.superclass
			}
			11 -> {
				val t = p1 as JsonElement
				JsonElementKt.g(t)
			}
			12 -> {
				p1 as String
				// The string is required by the cast but ignored; every key maps to the same URI.
				Namespaces.URI
			}
			13 -> {
				val it = p1 as NetworkInterface
				// Example: "wlan0" matches, "eth0" does not.
				it.name.startsWith("wl")
			}
			14 -> {
				val it = p1 as JsonBuilder
				it.c = true
				it.b = false
				Unit
			}
			15 -> {
				val it = p1 as JsonBuilder
				it.c = true
				it.b = false
				Unit
			}
			16 -> {
				val p = p1 as File
				val log = OfflineUpdateWebViewAgenda.log
				// 2 == verbose priority
				if (log.isLoggable(Log.VERBOSE, null)) {
					log.rawLog(Log.VERBOSE, null, null, "Searching $p...")
				}
				Unit
			}
			17 -> {
				val p = p1 as File
				// Can return null under the same conditions as listFiles above.
				p.listFiles(DispatchFileFilter2(4))
			}
			18 -> {
				val it = p1 as Array<File>
				it.toList()
			}
			19 -> {
				val it = p1 as Result<PackageInfo>
				// A failed Result becomes null.
				it.getOrNull()
			}
			20 -> {
				// Gives text like "pkg@3", a newline, a tab, then "at" and the APK path; a null
				// applicationInfo throws.
				val base = p1 as PackageInfo
				"${base.packageName}@${base.versionCode}\n\tat ${base.applicationInfo!!.sourceDir}"
			}
			21 -> {
				val it = p1 as JsonBuilder
				it.c = true
				Unit
			}
			22 -> {
				val it = p1 as Int
				it == 2
			}
			23 -> {
				val it = p1 as ZipEntry
				// Keeps only file entries under lib/, so the bare lib/ directory entry is dropped.
				it.isDirectory.not() && it.name.startsWith("lib/")
			}
			24 -> {
				val represent = p1 as ZipEntry

				// Example: "lib/arm64-v8a/libx.so" gives "arm64-v8a"; with no further slash the
				// whole remainder is returned.
				represent.name
					.removePrefix("lib/")
					.substringBefore("/")
			}
			25 -> {
				val it = p1 as JsonBuilder
				it.a = true
				it.c = true
				Unit
			}
			26 -> {
				val t = p1 as Provider<AndroidTvDisplayPower.Delegate>
				// The provider is queried at call time, not when this function is built.
				t.get()
			}
			27 -> {
				val t = p1 as Provider<BrightnessManager>
				t.get()
			}
			28 -> {
				val t = p1 as Provider<CustomAppManager>
				t.get()
			}
			else -> {
				val t = p1 as Provider<FirmwareUpdater>
				t.get()
			}
		}
	}

}
