/*
 * Routes a click on an update list row to installation. Mode 0 takes the clicked UpdateFile from
 * the local fragment's adapter and sets it as the view model's installingUpdate. Any other mode
 * takes the clicked PackageUpdate from the online fragment and uses a compare-and-set loop on
 * installingUpdate, so the installer starts only when nothing is installing yet.
 */
package app.launcher

import android.view.View
import android.widget.AdapterView

import androidx.fragment.app.DialogFragment

import sos.cc.ui.update.local.LocalUpdateDialogFragment
import sos.cc.ui.update.online.OnlineUpdateDialogFragment
import sos.cc.ui.update.online.OnlineUpdateViewModel
import sos.extra.update.local.UpdateFile
import sos.extra.update.online.PackageUpdate

class UpdateItemClickListener(val fragment: DialogFragment, val mode: Int) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (mode) {
            0 -> {
                val localFragment = fragment as LocalUpdateDialogFragment
                val items = localFragment.fileAdapter.items
                // position indexes the adapter's item list directly, and the cast throws if that
                // item is not an UpdateFile.
                val item = items.get(position)
                val updateFile = item as UpdateFile
                val vm = localFragment.getViewModel()
                val setter = vm.installingUpdate
                setter.value = updateFile
                return
            }
            else -> {
                val onlineFragment = fragment as OnlineUpdateDialogFragment
                val items2 = onlineFragment.updateAdapter.items
                val item2 = items2.get(position)
                val packageUpdate = item2 as PackageUpdate
                val lazyVm = onlineFragment.viewModelLazy
                // Reading the lazy's value creates the online view model on first access.
                val unwrapped = lazyVm.value
                val viewModel = unwrapped as OnlineUpdateViewModel
                val installingFlow = viewModel.installingUpdate
                var newValue: PackageUpdate?
                // Takes the clicked update only while none is set yet.
                do {
                    // If another update is already set, newValue keeps it and compareAndSet writes
                    // that same value back, so the click leaves the running install in place.
                    val current = installingFlow.value
                    newValue = current as PackageUpdate?
                    if (newValue == null) {
                        viewModel.updateInstaller.install(packageUpdate, null)
                        newValue = packageUpdate
                    }
                } while (!installingFlow.compareAndSet(current, newValue))
                newValue == packageUpdate
                return
            }
        }
    }
}
