/*
 * Supplies one-line rows to adapter-based widgets: getView reuses or inflates a row, finds its
 * text1 TextView and fills it from stringify, while row ids come from each item's hashCode.
 */
package sos.cc.ui.dangerous

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

/**
 * Generic adapter which shows each item as the text produced by [stringify]
 * in the `android.R.id.text1` view of [layoutId].
 */
class ItemAdapter<T>(
    var items: List<T>,
    private val layoutId: Int,
    private val stringify: (Context, T) -> CharSequence?,
) : BaseAdapter() {

    override fun getCount() = items.size

    override fun getItem(position: Int) = items[position]

    /**
     * Equal items share an id, because the id is the item's hashCode widened to Long.
     */
    override fun getItemId(position: Int) = getItem(position).hashCode().toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The row is inflated without being attached to parent, the !! fails if the layout has no
        // text1 TextView, and that TextView is what gets returned.
        val view = (convertView ?: LayoutInflater.from(parent.context).inflate(layoutId, parent, false))
            .findViewById<TextView>(android.R.id.text1)!!
        val context = view.context
        val item = items[position]
        view.text = stringify(context, item)
        return view
    }

    override fun hasStableIds() = true // see getItemId(Int)
}
