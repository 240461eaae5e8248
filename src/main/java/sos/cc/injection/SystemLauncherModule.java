/*
 * Exposes its single Companion through COMPANION; the private constructor means no other can be
 * made.
 */
package sos.cc.injection;

public interface SystemLauncherModule {

  Companion COMPANION = Companion.INSTANCE;

  final class Companion {

    public static final Companion INSTANCE = new Companion();

    private Companion() {}
  }
}
