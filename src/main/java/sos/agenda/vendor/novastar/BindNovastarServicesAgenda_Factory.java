/*
 * Dagger factory that builds a BindNovastarServicesAgenda from the Context held by its
 * InstanceFactory.
 */
package sos.agenda.vendor.novastar;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

public final class BindNovastarServicesAgenda_Factory implements Factory<BindNovastarServicesAgenda> {
    public final InstanceFactory<Context> contextProvider;
    public BindNovastarServicesAgenda_Factory(InstanceFactory<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }
    @Override
    public BindNovastarServicesAgenda get() {
        // Every get call creates a separate agenda, while the Context comes from the
        // InstanceFactory, which wraps one fixed instance.
        BindNovastarServicesAgenda instance = new BindNovastarServicesAgenda(contextProvider.get());
        return instance;
    }
}
