/*
 * Supplies a value derived from a fixed list, with the derivation chosen by kind. Kinds 0 and 1
 * return the list itself, kinds 2 and 3 read its first element as a KType, and any other kind
 * turns a list of providers into agendas.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Provider;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KType;

import kotlinx.serialization.SerializersCacheKt;
import kotlinx.serialization.internal.SerializerCache;

import sos.agenda.interactive.InteractiveAgenda;

public final class ListSupplier implements Function0 {
    public final int kind;
    public final List values;

    public ListSupplier(int i, List list) {
        this.kind = i;
        this.values = list;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Returns the same list object, so changes made through it are seen by this
                // supplier too.
                return this.values;
            case 1:
                return this.values;
            case 2:
                SerializerCache serializerCache = SerializersCacheKt.a;
                // The list must hold at least one element; for an empty list, get(0) throws
                // IndexOutOfBoundsException.
                return ((KType) this.values.get(0)).d();
            case 3:
                SerializerCache serializerCache2 = SerializersCacheKt.a;
                return ((KType) this.values.get(0)).d();
            default:
                List providers = this.values;
                ArrayList list = new ArrayList(CollectionsKt.v(providers, 10));
                Iterator iterator = providers.iterator();
                while (iterator.hasNext()) {
                    // Each call asks every provider again, so the result reflects their current
                    // get() values in list order; a result that is not an InteractiveAgenda fails
                    // the cast.
                    list.add((InteractiveAgenda) ((Provider) iterator.next()).get());
                }
                return list;
        }
    }
}
