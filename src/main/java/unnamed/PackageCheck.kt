/*
 * Runs one of three settings or package-manager checks, picked by caseIndex. Each case casts p0 to
 * the type it expects and reads the system through the held context.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.provider.Settings

import kotlin.jvm.functions.Function1

import sos.extra.android.permission.hasPermission
import sos.extra.android.pm.compat.PackageManagerCompat

class PackageCheck(val context: Context, val caseIndex: Int) : Function1<Any, Any> {
	override fun invoke(p0: Any): Any {
		return when (caseIndex) {
			0 -> {
				p0 as Context
				// A missing setting reads as 0, so the result is false.
				Settings.Secure.getInt(context.contentResolver, "install_non_market_apps", 0) > 0
			}
			1 -> {
				val intent = p0 as Intent
				// Returns the intent paired with a Result. A system-only service succeeds when its
				// permission is null or held by context; one needing a permission context lacks
				// becomes a NameNotFoundException failure.
				runCatching {
					(context.packageManager
						.resolveService(intent, PackageManager.MATCH_SYSTEM_ONLY)
						?.serviceInfo
						?.takeIf { it.permission?.let(context::hasPermission) != false }
						?: throw PackageManager.NameNotFoundException("$intent"))
						.let(PackageManagerCompat::fromServiceInfo)
				}
					.let { intent to it }
			}
			else -> {
				val info = p0 as ServiceInfo
				// False when no provider resolves for the authority.
				info.packageName == context.packageManager
					.resolveContentProvider("io.torronix.android.main", 0)
					?.packageName
			}
		}
	}
}
