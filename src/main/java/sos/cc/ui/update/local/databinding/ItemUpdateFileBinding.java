/*
 * Binds an inflated item_update_file layout, a LinearLayout root holding two TextViews with the
 * platform ids text1 and text2, to typed fields. inflate creates the view and hands it to bind,
 * which looks up both children and throws if either is absent.
 */
package sos.cc.ui.update.local.databinding;

import android.view.View;
import io.torronix.cc.R;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemUpdateFileBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView text1;

  public final TextView text2;

  public ItemUpdateFileBinding(LinearLayout rootView, TextView text1, TextView text2) {
    this.rootView = rootView;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemUpdateFileBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the parent shape the layout params while attaching only when
    // asked, through addView.
    View root = inflater.inflate(R.layout.item_update_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemUpdateFileBinding bind(View rootView) {
    int id;
    // id always holds the id being looked up, so after a break it names the missing view for the
    // exception message.
    missingId: {
      id = android.R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = android.R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemUpdateFileBinding((LinearLayout) rootView, text1, text2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
