package sos.extra.launcher.applist.activity

import android.content.ComponentName

/**
 * Object inserted in a list to be displayed in a RecyclerView.
 */
data class ResolvedAppEntryPoint(
    val label: String,
    val banner: DrawableWithId?,
    val icon: DrawableWithId,
    val componentName: ComponentName,
    val etag: String
)
