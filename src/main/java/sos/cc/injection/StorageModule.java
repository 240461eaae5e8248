/*
 * Exposes the single Companion instance as COMPANION, which is constructed only here.
 */
package sos.cc.injection;

public interface StorageModule {

  Companion COMPANION = Companion.INSTANCE;

  final class Companion {

    public static final Companion INSTANCE = new Companion();

    private Companion() {}
  }
}
