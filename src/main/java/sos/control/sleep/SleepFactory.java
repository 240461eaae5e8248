/*
 * Wraps the given Sleep providers, kept in the order passed, into one SwitchingSleepImpl.
 */
package sos.control.sleep;

import javax.inject.Provider;

import kotlin.collections.ArraysKt;

public abstract class SleepFactory {
  public static final Sleep createSleep(Provider... sleepProviders) {
    return new SwitchingSleepImpl(ArraysKt.asList(sleepProviders));
  }
}
