/*
 * Defines the broadcast intents that drive the remote control service. Each action goes through
 * createIntent, which pins it to that service's package, except setDisplayOrientationIntent, which
 * is built without a package.
 */
package io.torronix.vendor.philips.rc.internal

import android.content.Intent

internal val rebootIntent = createIntent("php.intent.action.REBOOT")
internal val updateApkIntent = createIntent("php.intent.action.UPDATE_APK")
internal val takeScreenshotIntent = createIntent("php.intent.action.TAKE_SCREENSHOT")
internal val updateFwIntent = createIntent("php.intent.action.UPDATE_FW")
internal val changeAdminPwdIntent = createIntent("php.intent.action.CHANGE_ADMIN_PWD")
internal val launchAdminIntent = createIntent("php.intent.action.LAUNCH_ADMIN")
internal val ethernetIntent = createIntent("php.intent.action.ETHERNET")
internal val setTimezoneIntent = createIntent("php.intent.action.SET_TIMEZONE")
internal val setDateTimeIntent = createIntent("php.intent.action.SET_DATE_TIME")
internal val setDisplayOrientationIntent = Intent("php.intent.action.SET_DISPLAY_ORIENTATION")

/**
 * Setting the package limits delivery to receivers in that package.
 */
private fun createIntent(action: String): Intent = Intent(action).setPackage("com.tpv.RemoteControlService")
