/*
 * Exposes one Companion as COMPANION, which also owns a Timber tree tagged "ScreenshotUploader",
 * created once when Companion initializes.
 */
package sos.cc.injection;

import timber.log.Timber;
import timber.log.Tree;

public interface ScreenshotModule {

  Companion COMPANION = Companion.INSTANCE;

  final class Companion {

    public static final Companion INSTANCE = new Companion();

    public static final Tree tree = Timber.INSTANCE.tagged("ScreenshotUploader");

    private Companion() {}
  }
}
