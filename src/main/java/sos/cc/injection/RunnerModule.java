/*
 * Publishes the only Companion as COMPANION, since the private constructor prevents any other.
 */
package sos.cc.injection;

/** Initialization of {@link Runner} */
public interface RunnerModule {

  Companion COMPANION = Companion.INSTANCE;

  final class Companion {

    public static final Companion INSTANCE = new Companion();

    private Companion() {}
  }
}
