/*
 * Runs one of three deferred UI actions chosen by kind, casting its three untyped arguments to the
 * types that kind expects.
 */
package app.ui.actions

import android.graphics.Rect
import android.view.View
import androidx.core.view.ViewScrollIndicatorsCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentTransitionImpl
import sos.admin.launcher.AppListAdapter
import sos.admin.launcher.DelegatingLauncherActivity

class ViewActionRunnable(
    val primary: Any,
    val secondary: Any,
    val tertiary: Any,
    val kind: Int,
) : Runnable {
    override fun run() {
        // Kind 0 refreshes an app list and kind 1 hands a scroll view and two views on, while any
        // other kind, for example 5, takes the else branch; an argument of the wrong type throws
        // ClassCastException.
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val apps = primary as List<Nothing>
                if (apps.isNotEmpty()) {
                    val adapter = secondary as AppListAdapter
                    // This is an equals comparison, so an equal list skips both the assignment and
                    // the full refresh.
                    if (adapter.items != apps) {
                        adapter.items = apps
                        adapter.notifyDataSetChanged()
                    }
                } else {
                    // An empty list leaves the adapter untouched and closes dialog 0 instead.
                    @Suppress("DEPRECATION")
                    (tertiary as DelegatingLauncherActivity).dismissDialog(0)
                }
            }
            1 -> {
                val scrollView = primary as NestedScrollView
                val topIndicator = secondary as View
                val bottomIndicator = tertiary as View
                ViewScrollIndicatorsCompat.a(scrollView, topIndicator, bottomIndicator)
            }
            else -> {
                // primary is not read in this branch.
                val view = secondary as View
                val rect = tertiary as Rect
                FragmentTransitionImpl.j(view, rect)
            }
        }
    }
}
