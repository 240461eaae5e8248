package sos.a11y.manager

import android.content.Context
import android.content.Intent
import android.provider.Settings

/** The screen where the user turns accessibility services on. */
object A11ySettingsIntent {

    /** The accessibility settings intent, or null where no activity on the device handles it. */
    fun resolveIntent(context: Context): Intent? =
        Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
            .takeIf { it.resolveActivity(context.packageManager) != null }
}
