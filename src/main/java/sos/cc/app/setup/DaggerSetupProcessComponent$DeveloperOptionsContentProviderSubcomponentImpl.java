/*
 * Injects a DeveloperOptionsContentProvider with a manager over the component's developer-options
 * data store and with the fixed list of known options. Every inject call builds a new
 * DataStoreDeveloperOptionsManager around whatever data store the component's provider returns at
 * that moment.
 */
package sos.cc.app.setup;

import androidx.datastore.core.DataStore;

import dagger.android.AndroidInjector;
import dagger.internal.Preconditions;

import java.util.List;

import sos.cc.dev.CcDeveloperOptionsKt;
import sos.dev.options.manager.datastore.DataStoreDeveloperOptionsManager;
import sos.dev.options.provider.DeveloperOptionsContentProvider;

@SuppressWarnings("unchecked")
final class DaggerSetupProcessComponent$DeveloperOptionsContentProviderSubcomponentImpl
    implements AndroidInjector
{
  public final DaggerSetupProcessComponent$SetupProcessComponentImpl component;

  public DaggerSetupProcessComponent$DeveloperOptionsContentProviderSubcomponentImpl(
      DaggerSetupProcessComponent$SetupProcessComponentImpl component) {
    this.component = component;
  }

  @Override
  public void inject(Object instance) {
    injectDeveloperOptionsContentProvider((DeveloperOptionsContentProvider) instance);
  }

  private DeveloperOptionsContentProvider injectDeveloperOptionsContentProvider(
      DeveloperOptionsContentProvider instance) {
    instance.developerOptionsManager = new DataStoreDeveloperOptionsManager((DataStore) component.developerOptionsDataStoreProvider.get());
    // The known options are read from a static field, not from one of the component's providers.
    List knownDeveloperOptions = CcDeveloperOptionsKt.ccDeveloperOptions;
    // Throws a NullPointerException if the static list is null, so the content provider never
    // receives a null option list.
    Preconditions.checkNotNullFromProvides(knownDeveloperOptions);
    instance.knownDeveloperOptions = knownDeveloperOptions;
    return instance;
  }
}
