/*
 * Creates an A11yInputEventDispatcher on each create() call, pairing the caller's coroutine scope
 * with a SosAccessibilityManager fetched at that moment.
 */
package sos.control.input.a11y;

import kotlinx.coroutines.CoroutineScope;

import sos.a11y.manager.SosAccessibilityManager;

/**
 * Implements the dispatcher's Factory interface over the delegate factory's provider.
 */
public final class A11yInputEventDispatcher_Factory_Impl implements A11yInputEventDispatcher.Factory
{
    public final A11yInputEventDispatcher_Factory delegateFactory;

    public A11yInputEventDispatcher_Factory_Impl(A11yInputEventDispatcher_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public A11yInputEventDispatcher create(CoroutineScope scope) {
        // The delegate's provider is asked on every call, and its result is cast, so a value of
        // another type fails here with ClassCastException.
        return new A11yInputEventDispatcher((SosAccessibilityManager) delegateFactory.accessibilityManagerProvider.get(), scope);
    }
}
