/*
 * Sets a custom launcher on Philips CRD50 devices that expose the com.tpv.app.defaulthome
 * provider. setLauncher derives a label and an intent string from the component. It then upserts
 * them into source rows 1 and 2, and after that into playlist row 1 as playlist number 1.
 */
package io.torronix.vendor.tpv.customapp

import android.content.ComponentName
import android.content.ContentResolver
import android.content.ContentValues
import android.content.pm.PackageManager
import android.net.Uri
import dev.zacsweers.metro.Inject
import sos.device.Device
import unnamed.SessionComponentAdapter

@Inject
class PhilipsOpsCustomAppManager(
	private val resolver: ContentResolver,
	private val packageManager: PackageManager,
) : CustomAppManager {

	override suspend fun canSetLauncher(): Boolean
		= Device.isPhilipsCrd50 && packageManager.resolveContentProvider(
			"com.tpv.app.defaulthome",
			0
		) != null

	override suspend fun setLauncher(name: ComponentName) {
		val planListUri: Uri = TpvSettings2.PLAY_LIST_URI
		val targetPackage = try {
			packageManager.getApplicationInfo(
				name.packageName,
				0
			)
		} catch (e: PackageManager.NameNotFoundException) {
			// A missing package goes to throwRuntime, and the return stops the method before any
			// row is written.
			SessionComponentAdapter.throwRuntime(e)
			return
		}
		// Built by hand from the short component form, e.g. com.x/.Main gives
		// intent:#Intent;component=com.x/.Main;end.
		val sourceIntent =
			"intent:#Intent;component=${name.flattenToShortString()};end"
		// The label gets a "Custom : " prefix, e.g. an app labelled Player becomes "Custom :
		// Player".
		val sourcePackageName =
			"Custom : ${targetPackage.loadLabel(packageManager)}"

		val values = ContentValues()
		values.put(
			"source_package_name",
			sourcePackageName
		)
		values.put(
			"source_intent",
			sourceIntent
		)
		val columns = TpvSettings2.SOURCE_URI
		// update returns how many of rows 1 and 2 matched; the loop then inserts one row per
		// missing match, e.g. one match leads to one insert.
		var sourceCount = resolver.update(
			columns,
			values,
			"_id IN (1, 2)",
			null
		)
		// Insert the source rows the update did not reach.
		while (sourceCount < 2) {
			resolver.insert(
				columns,
				values
			)
			sourceCount++
		}

		val playlistValues = ContentValues()
		playlistValues.put(
			"source_package_name",
			sourcePackageName
		)
		playlistValues.put(
			"play_list_number",
			"1"
		)
		playlistValues.put(
			"source_intent",
			sourceIntent
		)
		val updatedCount = resolver.update(
			planListUri,
			playlistValues,
			"_id=1",
			null
		)
		// Zero means playlist row 1 does not exist, so it is inserted with the same values.
		if (updatedCount == 0) {
			resolver.insert(
				planListUri,
				playlistValues
			)
		}
	}
}
