/*
 * Binds the status layout's root and its required children to typed fields. Inflating the layout
 * hands its root to bind, which finds each child by ID and binds the included header, lines and
 * buttons layouts through their own binding classes. The binding is constructed only once every
 * child has been found. Otherwise bind throws at the first absent ID, naming it. The root must be
 * the layout's LinearLayout, because bind casts it.
 */
package sos.cc.ui.status.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.torronix.cc.R;

/** View binding of layout layout_status (written by hand, as the build has no view-binding generator). */
public final class LayoutStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentPanel;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LayoutStatusHeaderBinding layoutHeader;

  @NonNull
  public final LayoutStatusLinesBinding layoutLines;

  @NonNull
  public final LayoutStatusButtonsBinding layoutButtons;

  private LayoutStatusBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentPanel, @NonNull NestedScrollView scrollView, @NonNull LayoutStatusHeaderBinding layoutHeader, @NonNull LayoutStatusLinesBinding layoutLines, @NonNull LayoutStatusButtonsBinding layoutButtons) {
    this.rootView = rootView;
    this.contentPanel = contentPanel;
    this.scrollView = scrollView;
    this.layoutHeader = layoutHeader;
    this.layoutLines = layoutLines;
    this.layoutButtons = layoutButtons;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container supplies layout parameters for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching, so the binding is built from the root alone. When attaching is
    // requested, it is done separately with addView.
    View root = inflater.inflate(R.layout.layout_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStatusBinding bind(@NonNull View rootView) {
    // id always holds the ID last looked up. Breaking out of the labelled block therefore leaves
    // it at the missing child for the message below.
    int id;
    missingId: {
      id = R.id.contentPanel;
      LinearLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.layoutHeader;
      View layoutHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeaderView == null) {
        break missingId;
      }
      LayoutStatusHeaderBinding layoutHeader = LayoutStatusHeaderBinding.bind(layoutHeaderView);

      id = R.id.layoutLines;
      View layoutLinesView = ViewBindings.findChildViewById(rootView, id);
      if (layoutLinesView == null) {
        break missingId;
      }
      LayoutStatusLinesBinding layoutLines = LayoutStatusLinesBinding.bind(layoutLinesView);

      id = R.id.layoutButtons;
      View layoutButtonsView = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtonsView == null) {
        break missingId;
      }
      LayoutStatusButtonsBinding layoutButtons = LayoutStatusButtonsBinding.bind(layoutButtonsView);

      // Reached only when every lookup found a view. The cast throws ClassCastException if bind
      // was given a root that is not a LinearLayout.
      return new LayoutStatusBinding((LinearLayout) rootView, contentPanel, scrollView, layoutHeader, layoutLines, layoutButtons);
    }
    // getResourceName returns the package:type/entry form, so a missing contentPanel gives a name
    // ending in id/contentPanel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
