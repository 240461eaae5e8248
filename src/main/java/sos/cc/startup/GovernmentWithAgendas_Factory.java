package sos.cc.startup;

import dagger.internal.Factory;

import java.util.List;

import sos.cc.injection.StartupModule_Companion_UnattendedAgendasFactory;

public final class GovernmentWithAgendas_Factory implements Factory<GovernmentWithAgendas> {
  public final StartupModule_Companion_UnattendedAgendasFactory unattendedAgendasProvider;

  public GovernmentWithAgendas_Factory(
      StartupModule_Companion_UnattendedAgendasFactory unattendedAgendasProvider) {
    this.unattendedAgendasProvider = unattendedAgendasProvider;
  }

  @Override
  public GovernmentWithAgendas get() {
    // The agenda list comes from the unattended-agendas factory. A new government is built around
    // it on every call; this factory gives no agenda an initial bundle.
    return new GovernmentWithAgendas((List) unattendedAgendasProvider.get(), java.util.Collections.emptyMap());
  }
}
