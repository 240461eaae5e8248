/*
 * Provider whose result depends on type: 0 gives the shared immutable empty set.
 */
package firebase.inject;

import com.google.firebase.inject.Provider;

import java.util.Collections;

public final class EmptySetProvider implements Provider {
    public final int type;

    public EmptySetProvider(int type) {
        this.type = type;
    }

    @Override
    public final Object get() {
        int type = this.type;
        if (type == 0) {
            return Collections.emptySet();
        }
        // Every nonzero type, negatives included, yields null.
        return null;
    }
}
