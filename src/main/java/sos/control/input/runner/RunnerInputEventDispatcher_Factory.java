package sos.control.input.runner;

import javax.inject.Provider;

/**
 * Resolves neither dependency; the runner and the toolkit are resolved when a dispatcher is
 * built.
 */
public final class RunnerInputEventDispatcher_Factory {

	public final Provider runnerProvider;
	public final Provider toolkitProvider;

	public RunnerInputEventDispatcher_Factory(
		Provider runnerProvider,
		Provider toolkitProvider
	) {
		this.runnerProvider = runnerProvider;
		this.toolkitProvider = toolkitProvider;
	}
}
