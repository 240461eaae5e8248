/*
 * Shows a full-screen progress message while a background coroutine wipes the app's local state,
 * then restarts the app. The wipe runs in a fixed order: stop services and disable the main
 * receivers, kill the setup and main processes if they are running, delete external storage, then
 * delete internal data. Only the data store and marker file in the files directory are kept. The
 * app is then relaunched on the main thread. Back presses are swallowed, so this screen stays up
 * until the restart.
 */
package sos.cc.deprovisioning

import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.util.Log
import androidx.core.content.ContextCompat
import io.torronix.cc.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sos.cc.os.setComponentsEnabled
import sos.cc.ui.provisioning.InteractiveSetupActivity
import sos.cc.ui.provisioning.databinding.FullscreenProgressWithTextBinding
import timber.log.legacy.Timber

class DeprovisionActivity: Activity()
{
	companion object;

	override fun onCreate(savedInstanceState: Bundle?)
	{
		super.onCreate(savedInstanceState)

		val binding = FullscreenProgressWithTextBinding.inflate(layoutInflater)
		with(binding.textView)
		{
			setText(R.string.agenda_message_deprovisioning)
		}
		setContentView(binding.rootView)

		// Runs only on first creation, so a recreated activity, for example after rotation, does
		// not start a second wipe.
		if (savedInstanceState == null)
		{
			// GlobalScope keeps the wipe going even if this activity is destroyed before it
			// finishes.
			GlobalScope.launch(Dispatchers.IO)
			{
				val finisher = DeprovisionFinisher(applicationContext)

				Log.w("DeprovisionActivity", "Killing app processes...")
				val componentManager = finisher.componentManager
				finisher.stopServices()
				val packageManager = componentManager.packageManager
				// Disabled receivers cannot be triggered by broadcasts, including boot completed,
				// while data is being deleted.
				packageManager.setComponentsEnabled(componentManager.mainReceivers.keys.toList(), PackageManager.COMPONENT_ENABLED_STATE_DISABLED)
				packageManager.setComponentsEnabled(componentManager.mainBootCompletedReceivers.keys.toList(), PackageManager.COMPONENT_ENABLED_STATE_DISABLED)

				val context = finisher.context

				// Process hosting the interactive setup.
				val setupActivity = ComponentName(context, InteractiveSetupActivity::class.java)
				// If the setup activity is not found, this gives null and the kill step is
				// skipped.
				val setupInfo = try
				{
					context.packageManager.getActivityInfo(setupActivity, 0)
				}
				catch (e: PackageManager.NameNotFoundException)
				{
					null
				}
				if (setupInfo != null)
				{
					val processName = setupInfo.processName
					// If runningAppProcesses returns null, the safe call treats it as no match.
					// The process is matched by name.
					val process = (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
						.runningAppProcesses
						?.firstOrNull { it.processName == processName }
					if (process == null)
					{
						Timber.d("Could not find running process %s", processName)
					}
					else
					{
						Process.killProcess(process.pid)
					}
				}

				// Main application process.
				val packageManager1 = context.packageManager
				val packageInfo = try
				{
					packageManager1.getPackageInfo(context.packageName, 0)
				}
				catch (e: Exception)
				{
					Timber.d(e, "Could not get package info for %s", context.packageName)
					null
				}
				if (packageInfo != null)
				{
					val processName = packageInfo.applicationInfo!!.processName
					val process = (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
						.runningAppProcesses
						?.firstOrNull { it.processName == processName }
					if (process == null)
					{
						Timber.d("Could not find running main process")
					}
					else
					{
						Process.killProcess(process.pid)
					}
				}

				Log.w("DeprovisionActivity", "Deleting external data...")
				// Entries are null for storage that is not currently available, which is why
				// filterNotNull is applied.
				context.externalCacheDirs.asSequence().filterNotNull().forEach { it.deleteRecursively() }
				context.getExternalFilesDirs("").asSequence().filterNotNull().forEach { it.deleteRecursively() }
				// externalMediaDirs exists only from API 21.
				if (Build.VERSION.SDK_INT >= 21)
				{
					context.externalMediaDirs.asSequence().filterNotNull().forEach { it.deleteRecursively() }
				}

				Log.w("DeprovisionActivity", "Deleting internal data...")
				val dataDir = ContextCompat.getDataDir(context)!!
				dataDir.list()!!.asSequence()
					// files and shared_prefs are cleaned up separately below.
					.filter { it != "files" && it != "shared_prefs" }
					.forEach { File(dataDir, it).deleteRecursively() }
				context.cacheDir.deleteRecursively()
				// deleteDatabase also removes the journal files that belong to each database.
				context.databaseList().forEach { context.deleteDatabase(it) }
				// Keep the data store and the marker file.
				context.filesDir.listFiles()
					?.filter { it.name != "datastore" && it.name != "marker.dat" }
					?.forEach { it.deleteRecursively() }
				File(dataDir, "shared_prefs").deleteRecursively()

				// The restart is started on the main thread, with this activity as the context.
				withContext(Dispatchers.Main)
				{
					Log.w("DeprovisionActivity", "Restarting...")
					DefaultApplicationRestarter(requireNotNull(this@DeprovisionActivity))
						.restartApplication(relaunch = true)
				}
			}
		}
	}

	override fun onBackPressed()
	{
		// Back is ignored while deprovisioning.
	}
}
