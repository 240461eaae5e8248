/*
 * Ties the troubleshooting dialog's LinearLayout root and its eleven MaterialButtons to final
 * fields, so callers reach each button without their own lookups. inflate builds the view tree
 * from R.layout.dialog_troubleshooting and passes it to bind. bind looks up each required id in
 * turn and builds the binding only when all are found. A binding never changes once made and holds
 * nothing but the views.
 */
package io.torronix.cc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import io.torronix.cc.R;

/** View binding of layout dialog_troubleshooting (written by hand, as the build has no view-binding generator). */
public final class DialogTroubleshootingBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it is given to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each button field is non-null: bind throws rather than leave one unset.
   */
  @NonNull
  public final MaterialButton buttonCheckForUpdatesLocal;

  @NonNull
  public final MaterialButton buttonCheckForUpdatesOnline;

  @NonNull
  public final MaterialButton buttonReboot;

  @NonNull
  public final MaterialButton buttonReconnect;

  @NonNull
  public final MaterialButton buttonReinstallSelf;

  @NonNull
  public final MaterialButton buttonResetDisabledPolicies;

  @NonNull
  public final MaterialButton buttonRestart;

  @NonNull
  public final MaterialButton buttonRestartEthernet;

  @NonNull
  public final MaterialButton buttonSetupWizard;

  @NonNull
  public final MaterialButton buttonTestManagementCapabilities;

  @NonNull
  public final MaterialButton buttonToggleDefaultLauncher;

  /**
   * Private, so instances come only from bind, which has found every view.
   */
  private DialogTroubleshootingBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton buttonCheckForUpdatesLocal, @NonNull MaterialButton buttonCheckForUpdatesOnline, @NonNull MaterialButton buttonReboot, @NonNull MaterialButton buttonReconnect, @NonNull MaterialButton buttonReinstallSelf, @NonNull MaterialButton buttonResetDisabledPolicies, @NonNull MaterialButton buttonRestart, @NonNull MaterialButton buttonRestartEthernet, @NonNull MaterialButton buttonSetupWizard, @NonNull MaterialButton buttonTestManagementCapabilities, @NonNull MaterialButton buttonToggleDefaultLauncher) {
    this.rootView = rootView;
    this.buttonCheckForUpdatesLocal = buttonCheckForUpdatesLocal;
    this.buttonCheckForUpdatesOnline = buttonCheckForUpdatesOnline;
    this.buttonReboot = buttonReboot;
    this.buttonReconnect = buttonReconnect;
    this.buttonReinstallSelf = buttonReinstallSelf;
    this.buttonResetDisabledPolicies = buttonResetDisabledPolicies;
    this.buttonRestart = buttonRestart;
    this.buttonRestartEthernet = buttonRestartEthernet;
    this.buttonSetupWizard = buttonSetupWizard;
    this.buttonTestManagementCapabilities = buttonTestManagementCapabilities;
    this.buttonToggleDefaultLauncher = buttonToggleDefaultLauncher;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached.
   */
  @NonNull
  public static DialogTroubleshootingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since parent.addView is then called on
   * it.
   */
  @NonNull
  public static DialogTroubleshootingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for parent
    // while returning the inflated layout itself rather than parent.
    View root = inflater.inflate(R.layout.dialog_troubleshooting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTroubleshootingBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the error names the first one missing.
    int id;
    // A failed lookup breaks out of this block to the error path below; reaching the end of the
    // block means every view was found.
    missingId: {
      id = R.id.buttonCheckForUpdatesLocal;
      // findChildViewById searches the views below rootView, so rootView's own id is never
      // matched.
      MaterialButton buttonCheckForUpdatesLocal = ViewBindings.findChildViewById(rootView, id);
      if (buttonCheckForUpdatesLocal == null) {
        break missingId;
      }

      id = R.id.buttonCheckForUpdatesOnline;
      MaterialButton buttonCheckForUpdatesOnline = ViewBindings.findChildViewById(rootView, id);
      if (buttonCheckForUpdatesOnline == null) {
        break missingId;
      }

      id = R.id.buttonReboot;
      MaterialButton buttonReboot = ViewBindings.findChildViewById(rootView, id);
      if (buttonReboot == null) {
        break missingId;
      }

      id = R.id.buttonReconnect;
      MaterialButton buttonReconnect = ViewBindings.findChildViewById(rootView, id);
      if (buttonReconnect == null) {
        break missingId;
      }

      id = R.id.buttonReinstallSelf;
      MaterialButton buttonReinstallSelf = ViewBindings.findChildViewById(rootView, id);
      if (buttonReinstallSelf == null) {
        break missingId;
      }

      id = R.id.buttonResetDisabledPolicies;
      MaterialButton buttonResetDisabledPolicies = ViewBindings.findChildViewById(rootView, id);
      if (buttonResetDisabledPolicies == null) {
        break missingId;
      }

      id = R.id.buttonRestart;
      MaterialButton buttonRestart = ViewBindings.findChildViewById(rootView, id);
      if (buttonRestart == null) {
        break missingId;
      }

      id = R.id.buttonRestartEthernet;
      MaterialButton buttonRestartEthernet = ViewBindings.findChildViewById(rootView, id);
      if (buttonRestartEthernet == null) {
        break missingId;
      }

      id = R.id.buttonSetupWizard;
      MaterialButton buttonSetupWizard = ViewBindings.findChildViewById(rootView, id);
      if (buttonSetupWizard == null) {
        break missingId;
      }

      id = R.id.buttonTestManagementCapabilities;
      MaterialButton buttonTestManagementCapabilities = ViewBindings.findChildViewById(rootView, id);
      if (buttonTestManagementCapabilities == null) {
        break missingId;
      }

      id = R.id.buttonToggleDefaultLauncher;
      MaterialButton buttonToggleDefaultLauncher = ViewBindings.findChildViewById(rootView, id);
      if (buttonToggleDefaultLauncher == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new DialogTroubleshootingBinding((LinearLayout) rootView, buttonCheckForUpdatesLocal, buttonCheckForUpdatesOnline, buttonReboot, buttonReconnect, buttonReinstallSelf, buttonResetDisabledPolicies, buttonRestart, buttonRestartEthernet, buttonSetupWizard, buttonTestManagementCapabilities, buttonToggleDefaultLauncher);
    }
    // If buttonCheckForUpdatesLocal and buttonCheckForUpdatesOnline are found but buttonReboot is
    // not, id still holds R.id.buttonReboot here, and its full resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends binding with NullPointerException; no partial binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
