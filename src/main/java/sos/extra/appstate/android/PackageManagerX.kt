/*
 * Compares a package's current application enabled setting with exactly one PackageManager state,
 * so a setting matching none of the three makes every check false.
 */
@file:JvmName("PackageManagerX")

package sos.extra.appstate.android

import android.content.pm.PackageManager

fun PackageManager.isAppReset(packageName: String): Boolean =
    getApplicationEnabledSetting(packageName) == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT

/**
 * A package in DISABLED_USER or DISABLED_UNTIL_USED returns false here, so disableApp still
 * writes.
 */
fun PackageManager.isAppDisabled(packageName: String): Boolean =
    getApplicationEnabledSetting(packageName) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED

fun PackageManager.isAppEnabled(packageName: String): Boolean =
    getApplicationEnabledSetting(packageName) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED
