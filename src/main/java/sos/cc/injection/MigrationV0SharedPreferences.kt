/*
 * Wraps the package-manager shared-preferences factory as a no-argument function, so each call
 * returns whatever that factory's get() yields.
 */
package sos.cc.injection

import android.content.SharedPreferences

internal class MigrationV0SharedPreferences(
    val sharedPreferencesFactory: PackageModule_Companion_SharedPreferencesForPmFactory,
) : () -> SharedPreferences {
    override fun invoke(): SharedPreferences = sharedPreferencesFactory.get()
}
