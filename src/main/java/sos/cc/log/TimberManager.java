package sos.cc.log;

import timber.log.DebugTree;

/**
 * Holds the shared {@link DebugTree} instance.
 */
public final class TimberManager {

    /**
     * A single instance; the private constructor blocks others.
     */
    public static final TimberManager INSTANCE = new TimberManager();

    /**
     * Created once at class load and shared by every caller.
     */
    public static final DebugTree debugTree = new DebugTree();

    private TimberManager() {
    }

}
