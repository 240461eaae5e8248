package sos.control.time;

import kotlin.collections.builders.ListBuilder;

public abstract class TimeManagerFactory {
  public static final TimeManager createTimeManager(ListBuilder managers) {
    // Each call returns a new SwitchingTimeManagerImpl over the given list.
    return new SwitchingTimeManagerImpl(managers);
  }
}
