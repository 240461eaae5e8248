/*
 * Builds a ProDvxLedArray from a Context held in an untyped InstanceFactory; get() casts that
 * factory's value to Context, so a bound value of another type fails there with
 * ClassCastException.
 */
package sos.control.led.prodvx;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

public final class ProDvxLedArray_Factory implements Factory<ProDvxLedArray> {
  public final InstanceFactory contextFactory;

  public ProDvxLedArray_Factory(InstanceFactory contextFactory) {
    this.contextFactory = contextFactory;
  }

  @Override
  public ProDvxLedArray get() {
    return new ProDvxLedArray((Context) contextFactory.get());
  }
}
