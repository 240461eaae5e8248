package sos.cc.ui.status.activity.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds the two text views of an inline status line. The root is a plain View, so callers must not
 * assume a container type.
 */
public final class LayoutStatusLineStatusInlineBinding implements ViewBinding {
  @NonNull
  public final TextView inlineText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final View rootView;

  public LayoutStatusLineStatusInlineBinding(@NonNull View rootView,
      @NonNull TextView inlineText, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.inlineText = inlineText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
