package sos.extra.kotlinx.coroutines;

import kotlinx.coroutines.flow.MutableStateFlow;

public abstract class PingKt {
    public static final Object sentinel = new Object();

    // Replaces the flow's value with a fresh object so collectors always see a change.
    public static final Object ping(MutableStateFlow mutableStateFlow) {
        mutableStateFlow.getClass();
        Object value;
        Object obj;
        // A new Object equals only itself, so it never matches the value just read; the loop
        // repeats until d accepts the swap.
        do {
            value = mutableStateFlow.getValue();
            obj = new Object();
        } while (!mutableStateFlow.compareAndSet(value, obj));
        return obj;
    }
}
