/*
 * Exposes the observing side of an environment manager without its writing side. The flow comes
 * from the manager, and a mutable one is wrapped as a read-only shared flow so callers cannot emit
 * into it.
 */
package sos.environment;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;

final class ReadOnlyEnvironmentReader implements EnvironmentReader {
    public final EnvironmentManager manager;

    public ReadOnlyEnvironmentReader(EnvironmentManager environmentManager) {
        this.manager = environmentManager;
    }

    @Override // sos.environment.EnvironmentReader
    public final Flow<Environment> observeEnvironment() {
        EnvironmentManager environmentManager = this.manager;
        // The manager must be an InMemoryEnvironmentManager; any other implementation makes this
        // cast throw ClassCastException.
        InMemoryEnvironmentManager inMemoryEnvironmentManager = (InMemoryEnvironmentManager) environmentManager;
        Flow<Environment> sharedFlow = inMemoryEnvironmentManager.observeEnvironment();
        // A mutable flow is passed through FlowKt.asSharedFlow instead of being returned directly.
        return sharedFlow instanceof MutableSharedFlow ? FlowKt.asSharedFlow((MutableSharedFlow<Environment>) sharedFlow) : sharedFlow;
    }
}
