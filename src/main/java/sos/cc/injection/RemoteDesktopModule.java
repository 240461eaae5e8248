/*
 * Exposes a single Companion object through COMPANION; the private constructor means nothing else
 * can construct one.
 */
package sos.cc.injection;

public interface RemoteDesktopModule {

  Companion COMPANION = Companion.INSTANCE;

  final class Companion {

    public static final Companion INSTANCE = new Companion();

    private Companion() {}
  }
}
