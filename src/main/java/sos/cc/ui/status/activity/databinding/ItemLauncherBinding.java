/*
 * View binding for the item_launcher layout, whose root is a single MaterialButton that fills both
 * button fields and also serves as the root that getRoot returns.
 */
package sos.cc.ui.status.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import io.torronix.cc.R;

public final class ItemLauncherBinding implements ViewBinding {
  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final MaterialButton secondButton;

  public ItemLauncherBinding(@NonNull MaterialButton firstButton,
      @NonNull MaterialButton secondButton) {
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return firstButton;
  }

  @NonNull
  public static ItemLauncherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated with attach false and added by hand only when attachToParent is true;
    // in that case parent must not be null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_launcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** The row is one button: it is both the clicked and the labelled view. */
  @NonNull
  public static ItemLauncherBinding bind(@NonNull View rootView) {
    // bind does no id lookup, so a rootView that is not a MaterialButton fails right here with a
    // ClassCastException.
    MaterialButton button = (MaterialButton) rootView;
    return new ItemLauncherBinding(button, button);
  }
}
