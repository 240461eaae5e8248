package sos.extra.settings.android

import android.provider.Settings
import kotlin.LazyThreadSafetyMode

/**
 * Holds the public settings of the [Settings] classes, read by reflection.
 */
internal abstract class PublicSettings {
    companion object {
        val SystemPublicSettings: Set<String> by lazy(mode = LazyThreadSafetyMode.NONE) {
            // Reads a static field by reflection and throws if it is absent. NONE skips locking on
            // first access.
            Settings.System::class.java.getField("PUBLIC_SETTINGS").get(null) as Set<String>
        }
    }
}
