package sos.cc.ui.status.activity.databinding;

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

/** View binding of layout layout_status_buttons (written by hand, as the build has no view-binding generator). */
public final class LayoutStatusButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonDangerous;

  @NonNull
  public final MaterialButton buttonDevOptions;

  @NonNull
  public final MaterialButton buttonTroubleshooting;

  private LayoutStatusButtonsBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton buttonDangerous, @NonNull MaterialButton buttonDevOptions, @NonNull MaterialButton buttonTroubleshooting) {
    this.rootView = rootView;
    this.buttonDangerous = buttonDangerous;
    this.buttonDevOptions = buttonDevOptions;
    this.buttonTroubleshooting = buttonTroubleshooting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStatusButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStatusButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_status_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStatusButtonsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonDangerous;
      MaterialButton buttonDangerous = ViewBindings.findChildViewById(rootView, id);
      if (buttonDangerous == null) {
        break missingId;
      }

      id = R.id.buttonDevOptions;
      MaterialButton buttonDevOptions = ViewBindings.findChildViewById(rootView, id);
      if (buttonDevOptions == null) {
        break missingId;
      }

      id = R.id.buttonTroubleshooting;
      MaterialButton buttonTroubleshooting = ViewBindings.findChildViewById(rootView, id);
      if (buttonTroubleshooting == null) {
        break missingId;
      }

      return new LayoutStatusButtonsBinding((LinearLayout) rootView, buttonDangerous, buttonDevOptions, buttonTroubleshooting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
