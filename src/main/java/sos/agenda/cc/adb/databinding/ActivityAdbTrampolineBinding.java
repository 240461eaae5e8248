package sos.agenda.cc.adb.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds views that were already found in the inflated layout. It does no lookup of its own.
 */
public final class ActivityAdbTrampolineBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView statusText;

  public ActivityAdbTrampolineBinding(@NonNull LinearLayout rootView,
      @NonNull TextView statusText) {
    this.rootView = rootView;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The root is stored as a LinearLayout but exposed only as a plain View.
    return rootView;
  }
}
