/*
 * Reads one field from a lazily created InputManagerClient: id 0 returns its injector and any
 * other id returns its service, and each call goes through Lazy.getValue, so the client is created
 * only on first use.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import sos.control.input.runner.InputManagerClient;

public final class InputManagerFieldSupplier implements Function0 {
    public final int id;
    public final Lazy client;

    public InputManagerFieldSupplier(Lazy lazy, int i2) {
        this.id = i2;
        this.client = lazy;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return ((InputManagerClient) this.client.getValue()).injector;
            default:
                return ((InputManagerClient) this.client.getValue()).service;
        }
    }
}
