/*
 * Wraps the root LinearLayout and its single text view so the activity can reach them without
 * repeated lookups. inflate builds the layout and hands it to bind, which finds the view with id
 * message.
 */
package sos.agenda.cc.adb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.torronix.cc.R;

/**
 * Binding of activity_adb_trampoline: inflates the layout or binds its views.
 */
public final class ActivityAdbTrampolineBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView statusText;

  /** The same text view (id message) under the name the activity uses. */
  @NonNull
  public final TextView message;

  public ActivityAdbTrampolineBinding(@NonNull LinearLayout rootView,
      @NonNull TextView statusText) {
    this.rootView = rootView;
    this.statusText = statusText;
    // statusText and message are the same TextView, so text set through either name shows in the
    // one view.
    this.message = statusText;
  }

  @NonNull
  public static ActivityAdbTrampolineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attachToRoot false, so the root comes back detached from any
    // container.
    return bind(inflater.inflate(R.layout.activity_adb_trampoline, null, false));
  }

  @NonNull
  public static ActivityAdbTrampolineBinding bind(@NonNull View rootView) {
    TextView message = ViewBindings.findChildViewById(rootView, R.id.message);
    // If the layout has no view with id message, bind fails at once with a NullPointerException
    // that names the resource, instead of returning a binding with a null field.
    if (message == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.message)));
    }
    // The cast assumes the root is a LinearLayout, and any other view type throws
    // ClassCastException.
    return new ActivityAdbTrampolineBinding((LinearLayout) rootView, message);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
