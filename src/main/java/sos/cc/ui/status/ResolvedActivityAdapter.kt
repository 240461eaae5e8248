/*
 * Shows ResolvedActivityInfo entries in a RecyclerView: each row is inflated from
 * ItemLauncherBinding, shows the entry's label and icon, and reports taps through onItemClick.
 */
package sos.cc.ui.status

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import sos.cc.ui.status.activity.databinding.ItemLauncherBinding

class ResolvedActivityAdapter(
    var items: List<ResolvedActivityInfo>,
    private val onItemClick: (ResolvedActivityInfo) -> Unit
) : RecyclerView.Adapter<ResolvedActivityAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemLauncherBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Every item's intent must carry an explicit component, or this throws; the id is that
     * component's hash, so items with the same component get the same id.
     */
    override fun getItemId(position: Int): Long = items[position].intent.component!!.hashCode().toLong()

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val activity = items[position]
        val binding = holder.binding
        binding.secondButton.text = activity.label
        binding.secondButton.icon = activity.icon
        // Each bind sets a new listener, so a recycled row reports the entry it shows now.
        binding.firstButton.setOnClickListener {
            onItemClick(activity)
        }
    }

    class ViewHolder(
        val binding: ItemLauncherBinding,
    ) : RecyclerView.ViewHolder(binding.firstButton)
}
