package sos.control.input.runner;

/**
 * Adapts the generated factory to the dispatcher's Factory interface by holding it.
 */
public final class RunnerInputEventDispatcher_Factory_Impl
	implements RunnerInputEventDispatcher.Factory
{

	public final RunnerInputEventDispatcher_Factory factory;

	public RunnerInputEventDispatcher_Factory_Impl(RunnerInputEventDispatcher_Factory factory) {
		this.factory = factory;
	}
}
