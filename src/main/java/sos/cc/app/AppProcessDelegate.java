package sos.cc.app;

import sos.cc.SosApplication;

public interface AppProcessDelegate {
    Empty EMPTY = Empty.instance;

    void onApplicationCreated(SosApplication sosApplication);

    /**
     * No-op delegate for processes that need no setup. It is shared through the single EMPTY
     * instance.
     */
    public static final class Empty implements AppProcessDelegate {
        public static final Empty instance = new Empty();

        private Empty() {
        }

        @Override
        public void onApplicationCreated(SosApplication application) {
        }
    }
}
