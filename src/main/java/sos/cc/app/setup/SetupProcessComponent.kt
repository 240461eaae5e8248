package sos.cc.app.setup

import sos.cc.SosApplication

/**
 * The setup process's graph: it gives the process delegate and, through it, the injector of the
 * components that run in this process.
 */
interface SetupProcessComponent {
	fun setupProcess(): SetupProcess

	fun interface Factory {
		fun create(application: SosApplication): SetupProcessComponent
	}
}
