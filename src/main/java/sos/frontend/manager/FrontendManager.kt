/*
 * Each request names its target, either as a component or as a package and activity, and carries a
 * Bundle of extras for it.
 */
package sos.frontend.manager

import android.os.Bundle

/**
 * What a frontend app (the player or launcher the device shows) may ask of this app: to take
 * over the device for it, to become the home activity, and to tune the system for it.
 */
interface FrontendManager {
    fun takeOver(componentName: String, extras: Bundle)

    fun setHomeActivity(packageName: String, activityName: String, extras: Bundle)

    fun tuneSystem(componentName: String, extras: Bundle)
}
