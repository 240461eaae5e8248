/*
 * Declares a service that reports, as a Flow of Boolean, whether media projection has started.
 * Started is a singleton whose flow emits true once and then completes.
 */
package sos.control.screenshot.mediaprojection;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public interface MediaProjectionServiceManager {

    /**
     * Interface fields are implicitly public static final, so this always refers to the one shared
     * Factory instance.
     */
    Factory factory = Factory.instance;

    Flow<Boolean> observeStarted();

    final class Factory {
        public static final Factory instance = new Factory();

        private Factory() {
        }
    }

    final class Started implements MediaProjectionServiceManager {
        public static final Started instance = new Started();

        private Started() {
        }

        @Override
        public Flow<Boolean> observeStarted() {
            return FlowKt.flowOf(Boolean.TRUE);
        }
    }
}
