/*
 * Base row holder that keeps the view binding and leaves bind to subclasses. On Lollipop and
 * newer, where View.outlineProvider exists, each root view is passed to
 * ViewCompatHelper.prepareOutline and given the single shared CORNER_OUTLINE_PROVIDER instance.
 */
package sos.extra.launcher.applist.activity

import android.os.Build
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import util.ViewCompatHelper

abstract class AppEntryPointViewHolder<out T : ViewBinding>(
    val binding: T,
) : RecyclerView.ViewHolder(binding.root) {

    abstract fun bind(model: ResolvedAppEntryPoint)

    init {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            binding.root.apply {

                ViewCompatHelper.prepareOutline(this)

                outlineProvider = Outlines.CORNER_OUTLINE_PROVIDER
            }
        }
    }

    object Outlines {
        val CORNER_OUTLINE_PROVIDER = CornerOutlineProvider()
    }

    companion object {
        const val DEFAULT_VALUE = 0x00
    }
}
