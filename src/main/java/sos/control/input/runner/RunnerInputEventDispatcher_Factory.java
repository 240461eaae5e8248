package sos.control.input.runner;

import dagger.internal.DelegateFactory;

import javax.inject.Provider;

/**
 * Resolves neither dependency. A Dagger DelegateFactory lets the key event dispatcher be wired in
 * after this object exists.
 */
public final class RunnerInputEventDispatcher_Factory {

	public final DelegateFactory keyEventDispatcherFactory;
	public final Provider runnerSettingsProvider;

	public RunnerInputEventDispatcher_Factory(
		DelegateFactory keyEventDispatcherFactory,
		Provider runnerSettingsProvider
	) {
		this.keyEventDispatcherFactory = keyEventDispatcherFactory;
		this.runnerSettingsProvider = runnerSettingsProvider;
	}
}
