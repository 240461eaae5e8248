/*
 * Exposes one Companion as COMPANION; no other instance can be constructed.
 */
package sos.cc.injection;

public interface WifiModule {

  Companion COMPANION = Companion.INSTANCE;

  final class Companion {

    public static final Companion INSTANCE = new Companion();

    private Companion() {}
  }
}
