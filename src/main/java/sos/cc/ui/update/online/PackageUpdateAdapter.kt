/*
 * Shows a list of package updates in an AdapterView, one row per update with its version name and
 * URL; the rows read from items each time they are built.
 */
package sos.cc.ui.update.online

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import io.torronix.cc.R
import sos.cc.ui.update.online.databinding.ItemUpdateOnlineBinding
import sos.extra.update.online.PackageUpdate

internal class PackageUpdateAdapter : BaseAdapter() {

    var items: List<PackageUpdate> = emptyList()

    override fun getCount() = items.size

    override fun getItem(position: Int) = items[position]

    /**
     * Ids come from the hash of the URL string, so two updates with equal URLs get the same id.
     */
    override fun getItemId(position: Int) = items[position].url.toString().hashCode().toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Binds to a recycled row when one is given; otherwise it inflates a new row without
        // attaching it to the parent.
        with(convertView?.let(ItemUpdateOnlineBinding::bind) ?: ItemUpdateOnlineBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.item_update_online, null, false),
        )) {
            val update = items[position]

            text1.text = update.version.versionName
            text2.text = update.url.toString()

            return root
        }
    }
}
