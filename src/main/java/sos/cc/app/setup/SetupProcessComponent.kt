package sos.cc.app.setup

import sos.cc.SosApplication

/**
 * The setup process's graph: it gives the process delegate and, through it, the injector of the
 * components that run in this process.
 */
internal interface SetupProcessComponent {
	fun setupProcess(): SetupProcess

	fun interface Factory {
		fun create(application: SosApplication): SetupProcessComponent
	}

	companion object {
		/** The graph the tree holds for this process; each call makes a new one. */
		@JvmStatic
		fun factory(): Factory = Factory { DaggerSetupProcessComponent.SetupProcessComponentImpl(it) }
	}
}
