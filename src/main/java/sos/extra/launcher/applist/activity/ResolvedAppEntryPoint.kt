package sos.extra.launcher.applist.activity

import android.content.ComponentName
import android.content.Intent

/**
 * Object inserted in a list to be displayed in a RecyclerView.
 */
data class ResolvedAppEntryPoint(
    val label: String,
    val banner: DrawableWithId?,
    val icon: DrawableWithId,
    val componentName: ComponentName,
    val etag: String
) {
    /** Starts the entry point in its own task rather than on top of the list. */
    val intent: Intent
        get() = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setComponent(componentName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
