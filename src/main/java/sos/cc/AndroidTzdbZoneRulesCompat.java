/*
 * Exposes a single instance, INSTANCE, whose init rejects a null Application with
 * NullPointerException via getClass and then passes it to AndroidTzdbZoneRules.init; the private
 * constructor keeps INSTANCE the only instance.
 */
package sos.cc;

import android.app.Application;

import androidx.annotation.Keep;

import dev.zacsweers.ticktock.android.tzdb.AndroidTzdbZoneRules;

import kotlin.Unit;

@Keep
public final class AndroidTzdbZoneRulesCompat {
    private static final Unit initSdk(Application context) {
        AndroidTzdbZoneRules.init(context);
        return Unit.INSTANCE;
    }

    public static final AndroidTzdbZoneRulesCompat INSTANCE = new AndroidTzdbZoneRulesCompat();

    private AndroidTzdbZoneRulesCompat() {}

    public final void init(Application context) {
        context.getClass();
        initSdk(context);
    }
}
