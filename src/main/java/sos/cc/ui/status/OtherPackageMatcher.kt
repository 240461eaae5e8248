/*
 * Tests whether an activity belongs to the package name given at construction, using exact string
 * equality.
 */
package sos.cc.ui.status

import android.content.pm.ActivityInfo

internal class OtherPackageMatcher(
	private val packageName: String
) : (ActivityInfo) -> Boolean {
	override fun invoke(info: ActivityInfo): Boolean {
		return info.packageName == packageName
	}
}
