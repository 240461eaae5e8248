/*
 * Adapts the scope-taking factory interface to a delegate factory, so callers supply only a
 * lifecycle scope.
 */
package sos.cc.service;

import androidx.lifecycle.LifecycleCoroutineScope;

@SuppressWarnings({
		"generated",
		"ClassNameDiffersFromFileName"
})
public final class CloudControlServiceDelegate_Factory_Impl implements CloudControlServiceDelegate.Factory {

	public final CloudControlServiceDelegate_Factory delegateFactory;

	public CloudControlServiceDelegate_Factory_Impl(CloudControlServiceDelegate_Factory delegateFactory) {
		this.delegateFactory = delegateFactory;
	}

	@Override
	public CloudControlServiceDelegate create(LifecycleCoroutineScope scope) {
		// Each call forwards the given scope unchanged to the delegate factory and returns its
		// result.
		return delegateFactory.get(scope);
	}
}
