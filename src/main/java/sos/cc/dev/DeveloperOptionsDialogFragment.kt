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

import javax.inject.Inject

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
import sos.dev.options.sony.PreferBraviaRestApiScreenshooter
import sos.dev.options.sony.optionalBooleanOption
import sos.device.Device

import unnamed.JavaxFunction0Provider

internal class DeveloperOptionsDialogFragment : AppCompatDialogFragment() {
    @Inject
    lateinit var viewModelFactory: JavaxFunction0Provider
    /**
     * The factory is only called on first access in onViewCreated, which runs after onAttach has
     * injected viewModelFactory.
     */
    private val viewModel: DeveloperOptionsViewModel by viewModels { viewModelFactory() }

    init {
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must finish before viewModel is first read, or the lateinit factory throws.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        // setStyle passes 0, so theme is 0 here unless a subclass or caller sets one. A resource
        // id carries its package in the top byte, so 0 gives 0 and takes the fallback, while an
        // app id such as 0x7f0e0001 gives 0x7f.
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
        // Collectors use the view's lifecycle, so they are cancelled when the view is destroyed
        // and never write into a detached binding.
        val lifecycleScope = viewLifecycleOwner.lifecycleScope
        val deviceOwnerManager = vm.deviceOwnerManager
        val adbManager = vm.adbManager

        binding.switchAdb.bindSwitch(lifecycleScope, vm::setAdbEnabled, adbManager.monitorEnabled())
        binding.switchAdbTcp.bindSwitch(lifecycleScope, vm::setAdbTcpEnabled, adbManager.monitorTcp())
        binding.switchAdbWifi.bindSwitch(lifecycleScope, vm::setAdbWifiEnabled, adbManager.monitorWifi())

        lifecycleScope.launch {
            vm.adbConnectText.collect { binding.textAdbConnect.text = it }
        }

        val kioskModePolicyAdapter = TypedListAdapter(KioskModePolicy.entries, { it.name }, { it.toString() })
        val managePreferredNetworkAdapter = TypedListAdapter(ManagePreferredNetwork.entries, null, { it.toString() })
        val restartEthernetAdapter = TypedListAdapter(RestartEthernetOnConnectionError.entries, null, { it.toString() })
        val braviaAdapter = TypedListAdapter(
            PreferBraviaRestApiScreenshooter.entries.map { it.value },
            null,
            { it.toString() }
        )
        val regionAdapter = TypedListAdapter(Region.entries)

        binding.spinnerKioskModePolicy.bindSpinner(kioskModePolicyAdapter, kioskModePolicy, vm, lifecycleScope)
        binding.spinnerKioskModePolicy.disableDragToOpen()

        binding.checkAllowCleartext.setOnClickListener {
            lifecycleScope.launch { vm.toggleAllowCleartext() }
        }

        binding.spinnerManagePreferredNetwork.bindSpinner(managePreferredNetworkAdapter, managePreferredNetwork, vm, lifecycleScope)
        binding.spinnerManagePreferredNetwork.disableDragToOpen()

        binding.spinnerRestartEthernetOnConnectionError.bindSpinner(restartEthernetAdapter, restartEthernetOnConnectionError, vm, lifecycleScope)
        binding.spinnerRestartEthernetOnConnectionError.disableDragToOpen()

        binding.checkOsAllowSyncDeviceName.setOnClickListener {
            lifecycleScope.launch { vm.toggleOsAllowSyncDeviceName() }
        }

        binding.spinnerPreferBraviaRestApiScreenshooter.bindSpinner(braviaAdapter, optionalBooleanOption, vm, lifecycleScope)
        binding.spinnerPreferBraviaRestApiScreenshooter.disableDragToOpen()

        binding.spinnerEnvironmentRegion.bindSpinner(regionAdapter, region, vm, lifecycleScope)
        binding.spinnerEnvironmentRegion.disableDragToOpen()

        openOssLicenses(binding)

        binding.buttonRestart.setOnClickListener {
            lifecycleScope.launch { vm.adbManager.restartDevice() }
        }

        // Spinner selections follow the stored options, so a change from elsewhere is reflected
        // while the dialog is open.
        vm.developerOptions
            .onEach { options ->
                binding.spinnerKioskModePolicy.setSelection(kioskModePolicyAdapter.indexOf(options[kioskModePolicy]))
                binding.spinnerManagePreferredNetwork.setSelection(managePreferredNetworkAdapter.indexOf(options[managePreferredNetwork]))
                binding.spinnerRestartEthernetOnConnectionError.setSelection(restartEthernetAdapter.indexOf(options[restartEthernetOnConnectionError]))
                binding.spinnerPreferBraviaRestApiScreenshooter.setSelection(braviaAdapter.indexOf(options[optionalBooleanOption]))
                binding.spinnerEnvironmentRegion.setSelection(regionAdapter.indexOf(options[region]))
            }
            .launchIn(lifecycleScope)

        // The Bravia section only applies to Sony devices that support the option.
        binding.layoutBravia.visibility =
            if (Device.isSony && optionalBooleanOption in vm.supportedOptions) View.VISIBLE else View.GONE

        // Lock task packages and the runtime permission policy belong to API 23 device policy
        // features. Below it the device admin section is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            deviceOwnerManager.observeLockTaskPackages()
                .onEach {
                    // The device admin section is shown only while at least one lock task package
                    // is set.
                    binding.layoutDeviceAdmin.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
                }
                .launchIn(lifecycleScope)

            val permissionPolicy = deviceOwnerManager.observePermissionPolicy()
                .map { it == DevicePolicyManager.PERMISSION_POLICY_AUTO_GRANT }
            binding.switchAutoGrantRuntimePermissions.bindSwitch(lifecycleScope, {
                vm.setAutoGrantRuntimePermissions(it)
            }, permissionPolicy)
            // This return keeps the hide below from running on API 23 and later.
            return
        }
        binding.layoutDeviceAdmin.visibility = View.GONE
    }

    private fun openOssLicenses(binding: DialogDeveloperOptionsBinding) {
        val buttonOssLicenses = binding.buttonOssLicenses
        val context = buttonOssLicenses.context
        // setPackage limits resolution to this app's own activities.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("sos://legal/oss-licenses"))
            .setPackage(context.packageName)
        val component = intent.resolveActivity(context.packageManager)
        if (component != null) {
            // The resolved component is pinned so the click starts the same activity that was
            // found here.
            intent.component = component
            buttonOssLicenses.setOnClickListener { it.context.startActivity(intent) }
        } else {
            // When nothing handles the link, any earlier listener is cleared and the button is
            // hidden.
            buttonOssLicenses.setOnClickListener(null)
        }
        // The button and the legal title are shown or hidden together.
        buttonOssLicenses.visibility = if (component != null) View.VISIBLE else View.GONE
        binding.textLegalTitle.visibility = if (component != null) View.VISIBLE else View.GONE
    }
}
