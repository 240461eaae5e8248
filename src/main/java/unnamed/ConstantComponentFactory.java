/*
 * Firebase ComponentFactory that hands back the same stored object on every create call without
 * consulting the ComponentContainer, so each request yields that one instance.
 */
package unnamed;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class ConstantComponentFactory implements ComponentFactory {
    public final int kind;
    public final Object value;

    public ConstantComponentFactory(int i, Object obj) {
        this.kind = i;
        this.value = obj;
    }

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        int i = this.kind;
        Object obj = this.value;
        return obj;
    }
}
