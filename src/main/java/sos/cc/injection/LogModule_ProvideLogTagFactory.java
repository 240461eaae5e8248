/*
 * Dagger factory that supplies a fixed string constant as the log tag; create() returns the single
 * shared factory, and every get() returns the same literal.
 */
package sos.cc.injection;

import dagger.internal.Factory;

public final class LogModule_ProvideLogTagFactory implements Factory<String> {
  @Override
  public final String get() {
    return "io.torronix";
  }

  public static LogModule_ProvideLogTagFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public abstract static class InstanceHolder {
    public static final LogModule_ProvideLogTagFactory INSTANCE = new LogModule_ProvideLogTagFactory();
  }
}
