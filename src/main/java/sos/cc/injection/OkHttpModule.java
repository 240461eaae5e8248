/*
 * Companion singleton holding one Timber tree tagged OkHttp, created once when the Companion class
 * initializes.
 */
package sos.cc.injection;

import timber.log.Timber;
import timber.log.Tree;

public interface OkHttpModule {
    Companion companion = Companion.INSTANCE;

    final class Companion {
        public static final Companion INSTANCE = new Companion();
        public static final Tree tree = Timber.INSTANCE.tagged("OkHttp");

        private Companion() {
        }
    }
}
