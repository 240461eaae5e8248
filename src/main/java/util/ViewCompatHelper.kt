/*
 * Turns on outline clipping for app list views; banners take the same path.
 */
package util

import android.view.View

/**
 * Prepares app list views for their rounded outlines.
 */
object ViewCompatHelper {

    /** Clips the view to the outline its provider gives. */
    @JvmStatic
    fun prepareOutline(view: View) {
        // From here on the view is clipped to its outline when drawn.
        view.clipToOutline = true
    }

    /** Clips a banner's background to its rounded outline, like a whole entry. */
    @JvmStatic
    fun prepareView(view: View) = prepareOutline(view)
}
