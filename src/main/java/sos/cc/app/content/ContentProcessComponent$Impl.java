/*
 * Builds an injection graph for one application and uses it to fill ImageHasherManagerService
 * instances. The constructor wraps three image hasher factories in memoizing providers. It
 * registers a subcomponent factory under the service's Kotlin class in a dispatching injector, and
 * memoizes a ContentProcess built on that injector. Each service injection gets its own
 * subcomponent, which reads the parent's shared hasher providers and gives the service a manager
 * provider.
 */
package sos.cc.app.content;

import dagger.android.AndroidInjector;
import dagger.internal.MapProviderFactory;

import dev.zacsweers.metro.Provider;
import dev.zacsweers.metro.internal.DoubleCheck;
import dev.zacsweers.metro.internal.InstanceFactory;
import dev.zacsweers.metro.interop.dagger.internal.InternalDaggerInteropKt;
import dev.zacsweers.metro.interop.jakarta.JakartaInteropKt;

import kotlin.jvm.internal.Reflection;

import sos.cc.SosApplication;
import sos.cc.extra.image.hash.DefaultImageHasherManager;
import sos.cc.extra.image.hash.android.AndroidImageHasherModule$Companion$AHashImageHasherMetroFactory;
import sos.cc.extra.image.hash.android.AndroidImageHasherModule$Companion$DHashImageHasherMetroFactory;
import sos.cc.extra.image.hash.android.AndroidImageHasherModule$Companion$PHashImageHasherMetroFactory;
import sos.cc.extra.image.hash.android.ImageHasherManagerService;
import sos.extra.metrox.dagger.android.MetroDispatchingAndroidInjector;

import unnamed.DaggerFunction0Provider;
import unnamed.JavaxFunction0Provider;

public final class ContentProcessComponent$Impl implements AndroidInjector {
  /**
   * Like the two fields below, this is wrapped by DoubleCheck, so the first call creates the
   * hasher and every later call, from any subcomponent, returns that same instance.
   */
  public final Provider dHashHasher;

  public final Provider pHashHasher;

  public final Provider aHashHasher;

  public final Provider contentProcessInjector;

  public ContentProcessComponent$Impl(
      SosApplication application
  ) {
    if (application == null) {
      application = null;
    }
    this.dHashHasher = DoubleCheck.Companion.a(new AndroidImageHasherModule$Companion$DHashImageHasherMetroFactory(new InstanceFactory<>(application)));
    this.pHashHasher = DoubleCheck.Companion.a(new AndroidImageHasherModule$Companion$PHashImageHasherMetroFactory(new InstanceFactory<>(application)));
    this.aHashHasher = DoubleCheck.Companion.a(new AndroidImageHasherModule$Companion$AHashImageHasherMetroFactory(new InstanceFactory<>(application)));
    // The factory keeps this graph as parent so each subcomponent it creates can reach the three
    // memoized hashers.
    SubcomponentImpl.FactoryImpl subcomponentFactory = new SubcomponentImpl.FactoryImpl(this);
    InstanceFactory subcomponentFactoryInstance = new InstanceFactory<>(subcomponentFactory);
    MapProviderFactory.Builder injectorFactories = new MapProviderFactory.Builder<>(1);
    // This is the map's only entry, keyed by the service's Kotlin class; its value hands out the
    // single subcomponent factory built above.
    injectorFactories.put(Reflection.getOrCreateKotlinClass(ImageHasherManagerService.class), new DaggerFunction0Provider(subcomponentFactoryInstance));
    Provider injectorFactoriesProvider = JakartaInteropKt.a(injectorFactories.build());
    // The dispatching injector takes a second factory map, which is passed empty here.
    Provider emptyInjectorFactoriesProvider = JakartaInteropKt.a(new MapProviderFactory.Builder<>(0).build());
    MetroDispatchingAndroidInjector.MetroFactory dispatchingInjectorFactory = new MetroDispatchingAndroidInjector.MetroFactory<>(injectorFactoriesProvider,
        emptyInjectorFactoriesProvider);
    ContentProcess.Dependencies.MetroFactory dependenciesFactory = new ContentProcess.Dependencies.MetroFactory(dispatchingInjectorFactory);
    // DoubleCheck makes this provider build ContentProcess and its dependencies once, on first
    // request, and reuse it afterwards.
    this.contentProcessInjector = DoubleCheck.Companion.a(new ContentProcess.MetroFactory(dependenciesFactory));
  }

  @Override
  public final void inject(Object o) {
    SosApplication application = (SosApplication) o;
  }

  /**
   * Injector for one ImageHasherManagerService, created by FactoryImpl; it keeps only the parent
   * graph.
   */
  public static final class SubcomponentImpl implements AndroidInjector {
    public final ContentProcessComponent$Impl parent;

    public SubcomponentImpl(
        ContentProcessComponent$Impl parent,
        ImageHasherManagerService service
    ) {
      this.parent = parent;
    }

    @Override
    public final void inject(Object o) {
      ImageHasherManagerService service = (ImageHasherManagerService) o;
      // Each inject call builds a new name-to-provider map, but its three values wrap the parent's
      // memoized providers, so all services share the same hasher instances.
      MapProviderFactory.Builder hashers = new MapProviderFactory.Builder<>(3);
      hashers.put("dHash", InternalDaggerInteropKt.a(parent.dHashHasher));
      hashers.put("pHash", InternalDaggerInteropKt.a(parent.pHashHasher));
      hashers.put("aHash", InternalDaggerInteropKt.a(parent.aHashHasher));
      Provider hashersProvider = JakartaInteropKt.a(hashers.build());
      DefaultImageHasherManager.MetroFactory managerFactory = new DefaultImageHasherManager.MetroFactory(hashersProvider);
      // The manager factory receives the three named hashers through the map provider built above.
      service.managerProvider = new JavaxFunction0Provider(managerFactory);
    }

    /**
     * Each call creates a new SubcomponentImpl, and the argument must be an
     * ImageHasherManagerService, or the cast in create throws ClassCastException.
     */
    public static final class FactoryImpl implements AndroidInjector.Factory {
      public final ContentProcessComponent$Impl parent;

      public FactoryImpl(
          ContentProcessComponent$Impl parent
      ) {
        this.parent = parent;
      }

      @Override
      public final AndroidInjector create(
          Object o
      ) {
        ImageHasherManagerService service = (ImageHasherManagerService) o;
        return new SubcomponentImpl(parent, service);
      }
    }
  }
}
