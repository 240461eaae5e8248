package sos.extra.launcher.applist.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import timber.log.Timber
import transport.persistence.StoreTaskDispatcher

class AppEntryPointListAdapter(
    private val dispatcher: StoreTaskDispatcher,
    private val viewHolderFactory: (LayoutInflater, ViewGroup) -> AppEntryPointViewHolder<*>
) : ListAdapter<ResolvedAppEntryPoint, AppEntryPointViewHolder<*>>(
    object : DiffUtil.ItemCallback<ResolvedAppEntryPoint>() {
        /**
         * Items match by component, so a changed label or icon updates the row in place instead of
         * replacing it.
         */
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

    // The listener is set again on every bind, so a recycled holder launches the component of its
    // current item.
    override fun onBindViewHolder(holder: AppEntryPointViewHolder<*>, position: Int) {

        holder.apply {

            val model = getItem(position)

            bind(model)

            val onClick = {

                val activity: Context = dispatcher.activity as AppEntryPointListActivity

                try {

                    val action = Intent.ACTION_MAIN
                    val category = Intent.CATEGORY_LAUNCHER
                    val componentName = model.componentName

                    // NEW_TASK starts the chosen app in its own task rather than on top of this
                    // list.
                    val intent = Intent(action)
                        .addCategory(category)
                        .setComponent(componentName)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                    activity.startActivity(intent)
                } catch (ex: Exception) {

                    Timber.e(ex)

                    Toast.makeText(
                        activity,
                        ex.toString(),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

            binding.root.setOnClickListener { onClick() }
        }
    }
}
