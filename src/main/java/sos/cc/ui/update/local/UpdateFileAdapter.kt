/*
 * Builds list rows for update files, showing each entry's version name and canonical file path,
 * and reuses a recycled row when the list passes one in.
 */
package sos.cc.ui.update.local

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import io.torronix.cc.R
import sos.cc.ui.update.local.databinding.ItemUpdateFileBinding
import sos.extra.update.local.UpdateFile

internal class UpdateFileAdapter: BaseAdapter() {

	var items: List<UpdateFile> = emptyList()

	override fun getCount() = items.size

	override fun getItem(position: Int) = items[position]

	/**
	 * Two entries with the same file get the same ID.
	 */
	override fun getItemId(position: Int) = items[position].file.hashCode().toLong()

	/**
	 * A recycled row is rebound rather than inflated, and a new row is inflated without being
	 * attached to the parent.
	 */
	override fun getView(position: Int, view: View?, parent: ViewGroup): View =
		(view?.let(ItemUpdateFileBinding::bind)
			?: ItemUpdateFileBinding.inflate(LayoutInflater.from(parent.context), null, false))
			.run {
				items[position].apply {
					text1.text = versionName
					text2.text = file.canonicalPath
				}.let { root }
			}
}
