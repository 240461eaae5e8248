package sos.cc.app.content

import dagger.android.AndroidInjector
import dagger.internal.DoubleCheck
import dagger.internal.Provider
import sos.cc.SosApplication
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

	private val injectorFactories: Map<kotlin.reflect.KClass<*>, javax.inject.Provider<AndroidInjector.Factory<*>>> = emptyMap()

	private val dependenciesProvider: Provider<ContentProcess.Dependencies> = Provider {
		ContentProcess.Dependencies(MetroDispatchingAndroidInjector<Any>(injectorFactories, emptyMap<String, Any>()))
	}

	private val contentProcessProvider: Provider<ContentProcess> =
		DoubleCheck.provider(Provider { ContentProcess(DoubleCheck.lazy(dependenciesProvider)) })

	override val contentProcess: ContentProcess
		get() = contentProcessProvider.get()
}
