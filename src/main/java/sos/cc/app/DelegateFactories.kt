package sos.cc.app

import dagger.internal.DelegateFactory

/** A DelegateFactory set to [provider]: a part the graph shares, handed to the generated factories that take one. */
internal fun <T> delegateTo(provider: javax.inject.Provider<T>): DelegateFactory<T> =
	DelegateFactory<T>().also { DelegateFactory.setDelegate(it as javax.inject.Provider<T>, provider) }
