/*
 * Hands out one object per caseIndex, and callers cast the returned Any? to what their index
 * yields. Most indexes give kotlinx.serialization serializers for app and vendor types. Others
 * give a parsed property-contexts table, a main-thread coroutine scope, a framework string, an SDK
 * singleton, or, for any unlisted index, WifiManager's reflected getWifiApState method. The
 * suppressions permit use of the library's internal serializer classes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.content.res.Resources
import android.net.wifi.WifiManager

import com.tcl.tv.pq.tvsdk.TvBacklightManagerImpl

import io.torronix.cc.vendor.sharp.sdkservice.SpecialLockType
import io.torronix.vendor.novastar.systemsdk.PortConfigInfo
import io.torronix.vendor.sony.bravia.webapi.api.settings.CandidateSerializer

import java.io.FileNotFoundException

import kotlin.jvm.functions.Function0
import kotlin.reflect.KClass

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.createAnnotatedEnumSerializer
import kotlinx.serialization.json.JsonElement

import sos.assignment.Verification
import sos.cc.ui.status.ServiceStatus
import sos.control.screenshot.sony.bravia.Plane
import sos.control.volume.sony.bravia.Target
import sos.extra.sysprops.android.AndroidPropertyContexts

import timber.log.Timber

@OptIn(InternalSerializationApi::class)
class SerializerProvider(val caseIndex: Int) : Function0<Any?> {
	override fun invoke(): Any? {
		return when (caseIndex) {
			0 -> Plane.serializer()
			1 -> {
				// Files are read in order and entries keyed by key. associateBy keeps the last
				// entry, so a key found in both file 0 and file 2 takes file 2's value.
				AndroidPropertyContexts(AndroidPropertyContexts
					.files
					.flatMapIndexed { index, file ->
						try {
							val fileData = file.bufferedReader().use {
								it.lineSequence()
									.also {
										Timber.d("Loading $file...")
									}
									.map {
										// Lines the parser rejects become null, and filterNotNull
										// drops them.
										parseAndroidPropertyContext(it)
									}
									.filterNotNull()
									.toList()
							}
							fileData
						} catch (e: FileNotFoundException) {
							// Only the first file is required to exist.
							if (index == 0) {
								throw e
							}
							Timber.d("Skipping $file...")
							emptyList()
						} catch (e: Exception) {
							// Any other read failure, even in the first file, is logged, and that
							// file adds no entries.
							Timber.e(e, "Failed to read $file.")
							emptyList()
						}
					}
					.associateBy { it.key })
			}
			// The class and serializer arrays are matched by position, so both must list the
			// subtypes in the same order. The object subtypes use ObjectSerializer with their
			// serial names.
			2 -> SealedClassSerializer(
				"sos.cc.ui.status.ServiceStatus",
				ServiceStatus::class,
				arrayOf<KClass<out ServiceStatus>>(
					ServiceStatus.Authenticating::class,
					ServiceStatus.AuthenticationFailed::class,
					ServiceStatus.Connected::class,
					ServiceStatus.Connecting::class,
					ServiceStatus.ConnectionFailed::class,
					ServiceStatus.Disconnected::class,
					ServiceStatus.Offline::class,
					ServiceStatus.UnsupportedDevice::class,
					ServiceStatus.VerificationPending::class,
					ServiceStatus.Verifying::class,
				),
				arrayOf<KSerializer<out ServiceStatus>>(
					ServiceStatus.Authenticating.serializer(),
					ServiceStatus.AuthenticationFailed.serializer(),
					ServiceStatus.Connected.serializer(),
					ServiceStatus.Connecting.serializer(),
					ServiceStatus.ConnectionFailed.serializer(),
					ServiceStatus.Disconnected.serializer(),
					ObjectSerializer("Offline", ServiceStatus.Offline),
					ObjectSerializer("UnsupportedDevice", ServiceStatus.UnsupportedDevice),
					ServiceStatus.VerificationPending.serializer(),
					ServiceStatus.Verifying.serializer(),
				),
			)
			// These standalone object serializers use the same serial names as the sealed
			// serializer above.
			3 -> ObjectSerializer("Offline", ServiceStatus.Offline)
			4 -> ObjectSerializer("UnsupportedDevice", ServiceStatus.UnsupportedDevice)
			5 -> ListSerializer(CandidateSerializer)
			6 -> MapSerializer(String.serializer(), Boolean.serializer().nullable)
			7 -> try {
				val system = Resources.getSystem()
				// Gives the framework string, or null when the resource is absent or cannot be
				// read.
				system.getIdentifier("config_defaultSupervisionProfileOwnerComponent", "string", "android")
					// 0 means the resource does not exist.
					.takeIf { it != 0 }
					?.let { system.getString(it) }
			} catch (e: Resources.NotFoundException) {
				null
			}
			// SupervisorJob keeps one failing child from cancelling the others. Main.immediate
			// skips redispatching when the caller is already on the main thread.
			8 -> CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
			9 -> EnumSerializer("io.torronix.cc.vendor.sharp.sdkservice.SpecialLockType", SpecialLockType.values())
			10 -> ListSerializer(PortConfigInfo.serializer())
			11 -> createAnnotatedEnumSerializer(
				"sos.control.volume.sony.bravia.Target",
				Target.values(),
				arrayOf("", null, null),
				arrayOf(null, null, null),
			)
			// The SDK's lazily made singleton.
			12 -> TvBacklightManagerImpl.getInstance()
			// This index produces no value, since invoking it always throws.
			13 -> throw NoSuchElementException("Key default is missing in the map.")
			// List serializers for primitive element types. Only the String list accepts null
			// elements.
			14 -> ListSerializer(Boolean.serializer())
			15 -> ListSerializer(Byte.serializer())
			16 -> ListSerializer(Double.serializer())
			17 -> ListSerializer(Float.serializer())
			18 -> ListSerializer(Int.serializer())
			19 -> ListSerializer(Long.serializer())
			20 -> ListSerializer(String.serializer().nullable)
			21 -> MapSerializer(String.serializer(), JsonElement.serializer())
			22 -> SetSerializer(String.serializer())
			// Pending uses its generated serializer and the three object subtypes use
			// ObjectSerializer. The order again matches the class array.
			23 -> SealedClassSerializer(
				"sos.assignment.Verification",
				Verification::class,
				arrayOf<KClass<out Verification>>(
					Verification.Pending::class,
					Verification.Requested::class,
					Verification.Unknown::class,
					Verification.Verified::class,
				),
				arrayOf<KSerializer<out Verification>>(
					Verification.Pending.serializer(),
					ObjectSerializer("requested", Verification.Requested),
					ObjectSerializer("unknown", Verification.Unknown),
					ObjectSerializer("verified", Verification.Verified),
				),
			)
			24 -> ObjectSerializer("requested", Verification.Requested)
			25 -> ObjectSerializer("unknown", Verification.Unknown)
			26 -> ObjectSerializer("verified", Verification.Verified)
			else -> WifiManager::class.java.getMethod("getWifiApState")
		}
	}
}
