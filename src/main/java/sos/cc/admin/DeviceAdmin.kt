/*
 * When the admin is enabled and the app is device owner, it applies several policies to its own
 * package. It adds the package to the lock task packages and to the permitted accessibility
 * services, and from M on it sets permissions to auto-grant. Below M it sends an owner-changed
 * broadcast to itself. It then either starts the wait for user setup when a setup wizard is
 * present, or starts a synthetic provisioning-successful activity. That activity is skipped when
 * the top running task already belongs to this package.
 */
package sos.cc.admin

import android.app.ActivityManager
import android.app.admin.DeviceAdminReceiver
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import sos.extra.android.hidden.app.admin.DevicePolicyManagerH
import sos.provisioning.waitforsetup.AndroidSetupWizard
import sos.provisioning.waitforsetup.WaitForUserSetupCompleteManager
import timber.log.Timber
import timber.log.Tree

/**
 * Device admin receiver of this app.
 */
class DeviceAdmin : DeviceAdminReceiver() {

	private val logger: Tree = Timber.tagged("DeviceAdmin")

	override fun onEnabled(context: Context, intent: Intent) {
		with(checkNotNull(ContextCompat.getSystemService(context, DevicePolicyManager::class.java))) {
			val isDeviceOwner = isDeviceOwnerApp(context.packageName)
			if (logger.isLoggable(Log.DEBUG, null)) {
				logger.rawLog(Log.DEBUG, null, null, "isDeviceOwner=" + isDeviceOwner)
			}
			// A receiver that is enabled only as an ordinary admin, not as device owner, changes
			// nothing.
			if (!isDeviceOwner) return

			val deviceOwner = ComponentName(context, DeviceAdmin::class.java)

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// Allow this app to enter Lock Task Mode.
				val currentLockTaskPackages = DevicePolicyManagerH.getLockTaskPackages(this, deviceOwner).toSet()
				// This is a set union, so if the package is already listed the two sets are equal
				// and the setter is skipped. For example, {P} plus P stays {P}.
				val newLockTaskPackages = currentLockTaskPackages + deviceOwner.packageName
				if (currentLockTaskPackages != newLockTaskPackages) {
					setLockTaskPackages(deviceOwner, newLockTaskPackages.toTypedArray())
				}

				// Permit this app's accessibility services, unless all services are permitted already (null).
				val currentAccessibilityServices = getPermittedAccessibilityServices(deviceOwner)?.toSet()
				// Because ?.plus keeps null as null, both values are null in that case and the
				// setter is skipped. Otherwise the same union rule as for lock task packages
				// applies.
				val newAccessibilityServices = currentAccessibilityServices?.plus(deviceOwner.packageName)
				if (currentAccessibilityServices != newAccessibilityServices) {
					setPermittedAccessibilityServices(deviceOwner, newAccessibilityServices?.toList())
				}
			}

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// Grant all runtime (dangerous) permissions to this app.
				setPermissionPolicy(deviceOwner, DevicePolicyManager.PERMISSION_POLICY_AUTO_GRANT)
			}

			// The broadcast is explicit and limited to this app's own package.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				context.sendBroadcast(
					Intent(DevicePolicyManager.ACTION_DEVICE_OWNER_CHANGED).setPackage(context.packageName)
				)
			}

			// When a setup wizard is present, the wait manager takes over. The synthetic activity
			// is started only on the other branch.
			if (AndroidSetupWizard(context.contentResolver, context.packageManager).isSetupWizardPresent) {
				WaitForUserSetupCompleteManager(context).start()
			} else {
				val activityManager = checkNotNull(ContextCompat.getSystemService(context, ActivityManager::class.java))

				@Suppress("DEPRECATION")
				val tasks = activityManager.getRunningTasks(1)
				val isDeviceOwnerProvisionedAgain = if (tasks.isEmpty()) {
					false
				} else {
					tasks.any { task ->
						task.baseActivity?.packageName == context.packageName
					}
				}

				if (isDeviceOwnerProvisionedAgain) {
					if (logger.isLoggable(Log.DEBUG, null)) {
						logger.rawLog(
							Log.DEBUG,
							null,
							null,
							"Will not start synthetic android.app.action.PROVISIONING_SUCCESSFUL activity.",
						)
					}
				} else {
					if (logger.isLoggable(Log.DEBUG, null)) {
						logger.rawLog(
							Log.DEBUG,
							null,
							null,
							"Starting synthetic android.app.action.PROVISIONING_SUCCESSFUL activity...",
						)
					}

					// The activity receives the extras of the broadcast that enabled the admin.
					context.startActivity(
						Intent(DevicePolicyManager.ACTION_PROVISIONING_SUCCESSFUL)
							.setPackage(context.packageName)
							// No Activity context so new task is needed for the intent.
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
							.putExtras(intent)
					)
				}
			}
		}
	}

}
