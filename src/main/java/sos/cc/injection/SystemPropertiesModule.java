/*
 * Holds the one Companion in COMPANION, and its private constructor blocks any other instances.
 */
package sos.cc.injection;

public interface SystemPropertiesModule {

  Companion COMPANION = Companion.INSTANCE;

  final class Companion {

    public static final Companion INSTANCE = new Companion();

    private Companion() {}
  }
}
