/*
 * Locks screen rotation through the Philips remote control by broadcasting a display-orientation
 * intent, while current rotation is read from the plain Android locker. The support check and the
 * locking both run on the IO dispatcher. Locking first requires the feature, then converts the
 * rotation to degrees, then finds a system package to receive the intent before sending it.
 */
package sos.control.screen.rotation.philips

import android.content.Intent
import android.content.pm.PackageManager
import android.view.Surface

import io.torronix.vendor.philips.rc.Feature
import io.torronix.vendor.philips.rc.PhilipsRemoteControl
import io.torronix.vendor.philips.rc.internal.assertNotMainThread
import io.torronix.vendor.philips.rc.internal.setDisplayOrientationIntent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

import sos.control.screen.rotation.RotationLocker
import sos.control.screen.rotation.android.AndroidRotationLocker

public class PhilipsRcRotationLocker(
  private val androidLocker: AndroidRotationLocker,
  private val remoteControl: PhilipsRemoteControl,
) : RotationLocker {
  public override fun observeRotation(): Flow<Int> =
    androidLocker.observeRotation()

  private val ioScheduler = Dispatchers.IO

  public suspend fun canControl(): Boolean = withContext(ioScheduler) {
    remoteControl.isSupported(Feature.SET_DISPLAY_ORIENTATION)
  }

  /**
   * The settings value is just the Boolean support check, typed as Any?.
   */
  public override suspend fun getRotationSettings(): Any? = canControl()

  /**
   * Unlocking locks to ROTATION_0, which is sent as 0 degrees.
   */
  public override suspend fun unlock(): Unit = lock(Surface.ROTATION_0)

  public override suspend fun lock(rotation: Int): Unit = withContext(ioScheduler) {
    assertNotMainThread()
    remoteControl.requireFeature(Feature.SET_DISPLAY_ORIENTATION)
    // Multiples of 90 pass through as degrees, and other values are scaled as Surface indices: 1
    // becomes 90 and 3 becomes 270. Values such as 4 (giving 360) or -90 then fail the range
    // check.
    val displayOrientation = if (rotation % 90 == 0) { rotation } else { rotation * 90 }
    require(displayOrientation in 0 until 360) {
      "Invalid value $rotation." +
        " Supported values are ${Surface.ROTATION_0} (0), ${Surface.ROTATION_90} (90)," +
        " ${Surface.ROTATION_180} (180), and ${Surface.ROTATION_270} (270)."
    }
    val context = remoteControl.context
    val intent = Intent(setDisplayOrientationIntent).putExtra("degree", displayOrientation)
    // The intent is built with only an action, so the first system-only receiver that matches
    // supplies the package; with no match, the package stays null.
    if (intent.getPackage() == null) {
      val packageName = context.packageManager
        .queryBroadcastReceivers(intent, PackageManager.MATCH_SYSTEM_ONLY)
        ?.firstOrNull()?.activityInfo?.packageName
      intent.setPackage(packageName)
    }
    // As a fallback, the package comes from the system service that resolves for the core-service
    // action.
    if (intent.getPackage() == null) {
      val serviceIntent = Intent("com.tpv.signage.core.ICoreService")
      val packageName = context.packageManager
        .resolveService(serviceIntent, PackageManager.MATCH_SYSTEM_ONLY)
        ?.serviceInfo?.packageName
      intent.setPackage(packageName)
    }
    // Throws IllegalStateException when both lookups fail, so the broadcast is only ever sent with
    // an explicit package.
    check(intent.getPackage() != null) { "No package found to handle $intent." }
    context.sendBroadcast(intent)
  }
}
