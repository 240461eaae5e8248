/*
 * Shows a list of items of any type as single-line text rows, for example in a spinner. Each row
 * gets a leading icon and a label from caller lambdas. Collapsed views and dropdown rows inflate
 * different layouts but are filled the same way, and only the collapsed view adds a trailing
 * dropdown arrow. Assigning items does not itself call notifyDataSetChanged.
 */
package sos.cc.dev

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources

import io.torronix.cc.R

internal class TypedListAdapter<T>(
    var items: List<T>,
    private val iconProvider: (Context, T) -> Drawable? = { _, _ -> null },
    private val labelProvider: (Context, T) -> CharSequence?
) : BaseAdapter() {

    private val itemLayoutId: Int = R.layout.developer_options_item
    private val spinnerLayoutId: Int = R.layout.developer_options_item_spinner
    // With 0, both views cast the inflated root straight to TextView, so both layouts must have a
    // TextView as their root or the cast throws.
    private val textViewId: Int = 0

    override fun getCount(): Int = items.size
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled convertView is reused, which is why both compound drawables and the text are
        // always rewritten below.
        val itemView = convertView ?: LayoutInflater.from(parent.context)
            .inflate(spinnerLayoutId, parent, false)
        val textView =
            if (textViewId == 0) {
                itemView as TextView
            } else {
                itemView.findViewById<TextView>(textViewId)!!
            }

        val item = items[position]
        // The default iconProvider returns null, which leaves the row with no icon.
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            iconProvider(textView.context, item),
            null,
            null,
            null
        )
        textView.text = labelProvider(textView.context, item)

        return itemView
    }

    override fun getItem(position: Int): Any? = items[position]
    // Ids are just positions, so they change whenever items is replaced or reordered.
    override fun getItemId(position: Int): Long = position.toLong()
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val itemView = convertView ?: LayoutInflater.from(parent.context)
            .inflate(itemLayoutId, parent, false)
        val textView =
            if (textViewId == 0) {
                itemView as TextView
            } else {
                itemView.findViewById<TextView>(textViewId)!!
            }

        val item = items[position]
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            iconProvider(textView.context, item),
            null,
            AppCompatResources.getDrawable(
                textView.context,
                R.drawable.ic_arrow_drop_down_24dp
            ),
            null
        )
        textView.text = labelProvider(textView.context, item)

        return itemView
    }

}
