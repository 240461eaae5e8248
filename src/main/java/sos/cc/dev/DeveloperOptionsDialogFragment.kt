/*
 * Builds a title-less dialog of developer settings: ADB switches, option spinners, checkboxes, a
 * restart button and an optional open-source licenses entry. Dagger fills the view model provider
 * in onAttach, and the lazily created view model needs it before onViewCreated first reads it.
 * onViewCreated connects each control to a view model setter and to a flow. All of them are
 * collected in the view lifecycle scope, so they stop when the view is destroyed. A single
 * developerOptions flow sets the selection of all five spinners, and device-owner controls are
 * shown only on API 23 and later.
 */
package sos.cc.dev

import android.app.Dialog
import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View

import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import dagger.android.support.AndroidSupportInjection

import io.torronix.cc.R
import io.torronix.cc.admin.deviceowner.PermissionPolicy

import javax.inject.Inject
import javax.inject.Provider

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import sos.cc.dev.databinding.DialogDeveloperOptionsBinding
import sos.dev.options.environment.Region
import sos.dev.options.environment.region
import sos.dev.options.kiosk.KioskModePolicy
import sos.dev.options.kiosk.kioskModePolicy
import sos.dev.options.net.ManagePreferredNetwork
import sos.dev.options.net.RestartEthernetOnConnectionError
import sos.dev.options.net.managePreferredNetwork
import sos.dev.options.net.restartEthernetOnConnectionError
import sos.dev.options.os.AllowSyncDeviceName
import sos.dev.options.os.allowSyncDeviceName
import sos.dev.options.sony.PreferBraviaRestApiScreenshooter
import sos.dev.options.sony.optionalBooleanOption
import sos.device.Device

import unnamed.ViewModelFactory

internal class DeveloperOptionsDialogFragment : AppCompatDialogFragment(R.layout.dialog_developer_options) {
    @Inject
    lateinit var viewModelProvider: Provider<DeveloperOptionsViewModel>
    /**
     * The factory reads viewModelProvider, so this must not be touched before onAttach has run
     * injection.
     */
    private val viewModel: DeveloperOptionsViewModel by viewModels { ViewModelFactory(viewModelProvider) }

    init {
        // The theme argument of 0 leaves theme unset, which is what makes onCreateDialog take its
        // fallback branch.
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        var themeResId = theme
        // Without an explicit theme resource, fall back to the theme's alert dialog theme.
        if (((themeResId ushr 24) and 0xff) < 1) {
            val outValue = TypedValue()
            context.theme.resolveAttribute(R.attr.alertDialogTheme, outValue, true)
            themeResId = outValue.resourceId
        }
        return AppCompatDialog(context, themeResId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = DialogDeveloperOptionsBinding.bind(view)
        val vm = viewModel
        val lifecycleScope = viewLifecycleOwner.lifecycleScope
        val deviceOwnerManager = vm.deviceOwnerManager
        val adbManager = vm.adbManager

        // Each switch gets the scope, a setter for user changes and a flow of the current state.
        // The TCP switch follows tcpPortEnabledFlow rather than a settings observer.
        binding.switchAdb.bindSwitch(lifecycleScope, vm::setAdbEnabledSetting, adbManager.adbSettings.observe())
        binding.switchAdbTcp.bindSwitch(lifecycleScope, vm::setAdbTcpEnabledSetting, adbManager.tcpPortEnabledFlow)
        // Nothing in this build provides ADB over Wi-Fi, so its switch is not offered.
        binding.switchAdbWifi.visibility = View.GONE

        lifecycleScope.launch {
            vm.adbConnectText.collect { binding.textAdbConnect.text = it }
        }

        val kioskModePolicyAdapter = TypedListAdapter(KioskModePolicy.entries, Context::kioskModePolicyIcon, Context::kioskModePolicyLabel)
        // A leading null item lets the spinner show that no preferred-network choice is set, at
        // position 0.
        val managePreferredNetworkAdapter = TypedListAdapter(listOf(null) + ManagePreferredNetwork.entries, labelProvider = Context::managePreferredNetworkLabel)
        val restartEthernetAdapter = TypedListAdapter(RestartEthernetOnConnectionError.entries, labelProvider = Context::restartEthernetOnConnectionErrorLabel)
        // The items are the entries' values, so this spinner works with true, false and null
        // rather than with the enum constants.
        val braviaAdapter = TypedListAdapter(
            PreferBraviaRestApiScreenshooter.entries.map { it.value },
            labelProvider = { context, it ->
                context.getString(when (it) {
                    true -> R.string.devopts_prefer_bravia_rest_api_screenshoooter_yes
                    false -> R.string.devopts_prefer_bravia_rest_api_screenshoooter_no
                    null -> R.string.devopts_prefer_bravia_rest_api_screenshoooter_hd
                })
            }
        )
        // Region labels come from toString rather than from string resources.
        val regionAdapter = TypedListAdapter(Region.entries, labelProvider = { _, it -> it.toString() })

        binding.spinnerKioskModePolicy.bindDeveloperOption(kioskModePolicyAdapter, kioskModePolicy, vm, lifecycleScope)
        SpinnerX.disableDragToOpen(binding.spinnerKioskModePolicy)

        // The checkbox state is not read here; the view model toggles whatever value it holds.
        binding.checkAllowCleartext.setOnClickListener {
            lifecycleScope.launch { vm.toggleAllowCleartextTraffic() }
        }

        binding.spinnerManagePreferredNetwork.bindDeveloperOption(managePreferredNetworkAdapter, managePreferredNetwork, vm, lifecycleScope)
        SpinnerX.disableDragToOpen(binding.spinnerManagePreferredNetwork)

        binding.spinnerRestartEthernetOnConnectionError.bindDeveloperOption(restartEthernetAdapter, restartEthernetOnConnectionError, vm, lifecycleScope)
        SpinnerX.disableDragToOpen(binding.spinnerRestartEthernetOnConnectionError)

        binding.checkOsAllowSyncDeviceName.setOnClickListener {
            lifecycleScope.launch {
                // isChecked is read after the click has flipped it, so it holds the newly chosen
                // state.
                updateDeveloperOption(vm, allowSyncDeviceName,
                    if (binding.checkOsAllowSyncDeviceName.isChecked) AllowSyncDeviceName.YES else AllowSyncDeviceName.NO)
            }
        }

        binding.spinnerPreferBraviaRestApiScreenshooter.bindDeveloperOption(braviaAdapter, optionalBooleanOption, vm, lifecycleScope)
        SpinnerX.disableDragToOpen(binding.spinnerPreferBraviaRestApiScreenshooter)

        binding.spinnerEnvironmentRegion.bindDeveloperOption(regionAdapter, region, vm, lifecycleScope)
        SpinnerX.disableDragToOpen(binding.spinnerEnvironmentRegion)

        openOssLicenses(binding)

        binding.buttonRestart.setOnClickListener {
            // The coroutine runs in the view scope and is cancelled if the view is destroyed
            // before saveAndRestart finishes.
            lifecycleScope.launch { saveAndRestart(vm) }
        }

        // Each emission looks up every option's value and moves its spinner to that item's index.
        // indexOf gives -1 when a value is not among the adapter items.
        vm.developerOptions
            .onEach { options ->
                binding.spinnerKioskModePolicy.setSelection(kioskModePolicyAdapter.items.indexOf(options[kioskModePolicy]))
                // This reads the raw options map, so an option that has no entry yields null and
                // selects the leading null item.
                binding.spinnerManagePreferredNetwork.setSelection(managePreferredNetworkAdapter.items.indexOf(options.options[managePreferredNetwork]))
                binding.spinnerRestartEthernetOnConnectionError.setSelection(restartEthernetAdapter.items.indexOf(options[restartEthernetOnConnectionError]))
                binding.spinnerPreferBraviaRestApiScreenshooter.setSelection(braviaAdapter.items.indexOf(options[optionalBooleanOption]))
                binding.spinnerEnvironmentRegion.setSelection(regionAdapter.items.indexOf(options[region]))
            }
            .launchIn(lifecycleScope)

        // The Bravia section only applies to Sony devices that support the option.
        lifecycleScope.launch {
            binding.layoutBravia.visibility =
                if (Device.isSony && vm.isOptionAvailable(optionalBooleanOption)) View.VISIBLE else View.GONE
        }

        // Lock task packages and permission policy are observed only on API 23 and later; older
        // releases take the hidden path below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            deviceOwnerManager.observeLockTaskPackages()
                .onEach {
                    // The admin section is shown only while at least one lock task package is set.
                    binding.layoutDeviceAdmin.visibility = if ((it as Set<*>).isNotEmpty()) View.VISIBLE else View.GONE
                }
                .launchIn(lifecycleScope)

            @Suppress("UNCHECKED_CAST")
            val permissionPolicy = (deviceOwnerManager.observePermissionPolicy() as Flow<PermissionPolicy>).autoGrantFlow()
            // User changes go to updateDeviceOwnerDevicePolicy, and the switch state follows
            // autoGrantFlow of the observed policy.
            binding.switchAutoGrantRuntimePermissions.bindSwitch(lifecycleScope, {
                vm.updateDeviceOwnerDevicePolicy(it)
            }, permissionPolicy)
            // Returning here skips the line below, which would otherwise hide the admin section
            // again.
            return
        }
        binding.layoutDeviceAdmin.visibility = View.GONE
    }

    private fun openOssLicenses(binding: DialogDeveloperOptionsBinding) {
        val buttonOssLicenses = binding.buttonOssLicenses
        val context = buttonOssLicenses.context
        // Limiting the intent to this app's package means only one of its own activities can
        // handle the licenses link.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("sos://legal/oss-licenses"))
            .setPackage(context.packageName)
        // When nothing resolves, the click listener is cleared and the button and legal title are
        // hidden, so no click can start an unresolvable intent.
        val component = intent.resolveActivity(context.packageManager)
        if (component != null) {
            // Setting the resolved component makes the later startActivity go straight to that
            // activity.
            intent.component = component
            buttonOssLicenses.setOnClickListener { it.context.startActivity(intent) }
        } else {
            buttonOssLicenses.setOnClickListener(null)
        }
        buttonOssLicenses.visibility = if (component != null) View.VISIBLE else View.GONE
        binding.textLegalTitle.visibility = if (component != null) View.VISIBLE else View.GONE
    }
}
