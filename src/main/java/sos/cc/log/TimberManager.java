package sos.cc.log;

import androidx.datastore.core.DataStore;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowKt;

import timber.log.DebugTree;

/**
 * Holds the shared {@link DebugTree} instance.
 */
public final class TimberManager {

    /**
     * A single instance; the private constructor blocks others.
     */
    public static final TimberManager INSTANCE = new TimberManager();

    /** The stored log level; 9 means none is set, so every priority passes. */
    private static volatile int level = 9;

    /**
     * Created once at class load and shared by every caller. It logs the priorities from the
     * stored log level up.
     */
    public static final DebugTree debugTree = new DebugTree() {
        @Override
        public boolean isLoggable(int priority, String tag) {
            return level == 9 || priority >= level;
        }
    };

    private TimberManager() {
    }

    /**
     * Lets the debug tree follow the log level in {@code dataStore} for as long as {@code scope}
     * runs.
     */
    public static void plantTree(DataStore<Integer> dataStore, CoroutineScope scope) {
        FlowKt.launchIn(FlowKt.onEach(dataStore.getData(), (value, continuation) -> {
            level = value;
            return Unit.INSTANCE;
        }), scope);
    }
}
