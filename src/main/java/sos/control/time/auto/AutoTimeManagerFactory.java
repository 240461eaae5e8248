/*
 * Combines the systemAutoTimeManager argument with the given list of managers into a single
 * SwitchingAutoTimeManagerImpl, passing the list through as is.
 */
package sos.control.time.auto;

import kotlin.collections.builders.ListBuilder;

public abstract class AutoTimeManagerFactory {
  public static final AutoTimeManager createAutoTimeManager(AutoTimeManager systemAutoTimeManager,
      ListBuilder autoTimeManagers) {
    return new SwitchingAutoTimeManagerImpl(systemAutoTimeManager, autoTimeManagers);
  }
}
