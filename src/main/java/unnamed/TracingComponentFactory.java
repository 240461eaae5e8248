/*
 * One object acts as either a traced component factory or a pair of deferred handlers, depending
 * on what its two fields hold. create() runs the component's factory inside a trace section named
 * by the first field. handle() passes the provider to both fields as handlers, first then second.
 */
package unnamed;

import android.os.Trace;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public final class TracingComponentFactory implements ComponentFactory, Deferred.DeferredHandler {
    public final Object component;
    public final Object sectionName;

    public TracingComponentFactory(Object sectionName, Object component) {
        this.sectionName = sectionName;
        this.component = component;
    }

    @Override
    public Object create(ComponentContainer componentContainer) {
        String str = (String) this.sectionName;
        Component component = (Component) this.component;
        try {
            Trace.beginSection(str);
            return component.f.create(componentContainer);
        } finally {
            // finally ends the section even when the factory throws, so begin and end calls stay
            // paired on this thread.
            Trace.endSection();
        }
    }

    @Override
    public void handle(Provider provider) {
        ((Deferred.DeferredHandler) this.sectionName).handle(provider);
        ((Deferred.DeferredHandler) this.component).handle(provider);
    }
}
