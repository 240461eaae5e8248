package sos.cc.ui.status.activity.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Both buttons are bound, but the first one also serves as the root view.
 */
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
    // Returns the first button itself, so the root and firstButton are the same view.
    return firstButton;
  }
}
