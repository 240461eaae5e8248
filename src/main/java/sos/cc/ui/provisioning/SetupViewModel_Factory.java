/*
 * Builds a new SetupViewModel on each get call from the list that the interactive agendas provider
 * supplies.
 */
package sos.cc.ui.provisioning;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class SetupViewModel_Factory implements Factory<SetupViewModel> {
  public final Provider interactiveAgendasProvider;

  public SetupViewModel_Factory(
      Provider interactiveAgendasProvider) {
    this.interactiveAgendasProvider = interactiveAgendasProvider;
  }

  @Override
  public SetupViewModel get() {
    // The raw cast to List checks no element types, so a wrongly typed element fails only when the
    // view model reads it.
    return new SetupViewModel((List) interactiveAgendasProvider.get());
  }
}
