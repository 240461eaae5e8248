/*
 * Wires the content process by hand: a scoped ContentProcess, made once, gets lazily built
 * dependencies whose injector serves the image hasher service. The hashers are scoped too, so
 * every manager the service builds uses the same three instances. Each call of factory() makes a
 * separate graph with its own copies.
 */
package sos.cc.app.content

import dagger.android.AndroidInjector
import dagger.internal.DoubleCheck
import dagger.internal.Provider
import sos.cc.SosApplication
import sos.cc.extra.image.hash.DefaultImageHasherManager
import sos.cc.extra.image.hash.android.AHashImageHasher
import sos.cc.extra.image.hash.android.DHashImageHasher
import sos.cc.extra.image.hash.android.ImageHasherManagerService
import sos.cc.extra.image.hash.android.PHashImageHasher
import sos.extra.metrox.dagger.android.MetroDispatchingAndroidInjector

/**
 * The content process's graph: it gives the process delegate and the injector of the components
 * that run in this process.
 */
internal interface ContentProcessComponent {
	val contentProcess: ContentProcess

	fun interface Factory {
		fun create(application: SosApplication): ContentProcessComponent
	}

	companion object {
		/** Builds the graph by hand; each call makes a new one. */
		@JvmStatic
		fun factory(): Factory = Factory { ContentProcessComponentImpl(it) }
	}
}

/**
 * Injector factories are keyed by component class; a component joins by adding its entry to
 * [injectorFactories].
 */
internal class ContentProcessComponentImpl(val application: SosApplication) : ContentProcessComponent {

	// Scoped: every manager shares the process's hashers. The aHash hasher gives 256 bits like the
	// others (16 x 16) and compares images as taken, unturned, like them.
	private val dHashProvider: Provider<DHashImageHasher> = DoubleCheck.provider(Provider { DHashImageHasher() })
	private val pHashProvider: Provider<PHashImageHasher> = DoubleCheck.provider(Provider { PHashImageHasher() })
	private val aHashProvider: Provider<AHashImageHasher> = DoubleCheck.provider(Provider { AHashImageHasher(16, false) })

	/**
	 * Keyed by the injected class; each value is a provider, so an injector factory is built only
	 * when looked up.
	 */
	private val injectorFactories: Map<kotlin.reflect.KClass<*>, javax.inject.Provider<AndroidInjector.Factory<*>>> = mapOf(
		ImageHasherManagerService::class to javax.inject.Provider {
			AndroidInjector.Factory<ImageHasherManagerService> {
				AndroidInjector { service ->
					service.managerProvider = javax.inject.Provider {
						// Each injection gives the service a provider that builds a new manager
						// per get, but the map it gets always points at the three scoped hashers.
						DefaultImageHasherManager(mapOf("dHash" to dHashProvider, "pHash" to pHashProvider, "aHash" to aHashProvider))
					}
				}
			}
		},
	)

	/**
	 * Not scoped itself: the lazy wrapper below reads it once and keeps the result. No injector
	 * factories are keyed by name.
	 */
	private val dependenciesProvider: Provider<ContentProcess.Dependencies> = Provider {
		ContentProcess.Dependencies(MetroDispatchingAndroidInjector<Any>(injectorFactories, emptyMap<String, Any>()))
	}

	/**
	 * DoubleCheck.lazy defers building Dependencies until ContentProcess first asks, and the outer
	 * DoubleCheck makes the process object one instance per graph.
	 */
	private val contentProcessProvider: Provider<ContentProcess> =
		DoubleCheck.provider(Provider { ContentProcess(DoubleCheck.lazy(dependenciesProvider)) })

	override val contentProcess: ContentProcess
		get() = contentProcessProvider.get()
}
