package sos.extra.root;

import sos.extra.cmd.runner.RunnerWithIdentity;

abstract class BaseSu implements RunnerWithIdentity {

	public BaseSu() {}

	@Override
    public final String getIdentityName() {
        return "root" ;
    }
	@Override
	public final RunnerWithIdentity getRunner() {
	    return this;
	}
	/**
	 * Final, so no subclass can answer this; callers must not ask it.
	 */
	@Override
	public final boolean hasPassword() {
	    throw new UnsupportedOperationException();
	}
	@Override
	public final int getPriority() {
		return 0;
	}
}
