/*
 * Provider that returns one value from the delegate owner's Product on each get(): brand for kind
 * 0, model for kind 1, and snapshot for any other kind. The owner is fetched again on every call.
 */
package app.device.providers;

import javax.inject.Provider;

import sos.device.info.Product;
import sos.info.device.aidl.ProductServiceDelegate;

public final class ProductFieldProvider implements Provider {

  public final int kind;
  public final ProductServiceDelegate delegate;

  public ProductFieldProvider(ProductServiceDelegate delegate, int kind) {
    this.kind = kind;
    this.delegate = delegate;
  }

  @Override
  public final Object get() {
    switch (kind) {
      case 0:
        return ((Product) delegate.owner.get()).getBrand();
      case 1:
        return ((Product) delegate.owner.get()).getModel();
      default:
        return ((Product) delegate.owner.get()).getSnapshot();
    }
  }
}
