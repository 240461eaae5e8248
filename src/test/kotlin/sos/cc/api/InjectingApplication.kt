package sos.cc.api

import android.app.Application
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector

/**
 * Test Application that stands where the process graphs will: AndroidInjection.inject(component)
 * reaches [injectors], keyed by the component's class.
 */
class InjectingApplication : Application(), HasAndroidInjector {
	override fun androidInjector(): AndroidInjector<Any> = AndroidInjector { instance ->
		val inject = checkNotNull(injectors[instance.javaClass]) { "no injector for ${instance.javaClass}" }
		inject(instance)
	}

	companion object {
		val injectors = HashMap<Class<*>, (Any) -> Unit>()
	}
}
