/*
 * Supplier of time-zone sources chosen by kind. Kinds 0 and 1 take another Supplier's result and
 * cast it to ZoneIdsProvider or ZoneDataProvider. Any other kind builds the Android tzdb
 * ZoneDataProvider from a Context source. The casts throw ClassCastException if the inner supplier
 * yields the wrong type.
 */
package unnamed;

import android.content.Context;

import dev.zacsweers.ticktock.android.tzdb.AndroidTzdbZoneRules;
import dev.zacsweers.ticktock.runtime.ZoneDataProvider;
import dev.zacsweers.ticktock.runtime.ZoneIdsProvider;

import java.util.function.Supplier;

public final class TzdbSupplier implements Supplier {
    public final int kind;
    public final Object source;

    public TzdbSupplier(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return (ZoneIdsProvider) ((Supplier) this.source).get();
            case 1:
                return (ZoneDataProvider) ((Supplier) this.source).get();
            default:
                return AndroidTzdbZoneRules.zoneDataProvider((Context) this.source);
        }
    }
}
