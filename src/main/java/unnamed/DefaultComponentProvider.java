/*
 * Supplies a value chosen by id: 0 yields the empty set, 1 whatever ExecutorsRegistrar.a()
 * returns, and any other id yields null.
 */
package unnamed;

import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.inject.Provider;

import java.util.Collections;

public final class DefaultComponentProvider implements Provider {
    public final int id;

    @Override
    public final Object get() {
        switch (this.id) {
            case 0:
                return Collections.EMPTY_SET;
            case 1:
                return ExecutorsRegistrar.a();
            default:
                return null;
        }
    }

    public DefaultComponentProvider(int i) {
        this.id = i;
    }
}
