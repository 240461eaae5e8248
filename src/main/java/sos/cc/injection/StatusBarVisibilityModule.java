/*
 * Holds its only Companion in COMPANION; the private constructor allows no others.
 */
package sos.cc.injection;

public interface StatusBarVisibilityModule {

  Companion COMPANION = Companion.INSTANCE;

  final class Companion {

    public static final Companion INSTANCE = new Companion();

    private Companion() {}
  }
}
