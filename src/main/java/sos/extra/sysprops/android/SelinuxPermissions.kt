/*
 * Decides read and write access to system properties from SELinux policy, using property contexts
 * loaded once on first use.
 */
package sos.extra.sysprops.android

import android.os.Build
import sos.extra.selinux.SELinuxCompat

/** Default [Permissions] implementation that respects SELinux policy. */
object SelinuxPermissions : AndroidSystemProperties.Permissions {

	private val propertyContexts = lazy { AndroidPropertyContexts.create() }

	override fun canGet(name: String): Boolean {
		val propertyContexts = propertyContexts.value
		// Property contexts can only be evaluated when selinuxfs is readable.
		if (!SELinuxCompat.checkAccess("u:object_r:selinuxfs:s0", "file", "read")) {
			// Without read access to selinuxfs no answer can be given, so this throws instead of
			// returning false.
			throw SecurityException()
		}
		return SELinuxCompat.checkAccess(propertyContexts.context(name), "file", "read")
	}

	override fun canSet(name: String, value: String): Boolean {
		if (name.startsWith("ctl.")) {
			val propertyContexts = propertyContexts.value
			// For ctl.start, ctl.stop or ctl.restart, value foo is first checked as ctl.foo; if
			// that fails, from Android P the pair is checked as ctl.start$foo.
			return when {
				(name == "ctl.restart" || name == "ctl.stop" || name == "ctl.start") &&
					propertyContexts.canSet("ctl.$value") -> true
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> propertyContexts.canSet("$name\$$value")
				else -> false
			}
		} else
			return propertyContexts.value.canSet(name)
	}

}
