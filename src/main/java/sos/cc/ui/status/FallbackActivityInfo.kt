/*
 * Maps a resolved intent match to its activity metadata by returning the ResolveInfo's
 * activityInfo field.
 */
package sos.cc.ui.status

import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo

internal object FallbackActivityInfo : (ResolveInfo) -> ActivityInfo {
	override fun invoke(resolveInfo: ResolveInfo): ActivityInfo {
		return resolveInfo.activityInfo
	}
}
