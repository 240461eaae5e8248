package sos.control.input.a11y;

/**
 * Implements the dispatcher's Factory interface and only holds the delegate factory.
 */
public final class A11yInputEventDispatcher_Factory_Impl implements A11yInputEventDispatcher.Factory
{
    public final A11yInputEventDispatcher_Factory delegateFactory;

    public A11yInputEventDispatcher_Factory_Impl(A11yInputEventDispatcher_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }
}
