/*
 * Builds a new A11yCloseSystemDialogs on each get() call from an AccessibilityManager and a
 * Context drawn from two injected providers; nothing is cached here, so both providers are queried
 * again on every call.
 */
package sos.extra.closesystemdialogs.android;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import sos.cc.injection.AndroidModule_AccessibilityManagerFactory;

public final class A11yCloseSystemDialogs_Factory implements Factory<A11yCloseSystemDialogs> {
  public final AndroidModule_AccessibilityManagerFactory accessibilityManagerProvider;

  public final InstanceFactory contextProvider;

  public A11yCloseSystemDialogs_Factory(InstanceFactory contextProvider,
      AndroidModule_AccessibilityManagerFactory accessibilityManagerProvider) {
    this.accessibilityManagerProvider = accessibilityManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public A11yCloseSystemDialogs get() {
    AccessibilityManager accessibilityManager = (AccessibilityManager) accessibilityManagerProvider.get();
    Context context = (Context) contextProvider.get();
    // The fetch order differs from the argument order: the constructor takes the context first,
    // then the accessibility manager.
    return new A11yCloseSystemDialogs(context, accessibilityManager);
  }
}
