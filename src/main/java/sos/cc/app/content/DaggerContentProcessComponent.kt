/*
 * Sets up dependency injection for the content process. A root injector built from the
 * SosApplication supplies ContentProcess, and through a dispatching injector keyed by
 * ImageHasherManagerService it supplies a subcomponent that fills that service's
 * imageHasherManager field. Every binding goes through SwitchingProvider, which picks what to
 * build by an integer id. Providers wrapped in DoubleCheck cache their first result, and the
 * others build a new object on each get(). The providers reach one another through lateinit
 * fields, so initialize() has to assign all of them before any get() runs.
 */
package sos.cc.app.content

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import dagger.internal.DoubleCheck
import dagger.internal.MapBuilder
import dagger.internal.Provider
import java.util.Collections
import sos.cc.SosApplication
import sos.cc.extra.image.hash.DefaultImageHasherManager
import sos.cc.extra.image.hash.android.ImageHasherManagerService
import sos.cc.extra.image.hash.android.WebViewImageHasher

class DaggerContentProcessComponent internal constructor() {

    class Factory private constructor(): AndroidInjector.Factory<SosApplication?> {

        override fun create(instance: SosApplication?): AndroidInjector<SosApplication?>? {
            // Fails fast with a NullPointerException on a null application, before any component
            // is built.
            instance!!
            return ContentProcessComponentImpl(instance)
        }
    }

    class ContentProcessComponentImpl(private val application: SosApplication): AndroidInjector<SosApplication?> {

        private lateinit var subcomponentFactoryProvider: Provider<SubcomponentFactory?>
        private lateinit var dependenciesProvider: Provider<ContentProcess.Dependencies?>
        private lateinit var contentProcessProvider: Provider<ContentProcess?>
        private lateinit var aHashProvider: Provider<WebViewImageHasher?>
        private lateinit var dHashProvider: Provider<WebViewImageHasher?>
        internal lateinit var imageHasherManagerProvider: Provider<DefaultImageHasherManager?>

        /**
         * The order of assignment does not matter, because a provider reads its sibling fields
         * only when get() runs. Ids 0, 4 and 5 are built once per component, while ids 1, 2 and 3
         * are built anew on every get().
         */
        private fun initialize() {
            subcomponentFactoryProvider = SwitchingProvider(this, 2)
            dependenciesProvider = SwitchingProvider(this, 1)
            contentProcessProvider = DoubleCheck.provider(SwitchingProvider(this, 0))
            aHashProvider = DoubleCheck.provider(SwitchingProvider(this, 4))
            dHashProvider = DoubleCheck.provider(SwitchingProvider(this, 5))
            imageHasherManagerProvider = SwitchingProvider(this, 3)
        }

        override fun inject(instance: SosApplication?) {
            // The application has no members to inject.
        }

        // Creates the binding selected by switchId.
        private class SwitchingProvider<T: Any?>(
            private val component: ContentProcessComponentImpl,
            private val switchId: Int
        ): Provider<T?> {
            override fun get(): T? {
                return when (switchId) {
                    0 -> {
                        // DoubleCheck.lazy delays building Dependencies until ContentProcess first
                        // asks for it, then reuses that one object.
                        ContentProcess(
                            dependenciesProvider =
                                DoubleCheck.lazy(component.dependenciesProvider),
                        ) as T
                    }
                    1 -> {
                        // ImageHasherManagerService is the only class bound, mapped to the
                        // subcomponent factory. The empty second map adds no further bindings.
                        ContentProcess.Dependencies(
                            contentAppInjector = DispatchingAndroidInjector_Factory.newInstance(
                                Collections.singletonMap(
                                    ImageHasherManagerService::class.java,
                                    component.subcomponentFactoryProvider as Provider<AndroidInjector.Factory<*>>
                                ),
                                Collections.emptyMap()
                            )
                        ) as T
                    }
                    2 -> {
                        SubcomponentFactory(
                            component
                        ) as T
                    }
                    3 -> {
                        // The manager receives hasher providers keyed "aHash" and "dHash". Both
                        // are DoubleCheck-wrapped, so each key always yields the same hasher
                        // instance.
                        DefaultImageHasherManager(
                            imageHashers = MapBuilder.newMapBuilder<String, Provider<WebViewImageHasher?>>(2)
                                .put("aHash", component.aHashProvider)
                                .put("dHash", component.dHashProvider)
                                .build()
                        ) as T
                    }
                    4 -> {
                        // Uses the application as the Context, so the hasher is not tied to any
                        // shorter-lived component.
                        WebViewImageHasher(
                            context = component.application,
                            type = WebViewImageHasher.Type.AHASH
                        ) as T
                    }
                    5 -> {
                        WebViewImageHasher(
                            context = component.application,
                            type = WebViewImageHasher.Type.DHASH
                        ) as T
                    }
                    else -> throw AssertionError(switchId)
                }
            }
        }

        init {
            initialize()
        }
    }

    internal class SubcomponentFactory(private val component: ContentProcessComponentImpl):
        AndroidInjector.Factory<ImageHasherManagerService?> {

        override fun create(instance: ImageHasherManagerService?): AndroidInjector<ImageHasherManagerService?>? {
            // A null service fails here with a NullPointerException rather than later inside
            // inject.
            instance!!
            return SubcomponentImpl(
                component
            )
        }
    }

    internal class SubcomponentImpl(
        private val component: ContentProcessComponentImpl,
    ): AndroidInjector<ImageHasherManagerService?> {
        override fun inject(instance: ImageHasherManagerService?) {
            injectImageHasherManagerService(instance as ImageHasherManagerService)
        }

        private fun injectImageHasherManagerService(instance: ImageHasherManagerService): ImageHasherManagerService? {
            // Assigns the provider rather than an instance. Each get() on it creates a new
            // DefaultImageHasherManager, but the hashers inside it are shared.
            instance.imageHasherManager = component.imageHasherManagerProvider
            return instance
        }
    }
}
