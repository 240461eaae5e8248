/*
 * Creates a HisenseBrandModel on each get() call from the Context that the InstanceFactory holds,
 * so every result shares the same Context.
 */
package sos.id.brandmodel.hisense;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

public final class HisenseBrandModel_Factory implements Factory<HisenseBrandModel> {
  public final InstanceFactory contextFactory;

  public HisenseBrandModel_Factory(InstanceFactory contextFactory) {
    this.contextFactory = contextFactory;
  }

  @Override
  public final HisenseBrandModel get() {
    return new HisenseBrandModel((Context) contextFactory.get());
  }
}
