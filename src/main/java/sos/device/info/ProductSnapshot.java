/*
 * Immutable pair of a product object and serializable metadata, both fixed at construction.
 */
package sos.device.info;

import java.io.Serializable;

public final class ProductSnapshot {

  public final Object product;

  public final Serializable metadata;

  public ProductSnapshot(Object product, Serializable metadata) {
    this.product = product;
    this.metadata = metadata;
  }
}
