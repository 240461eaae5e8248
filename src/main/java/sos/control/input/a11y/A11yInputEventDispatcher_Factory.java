/*
 * Only stores the accessibility manager provider, which the Impl class reads each time it creates
 * a dispatcher.
 */
package sos.control.input.a11y;

import javax.inject.Provider;

public final class A11yInputEventDispatcher_Factory {
  public final Provider accessibilityManagerProvider;

  public A11yInputEventDispatcher_Factory(Provider accessibilityManagerProvider) {
    this.accessibilityManagerProvider = accessibilityManagerProvider;
  }
}
