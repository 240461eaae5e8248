/*
 * Keeps its only Companion, built by a private constructor, in COMPANION.
 */
package sos.cc.injection;

public interface TasksModule {

  Companion COMPANION = Companion.INSTANCE;

  final class Companion {

    public static final Companion INSTANCE = new Companion();

    private Companion() {}
  }
}
