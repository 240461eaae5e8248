/*
 * Replaces the adapter's items and redraws every row.
 */
package sos.cc.ui.status

internal fun StatusActivity.showLaunchers(
    adapter: ResolvedActivityAdapter,
    items: List<ResolvedActivityInfo>,
)
{
    adapter.items = items
    adapter.notifyDataSetChanged()
    // The adapter is attached only when the list does not already hold it.
    if (lines.recyclerView.adapter != adapter)
        lines.recyclerView.adapter = adapter
}
