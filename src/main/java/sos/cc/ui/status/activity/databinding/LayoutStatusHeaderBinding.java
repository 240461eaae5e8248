package sos.cc.ui.status.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.torronix.cc.R;

/** View binding of layout layout_status_header (written by hand, as the build has no view-binding generator). */
public final class LayoutStatusHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton buttonOsd;

  @NonNull
  public final ImageButton buttonSettings;

  @NonNull
  public final ImageButton buttonSuperuser;

  @NonNull
  public final ImageView imageKioskMode;

  private LayoutStatusHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageButton buttonOsd, @NonNull ImageButton buttonSettings, @NonNull ImageButton buttonSuperuser, @NonNull ImageView imageKioskMode) {
    this.rootView = rootView;
    this.buttonOsd = buttonOsd;
    this.buttonSettings = buttonSettings;
    this.buttonSuperuser = buttonSuperuser;
    this.imageKioskMode = imageKioskMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStatusHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStatusHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_status_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStatusHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonOsd;
      ImageButton buttonOsd = ViewBindings.findChildViewById(rootView, id);
      if (buttonOsd == null) {
        break missingId;
      }

      id = R.id.buttonSettings;
      ImageButton buttonSettings = ViewBindings.findChildViewById(rootView, id);
      if (buttonSettings == null) {
        break missingId;
      }

      id = R.id.buttonSuperuser;
      ImageButton buttonSuperuser = ViewBindings.findChildViewById(rootView, id);
      if (buttonSuperuser == null) {
        break missingId;
      }

      id = R.id.imageKioskMode;
      ImageView imageKioskMode = ViewBindings.findChildViewById(rootView, id);
      if (imageKioskMode == null) {
        break missingId;
      }

      return new LayoutStatusHeaderBinding((LinearLayout) rootView, buttonOsd, buttonSettings, buttonSuperuser, imageKioskMode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
