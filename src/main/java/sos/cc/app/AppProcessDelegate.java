package sos.cc.app;

import sos.cc.SosApplication;

public interface AppProcessDelegate {
    Empty EMPTY = Empty.INSTANCE;

    void onProcessCreated(SosApplication sosApplication);

    /**
     * No-op delegate for processes that need no setup. It is shared through the single EMPTY
     * instance.
     */
    public static final class Empty implements AppProcessDelegate {
        public static final Empty INSTANCE = new Empty();

        private Empty() {
        }

        @Override
        public void onProcessCreated(SosApplication application) {
        }
    }
}
