/*
 * Builds a new AndroidCloseSystemDialogs on each get() call from a Context and an
 * AccessibilityManager pulled from two injected providers, the same two dependencies
 * A11yCloseSystemDialogs_Factory feeds its own type.
 */
package sos.extra.closesystemdialogs.android;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import sos.cc.injection.AndroidModule_AccessibilityManagerFactory;

public final class AndroidCloseSystemDialogs_Factory implements Factory<AndroidCloseSystemDialogs> {
  public final InstanceFactory contextProvider;

  public final AndroidModule_AccessibilityManagerFactory accessibilityManagerProvider;

  public AndroidCloseSystemDialogs_Factory(InstanceFactory contextProvider,
      AndroidModule_AccessibilityManagerFactory accessibilityManagerProvider) {
    this.contextProvider = contextProvider;
    this.accessibilityManagerProvider = accessibilityManagerProvider;
  }

  @Override
  public AndroidCloseSystemDialogs get() {
    // Both providers are used as raw types and return Object, so each cast throws
    // ClassCastException if the wiring supplies another type.
    Context context = (Context) contextProvider.get();
    AccessibilityManager accessibilityManager = (AccessibilityManager) accessibilityManagerProvider.get();
    return new AndroidCloseSystemDialogs(context, accessibilityManager);
  }
}
