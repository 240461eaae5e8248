/*
 * Shows each management capability as one dialog row with its name and a supported or unsupported
 * icon. The owner assigns a whole new list to capabilities and then calls notifyDataSetChanged.
 * getView reads that list by position and inflates a row from the theme's alert dialog style only
 * when no recycled view is passed in.
 */
package sos.cc.ui.capabilities.management

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.R.styleable
import androidx.appcompat.content.res.AppCompatResources
import io.torronix.cc.R
import sos.extra.capabilities.management.ManagementCapability

class ManagementCapabilityListAdapter : BaseAdapter() {

    companion object

    /**
     * Each entry pairs a capability with whether it is supported. Every adapter call reads this
     * list, so replacing it without notifying leaves the rows stale.
     */
    var capabilities: List<Pair<ManagementCapability, Boolean>> = emptyList()

    override fun getCount(): Int = capabilities.size

    override fun getItem(position: Int): Any = capabilities[position]

    /**
     * The enum ordinal gives each capability an id that does not depend on its position in the
     * list.
     */
    override fun getItemId(position: Int): Long = capabilities[position].first.ordinal.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: run {
            val context = parent.context
            val inflater = LayoutInflater.from(context)
            val a = context.obtainStyledAttributes(null, styleable.AlertDialog, R.attr.alertDialogStyle, 0)
            val resId: Int = try {
                // Row layout taken from the alert dialog style.
                a.getResourceId(3, 0)
            } finally {
                // Typed arrays must be recycled, and finally does this even if the lookup throws.
                a.recycle()
            }
            inflater.inflate(resId, parent, false).apply {
                val textView: TextView = findViewById<TextView>(android.R.id.text1)!!
                // Set once at inflation, since a recycled row keeps its padding.
                textView.compoundDrawablePadding =
                    textView.resources.getDimensionPixelOffset(R.dimen.material_icon_spacing)
            }
        }
        // Text and icon are set on every bind because a recycled row still shows the previous
        // item.
        val textView: TextView = view.findViewById<TextView>(android.R.id.text1)!!
        val (capability, supported) = capabilities[position]
        textView.text = capability.name
        @DrawableRes val iconResId = if (supported) {
            R.drawable.ic_capability_supported_24dp
        } else {
            R.drawable.ic_capability_unsupported_24dp
        }
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            AppCompatResources.getDrawable(textView.context, iconResId),
            null, null, null,
        )
        return view
    }

}
