/*
 * Accepts only matches with negative priority; zero and above are rejected.
 */
package sos.cc.ui.status

import android.content.pm.ResolveInfo

internal object FallbackPriorityFilter : (ResolveInfo) -> Boolean {
	override fun invoke(resolveInfo: ResolveInfo): Boolean {
		return resolveInfo.priority < 0
	}
}
