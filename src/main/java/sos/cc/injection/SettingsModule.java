/*
 * Keeps a single Companion, built by its private constructor, reachable through the COMPANION
 * constant.
 */
package sos.cc.injection;

public interface SettingsModule {

  Companion COMPANION = Companion.INSTANCE;

  final class Companion {

    public static final Companion INSTANCE = new Companion();

    private Companion() {}
  }
}
