/*
 * Supplies Dagger with ResizeDevice.Factory objects built from a context provider, a screen
 * resolution writer factory and a screen provider. Each get returns a new Factory that shares
 * those three sources, and none of them is called here.
 */
package sos.cc.action.device.resolution;

import dagger.internal.Factory;

import javax.inject.Provider;


public final class ResizeDevice_Factory_Factory implements Factory<ResizeDevice.Factory> {
  public final Provider contextProvider;

  /**
   * Despite its name, this field is a plain Provider, so the Factory gets it the same way as the
   * other two sources.
   */
  public final Provider screenResolutionWriterFactory;

  public final Provider screenProvider;

  public ResizeDevice_Factory_Factory(Provider contextProvider,
      Provider screenResolutionWriterFactory,
      Provider screenProvider) {
    this.contextProvider = contextProvider;
    this.screenResolutionWriterFactory = screenResolutionWriterFactory;
    this.screenProvider = screenProvider;
  }

  @Override
  public final ResizeDevice.Factory get() {
    return new ResizeDevice.Factory(contextProvider, screenResolutionWriterFactory, screenProvider);
  }
}
