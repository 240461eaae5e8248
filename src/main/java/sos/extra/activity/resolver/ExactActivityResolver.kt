/*
 * Picks one activity from resolved candidates: a lone candidate wins, and if the top two tie on
 * priority, preferred order and default flag, saved preferred activities break the tie.
 */
package sos.extra.activity.resolver

import android.content.ComponentName
import android.content.ContentResolver
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo

/**
 * Creates a new [ExactActivityResolver] with given [ContentResolver].
 */
class ExactActivityResolver(
	resolver: ContentResolver,
	private val packageManager: PackageManager,
) {

	companion object Factory

	/**
	 * Only the first two entries are compared, so the list must already be ranked; returns null if
	 * no preferred filter matches or its component is not a candidate.
	 */
	fun findPreferredActivity(intent: Intent, activities: List<ResolveInfo>): ResolveInfo? = when (activities.size) {
		0 -> null
		1 -> activities[0]
		else -> {
			val first = activities[0]
			val second = activities[1]
			if (first.priority == second.priority && first.preferredOrder == second.preferredOrder && first.isDefault == second.isDefault) {
				val preferredFilters = ArrayList<IntentFilter>()
				val preferredActivities = ArrayList<ComponentName>()
				packageManager.getPreferredActivities(preferredFilters, preferredActivities, null)
				// Highest match category among the candidates; a preferred filter must match the intent exactly at it
				var bestMatch = 0
				for (activity in activities) {
					if (activity.match > bestMatch) {
						bestMatch = activity.match
					}
				}
				// Masking keeps only the category bits, so a filter must match at the same
				// category regardless of match quality within it.
				bestMatch = bestMatch and IntentFilter.MATCH_CATEGORY_MASK
				preferredActivities
					.withIndex()
					.firstOrNull { (index, _) ->
						(preferredFilters[index].match(intent.action, null, intent.scheme, intent.data, intent.categories, "AndroidActivityResolver") and IntentFilter.MATCH_CATEGORY_MASK) == bestMatch
					}
					?.let { indexedValue ->
						activities.firstOrNull {
							ComponentName(it.activityInfo.packageName, it.activityInfo.name) == indexedValue.value
						}
					}
			} else {
				// The first entry ranks strictly higher, so preferences are not consulted.
				activities[0]
			}
		}
	}
}
