/*
 * Shows a list of resolved activities as rows, each with the activity's label and an icon loaded
 * through the supplied PackageManager. The caller assigns items, and every adapter method indexes
 * straight into that list by position.
 */
package sos.admin.launcher

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import io.torronix.cc.R

class AppListAdapter(
    private val packageManager: PackageManager,
) : BaseAdapter() {

    /**
     * Rows are read from this list on every call, so positions passed in must be below its size.
     */
    var items: List<ResolveInfo> = emptyList()

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Any {
        return items[position]
    }

    override fun getItemId(position: Int): Long {
        val info = items[position]
        // The id comes from the entry's hash code rather than from its position.
        return info.hashCode().toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        // Recycled rows are reused as they are; a new row is inflated only when none is offered.
        if (view == null) {
            view = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.launcher_app_list_item, parent, false)
        }

        (view.findViewById<TextView?>(android.R.id.text1) ?: view as TextView).apply {
            val context: Context = context
            val info = items[position]

            text = info.loadLabel(packageManager)

            val icon = info.loadIcon(packageManager)
            val iconSize = context.resources.getDimensionPixelSize(R.dimen.launcher_app_icon_size)
            // Bounds must be set here because setCompoundDrawablesRelative keeps a drawable's
            // existing bounds, so this scales every icon to the same square size.
            icon.setBounds(0, 0, iconSize, iconSize)
            setCompoundDrawablesRelative(icon, null, null, null)
        }

        return view
    }
}
