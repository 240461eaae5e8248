/*
 * Creates a RunnerInputEventDispatcher on each create() call from the caller's coroutine scope
 * plus a Runner and a Toolkit fetched fresh from the delegate factory's two providers, which it
 * reads directly as public fields.
 */
package sos.control.input.runner;

import kotlinx.coroutines.CoroutineScope;

import sos.extra.cmd.runner.Runner;
import sos.extra.toolkit.Toolkit;

public final class RunnerInputEventDispatcher_Factory_Impl
	implements RunnerInputEventDispatcher.Factory
{

	public final RunnerInputEventDispatcher_Factory delegateFactory;

	public RunnerInputEventDispatcher_Factory_Impl(RunnerInputEventDispatcher_Factory delegateFactory) {
		this.delegateFactory = delegateFactory;
	}

	@Override
	public RunnerInputEventDispatcher create(CoroutineScope scope) {
		return new RunnerInputEventDispatcher(
			(Runner) delegateFactory.runnerProvider.get(), (Toolkit) delegateFactory.toolkitProvider.get(), scope);
	}
}
