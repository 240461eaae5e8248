/*
 * Shows resolved app entry points in a RecyclerView and reports taps through the dispatcher. The
 * supplied factory builds every holder and the view type is ignored. DiffUtil matches rows by
 * component name and redraws a row only when its item is no longer equal.
 */
package sos.extra.launcher.applist.activity

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

class AppEntryPointListAdapter(
    private val dispatcher: (ResolvedAppEntryPoint) -> Unit,
    private val viewHolderFactory: (LayoutInflater, ViewGroup) -> AppEntryPointViewHolder<*>
) : ListAdapter<ResolvedAppEntryPoint, AppEntryPointViewHolder<*>>(
    object : DiffUtil.ItemCallback<ResolvedAppEntryPoint>() {
        override fun areItemsTheSame(oldItem: ResolvedAppEntryPoint, newItem: ResolvedAppEntryPoint): Boolean =
            oldItem.componentName == newItem.componentName

        override fun areContentsTheSame(oldItem: ResolvedAppEntryPoint, newItem: ResolvedAppEntryPoint): Boolean =
            oldItem == newItem
    }
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppEntryPointViewHolder<*> {
        val layoutInflater = LayoutInflater.from(parent.context)
        return viewHolderFactory.invoke(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: AppEntryPointViewHolder<*>, position: Int) {

        holder.apply {

            // The click listener is reassigned on every bind, so a recycled holder dispatches the
            // item now shown at its position, not the one it held before.
            val model = getItem(position)

            bind(model)

            // The host launches the entry point's intent and reports a failure to start it.
            val onClick = { dispatcher(model) }

            binding.root.setOnClickListener { onClick() }
        }
    }
}
