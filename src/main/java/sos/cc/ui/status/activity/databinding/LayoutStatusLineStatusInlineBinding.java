/*
 * Binds two TextViews, found by the ids textCode and textStatus inside a parent that a merge
 * layout was inflated into, and exposes each under several alias fields. inflate first adds the
 * layout's children to the parent and then binds from that parent, so getRoot returns the parent
 * view rather than a view of the layout itself. A parent that lacks either id makes bind throw.
 */
package sos.cc.ui.status.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.torronix.cc.R;

public final class LayoutStatusLineStatusInlineBinding implements ViewBinding {
  @NonNull
  public final TextView inlineText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final View rootView;

  /** The status text (id textStatus) under the names other callers use. */
  @NonNull
  public final TextView textStatus;

  @NonNull
  public final TextView name;

  /** The verification code text (id textCode) under the names other callers use. */
  @NonNull
  public final TextView textCode;

  @NonNull
  public final TextView verification;

  @NonNull
  public final TextView verificationCodeT;

  @NonNull
  public final TextView textVerificationCode;

  public LayoutStatusLineStatusInlineBinding(@NonNull View rootView,
      @NonNull TextView inlineText, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.inlineText = inlineText;
    this.statusText = statusText;
    this.textStatus = statusText;
    // name refers to the same object as statusText, and verification, verificationCodeT and
    // textVerificationCode all refer to inlineText, so a change through any alias shows in the
    // others.
    this.name = statusText;
    this.textCode = inlineText;
    this.verification = inlineText;
    this.verificationCodeT = inlineText;
    this.textVerificationCode = inlineText;
  }

  /** layout_status_line_status_inline is a merge layout: it is inflated into a parent. */
  @NonNull
  public static LayoutStatusLineStatusInlineBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The two-argument inflate attaches to parent, which a merge layout needs; it returns the
    // parent, so the result is dropped and bind searches parent.
    inflater.inflate(R.layout.layout_status_line_status_inline, parent);
    return bind(parent);
  }

  /** Binds the inline views merged into the given parent. */
  @NonNull
  public static LayoutStatusLineStatusInlineBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that it names the view that failed: if textCode is absent
    // the message names textCode, and if textCode is found but textStatus is not, it names
    // textStatus.
    int id = R.id.textCode;
    TextView inlineText = ViewBindings.findChildViewById(rootView, id);
    if (inlineText != null) {
      id = R.id.textStatus;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText != null) {
        return new LayoutStatusLineStatusInlineBinding(rootView, inlineText, statusText);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose message is the fixed prefix
    // followed by the full resource name from getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
