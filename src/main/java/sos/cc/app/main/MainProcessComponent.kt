package sos.cc.app.main

import sos.cc.SosApplication

/**
 * The main process's graph: it gives the process delegate and, through it, the injector of the
 * components that run in this process.
 */
internal interface MainProcessComponent {
	val mainProcess: MainProcess

	fun interface Factory {
		fun create(application: SosApplication): MainProcessComponent
	}
}
