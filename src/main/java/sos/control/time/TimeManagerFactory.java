/*
 * Copies the given manager list into a new ArrayList and wraps it in a SwitchingTimeManagerImpl.
 */
package sos.control.time;

import java.util.ArrayList;
import java.util.List;

public abstract class TimeManagerFactory {
  public static final TimeManager createTimeManager(List managers) {
    return new SwitchingTimeManagerImpl(new ArrayList(managers));
  }
}
