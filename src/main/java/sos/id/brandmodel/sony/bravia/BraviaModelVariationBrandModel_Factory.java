/*
 * Creates a BraviaModelVariationBrandModel on each get() call from two inputs: the Context held by
 * the InstanceFactory, the same object each time, and a ContentResolver from
 * AndroidModule_ContentResolverFactory.
 */
package sos.id.brandmodel.sony.bravia;

import android.content.ContentResolver;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import sos.cc.injection.AndroidModule_ContentResolverFactory;

public final class BraviaModelVariationBrandModel_Factory implements Factory<BraviaModelVariationBrandModel> {
  public final InstanceFactory contextProvider;

  public final AndroidModule_ContentResolverFactory contentResolverProvider;

  public BraviaModelVariationBrandModel_Factory(InstanceFactory contextProvider,
      AndroidModule_ContentResolverFactory contentResolverProvider) {
    this.contextProvider = contextProvider;
    this.contentResolverProvider = contentResolverProvider;
  }

  @Override
  public final BraviaModelVariationBrandModel get() {
    // Both provider results are cast to the constructor's parameter types, with the Context
    // requested first.
    return new BraviaModelVariationBrandModel((Context) contextProvider.get(),
        (ContentResolver) contentResolverProvider.get());
  }
}
