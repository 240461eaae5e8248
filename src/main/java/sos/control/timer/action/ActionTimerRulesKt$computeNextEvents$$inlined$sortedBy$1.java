/*
 * Orders TimedActionEvent objects by their time field, earliest first, using its natural
 * compareTo.
 */
package sos.control.timer.action;

import java.util.Comparator;

public final class ActionTimerRulesKt$computeNextEvents$$inlined$sortedBy$1<T> implements Comparator {
  @Override
  public final int compare(Object a, Object b) {
    return (((TimedActionEvent)a).time).compareTo(((TimedActionEvent)b).time);
  }
}
