package sos.cc.dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.TintableBackgroundSwitchMaterial;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import io.torronix.cc.R;

/** View binding of layout dialog_developer_options (written by hand, as the build has no view-binding generator). */
public final class DialogDeveloperOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TintableBackgroundSwitchMaterial switchAdb;

  @NonNull
  public final TintableBackgroundSwitchMaterial switchAdbTcp;

  @NonNull
  public final TintableBackgroundSwitchMaterial switchAdbWifi;

  @NonNull
  public final TintableBackgroundSwitchMaterial switchAutoGrantRuntimePermissions;

  @NonNull
  public final TintableBackgroundSwitchMaterial adbSwitch;

  @NonNull
  public final TintableBackgroundSwitchMaterial adbTcpSwitch;

  @NonNull
  public final TintableBackgroundSwitchMaterial adbWifiSwitch;

  @NonNull
  public final AppCompatSpinner spinnerEnvironmentRegion;

  @NonNull
  public final AppCompatSpinner spinnerKioskModePolicy;

  @NonNull
  public final AppCompatSpinner spinnerManagePreferredNetwork;

  @NonNull
  public final AppCompatSpinner spinnerPreferBraviaRestApiScreenshooter;

  @NonNull
  public final AppCompatSpinner spinnerRestartEthernetOnConnectionError;

  @NonNull
  public final AppCompatSpinner environmentSpinner;

  @NonNull
  public final AppCompatSpinner kioskModeSpinner;

  @NonNull
  public final AppCompatSpinner managePreferredNetworkSpinner;

  @NonNull
  public final AppCompatSpinner restartEthernetSpinner;

  @NonNull
  public final AppCompatSpinner sonySpinner;

  @NonNull
  public final TextView textAdbConnect;

  @NonNull
  public final TextView adbConnectText;

  @NonNull
  public final TextView textLegalTitle;

  @NonNull
  public final TextView developerPermitError;

  @NonNull
  public final TextView permissionlessHint;

  @NonNull
  public final TextView autoGrantPermissionsNotice;

  @NonNull
  public final CheckBox checkAllowCleartext;

  @NonNull
  public final CheckBox checkOsAllowSyncDeviceName;

  @NonNull
  public final CheckBox allowSyncDeviceName;

  @NonNull
  public final CheckBox allowCleartextTraffic;

  @NonNull
  public final MaterialButton buttonOssLicenses;

  @NonNull
  public final MaterialButton buttonRestart;

  @NonNull
  public final LinearLayout layoutAdb;

  @NonNull
  public final LinearLayout layoutDeviceAdmin;

  @NonNull
  public final LinearLayout layoutBravia;

  @NonNull
  public final LinearLayout adbOptions;

  private DialogDeveloperOptionsBinding(@NonNull LinearLayout rootView, @NonNull TintableBackgroundSwitchMaterial switchAdb, @NonNull TintableBackgroundSwitchMaterial switchAdbTcp, @NonNull TintableBackgroundSwitchMaterial switchAdbWifi, @NonNull TintableBackgroundSwitchMaterial switchAutoGrantRuntimePermissions, @NonNull TintableBackgroundSwitchMaterial adbSwitch, @NonNull TintableBackgroundSwitchMaterial adbTcpSwitch, @NonNull TintableBackgroundSwitchMaterial adbWifiSwitch, @NonNull AppCompatSpinner spinnerEnvironmentRegion, @NonNull AppCompatSpinner spinnerKioskModePolicy, @NonNull AppCompatSpinner spinnerManagePreferredNetwork, @NonNull AppCompatSpinner spinnerPreferBraviaRestApiScreenshooter, @NonNull AppCompatSpinner spinnerRestartEthernetOnConnectionError, @NonNull AppCompatSpinner environmentSpinner, @NonNull AppCompatSpinner kioskModeSpinner, @NonNull AppCompatSpinner managePreferredNetworkSpinner, @NonNull AppCompatSpinner restartEthernetSpinner, @NonNull AppCompatSpinner sonySpinner, @NonNull TextView textAdbConnect, @NonNull TextView adbConnectText, @NonNull TextView textLegalTitle, @NonNull TextView developerPermitError, @NonNull TextView permissionlessHint, @NonNull TextView autoGrantPermissionsNotice, @NonNull CheckBox checkAllowCleartext, @NonNull CheckBox checkOsAllowSyncDeviceName, @NonNull CheckBox allowSyncDeviceName, @NonNull CheckBox allowCleartextTraffic, @NonNull MaterialButton buttonOssLicenses, @NonNull MaterialButton buttonRestart, @NonNull LinearLayout layoutAdb, @NonNull LinearLayout layoutDeviceAdmin, @NonNull LinearLayout layoutBravia, @NonNull LinearLayout adbOptions) {
    this.rootView = rootView;
    this.switchAdb = switchAdb;
    this.switchAdbTcp = switchAdbTcp;
    this.switchAdbWifi = switchAdbWifi;
    this.switchAutoGrantRuntimePermissions = switchAutoGrantRuntimePermissions;
    this.adbSwitch = adbSwitch;
    this.adbTcpSwitch = adbTcpSwitch;
    this.adbWifiSwitch = adbWifiSwitch;
    this.spinnerEnvironmentRegion = spinnerEnvironmentRegion;
    this.spinnerKioskModePolicy = spinnerKioskModePolicy;
    this.spinnerManagePreferredNetwork = spinnerManagePreferredNetwork;
    this.spinnerPreferBraviaRestApiScreenshooter = spinnerPreferBraviaRestApiScreenshooter;
    this.spinnerRestartEthernetOnConnectionError = spinnerRestartEthernetOnConnectionError;
    this.environmentSpinner = environmentSpinner;
    this.kioskModeSpinner = kioskModeSpinner;
    this.managePreferredNetworkSpinner = managePreferredNetworkSpinner;
    this.restartEthernetSpinner = restartEthernetSpinner;
    this.sonySpinner = sonySpinner;
    this.textAdbConnect = textAdbConnect;
    this.adbConnectText = adbConnectText;
    this.textLegalTitle = textLegalTitle;
    this.developerPermitError = developerPermitError;
    this.permissionlessHint = permissionlessHint;
    this.autoGrantPermissionsNotice = autoGrantPermissionsNotice;
    this.checkAllowCleartext = checkAllowCleartext;
    this.checkOsAllowSyncDeviceName = checkOsAllowSyncDeviceName;
    this.allowSyncDeviceName = allowSyncDeviceName;
    this.allowCleartextTraffic = allowCleartextTraffic;
    this.buttonOssLicenses = buttonOssLicenses;
    this.buttonRestart = buttonRestart;
    this.layoutAdb = layoutAdb;
    this.layoutDeviceAdmin = layoutDeviceAdmin;
    this.layoutBravia = layoutBravia;
    this.adbOptions = adbOptions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeveloperOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeveloperOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_developer_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeveloperOptionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.switchAdb;
      TintableBackgroundSwitchMaterial switchAdb = ViewBindings.findChildViewById(rootView, id);
      if (switchAdb == null) {
        break missingId;
      }

      id = R.id.switchAdbTcp;
      TintableBackgroundSwitchMaterial switchAdbTcp = ViewBindings.findChildViewById(rootView, id);
      if (switchAdbTcp == null) {
        break missingId;
      }

      id = R.id.switchAdbWifi;
      TintableBackgroundSwitchMaterial switchAdbWifi = ViewBindings.findChildViewById(rootView, id);
      if (switchAdbWifi == null) {
        break missingId;
      }

      id = R.id.switchAutoGrantRuntimePermissions;
      TintableBackgroundSwitchMaterial switchAutoGrantRuntimePermissions = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoGrantRuntimePermissions == null) {
        break missingId;
      }

      id = R.id.adbSwitch;
      TintableBackgroundSwitchMaterial adbSwitch = ViewBindings.findChildViewById(rootView, id);
      if (adbSwitch == null) {
        break missingId;
      }

      id = R.id.adbTcpSwitch;
      TintableBackgroundSwitchMaterial adbTcpSwitch = ViewBindings.findChildViewById(rootView, id);
      if (adbTcpSwitch == null) {
        break missingId;
      }

      id = R.id.adbWifiSwitch;
      TintableBackgroundSwitchMaterial adbWifiSwitch = ViewBindings.findChildViewById(rootView, id);
      if (adbWifiSwitch == null) {
        break missingId;
      }

      id = R.id.spinnerEnvironmentRegion;
      AppCompatSpinner spinnerEnvironmentRegion = ViewBindings.findChildViewById(rootView, id);
      if (spinnerEnvironmentRegion == null) {
        break missingId;
      }

      id = R.id.spinnerKioskModePolicy;
      AppCompatSpinner spinnerKioskModePolicy = ViewBindings.findChildViewById(rootView, id);
      if (spinnerKioskModePolicy == null) {
        break missingId;
      }

      id = R.id.spinnerManagePreferredNetwork;
      AppCompatSpinner spinnerManagePreferredNetwork = ViewBindings.findChildViewById(rootView, id);
      if (spinnerManagePreferredNetwork == null) {
        break missingId;
      }

      id = R.id.spinnerPreferBraviaRestApiScreenshooter;
      AppCompatSpinner spinnerPreferBraviaRestApiScreenshooter = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPreferBraviaRestApiScreenshooter == null) {
        break missingId;
      }

      id = R.id.spinnerRestartEthernetOnConnectionError;
      AppCompatSpinner spinnerRestartEthernetOnConnectionError = ViewBindings.findChildViewById(rootView, id);
      if (spinnerRestartEthernetOnConnectionError == null) {
        break missingId;
      }

      id = R.id.environmentSpinner;
      AppCompatSpinner environmentSpinner = ViewBindings.findChildViewById(rootView, id);
      if (environmentSpinner == null) {
        break missingId;
      }

      id = R.id.kioskModeSpinner;
      AppCompatSpinner kioskModeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (kioskModeSpinner == null) {
        break missingId;
      }

      id = R.id.managePreferredNetworkSpinner;
      AppCompatSpinner managePreferredNetworkSpinner = ViewBindings.findChildViewById(rootView, id);
      if (managePreferredNetworkSpinner == null) {
        break missingId;
      }

      id = R.id.restartEthernetSpinner;
      AppCompatSpinner restartEthernetSpinner = ViewBindings.findChildViewById(rootView, id);
      if (restartEthernetSpinner == null) {
        break missingId;
      }

      id = R.id.sonySpinner;
      AppCompatSpinner sonySpinner = ViewBindings.findChildViewById(rootView, id);
      if (sonySpinner == null) {
        break missingId;
      }

      id = R.id.textAdbConnect;
      TextView textAdbConnect = ViewBindings.findChildViewById(rootView, id);
      if (textAdbConnect == null) {
        break missingId;
      }

      id = R.id.adbConnectText;
      TextView adbConnectText = ViewBindings.findChildViewById(rootView, id);
      if (adbConnectText == null) {
        break missingId;
      }

      id = R.id.textLegalTitle;
      TextView textLegalTitle = ViewBindings.findChildViewById(rootView, id);
      if (textLegalTitle == null) {
        break missingId;
      }

      id = R.id.developerPermitError;
      TextView developerPermitError = ViewBindings.findChildViewById(rootView, id);
      if (developerPermitError == null) {
        break missingId;
      }

      id = R.id.permissionlessHint;
      TextView permissionlessHint = ViewBindings.findChildViewById(rootView, id);
      if (permissionlessHint == null) {
        break missingId;
      }

      id = R.id.autoGrantPermissionsNotice;
      TextView autoGrantPermissionsNotice = ViewBindings.findChildViewById(rootView, id);
      if (autoGrantPermissionsNotice == null) {
        break missingId;
      }

      id = R.id.checkAllowCleartext;
      CheckBox checkAllowCleartext = ViewBindings.findChildViewById(rootView, id);
      if (checkAllowCleartext == null) {
        break missingId;
      }

      id = R.id.checkOsAllowSyncDeviceName;
      CheckBox checkOsAllowSyncDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (checkOsAllowSyncDeviceName == null) {
        break missingId;
      }

      id = R.id.allowSyncDeviceName;
      CheckBox allowSyncDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (allowSyncDeviceName == null) {
        break missingId;
      }

      id = R.id.allowCleartextTraffic;
      CheckBox allowCleartextTraffic = ViewBindings.findChildViewById(rootView, id);
      if (allowCleartextTraffic == null) {
        break missingId;
      }

      id = R.id.buttonOssLicenses;
      MaterialButton buttonOssLicenses = ViewBindings.findChildViewById(rootView, id);
      if (buttonOssLicenses == null) {
        break missingId;
      }

      id = R.id.buttonRestart;
      MaterialButton buttonRestart = ViewBindings.findChildViewById(rootView, id);
      if (buttonRestart == null) {
        break missingId;
      }

      id = R.id.layoutAdb;
      LinearLayout layoutAdb = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdb == null) {
        break missingId;
      }

      id = R.id.layoutDeviceAdmin;
      LinearLayout layoutDeviceAdmin = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeviceAdmin == null) {
        break missingId;
      }

      id = R.id.layoutBravia;
      LinearLayout layoutBravia = ViewBindings.findChildViewById(rootView, id);
      if (layoutBravia == null) {
        break missingId;
      }

      id = R.id.adbOptions;
      LinearLayout adbOptions = ViewBindings.findChildViewById(rootView, id);
      if (adbOptions == null) {
        break missingId;
      }

      return new DialogDeveloperOptionsBinding((LinearLayout) rootView, switchAdb, switchAdbTcp, switchAdbWifi, switchAutoGrantRuntimePermissions, adbSwitch, adbTcpSwitch, adbWifiSwitch, spinnerEnvironmentRegion, spinnerKioskModePolicy, spinnerManagePreferredNetwork, spinnerPreferBraviaRestApiScreenshooter, spinnerRestartEthernetOnConnectionError, environmentSpinner, kioskModeSpinner, managePreferredNetworkSpinner, restartEthernetSpinner, sonySpinner, textAdbConnect, adbConnectText, textLegalTitle, developerPermitError, permissionlessHint, autoGrantPermissionsNotice, checkAllowCleartext, checkOsAllowSyncDeviceName, allowSyncDeviceName, allowCleartextTraffic, buttonOssLicenses, buttonRestart, layoutAdb, layoutDeviceAdmin, layoutBravia, adbOptions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
