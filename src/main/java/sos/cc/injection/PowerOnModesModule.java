/*
 * Holds one Companion, exposed as COMPANION; its private constructor blocks any further instances.
 */
package sos.cc.injection;

public interface PowerOnModesModule {

  Companion COMPANION = Companion.INSTANCE;

  final class Companion {

    public static final Companion INSTANCE = new Companion();

    private Companion() {}
  }
}
