/*
 * Accepts matches with priority zero or higher, the exact complement of FallbackPriorityFilter.
 */
package sos.cc.ui.status

import android.content.pm.ResolveInfo

internal object OtherPriorityFilter : (ResolveInfo) -> Boolean {
	override fun invoke(resolveInfo: ResolveInfo): Boolean {
		return resolveInfo.priority >= 0
	}
}
