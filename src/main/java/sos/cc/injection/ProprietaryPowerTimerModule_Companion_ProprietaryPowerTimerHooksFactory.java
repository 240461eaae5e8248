/*
 * Supplies the proprietary power timer hooks as a new two-item list on each call: the hotel-mode
 * hooks followed by the default hooks.
 */
package sos.cc.injection;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.List;

import kotlin.collections.CollectionsKt;

import sos.cc.timer.HotelModeProprietaryPowerTimerHooks;
import sos.control.timer.power.proprietary.DefaultProprietaryPowerTimerHooks;
import sos.control.timer.power.proprietary.ProprietaryPowerTimerHooks;

public abstract class ProprietaryPowerTimerModule_Companion_ProprietaryPowerTimerHooksFactory implements Provider {
    public static List proprietaryPowerTimerHooks(HotelModeProprietaryPowerTimerHooks hotelModeProprietaryPowerTimerHooks, DefaultProprietaryPowerTimerHooks defaultProprietaryPowerTimerHooks) {
        ProprietaryPowerTimerModule.companion.getClass();
        // Code iterating the list sees the hotel-mode hooks first; reordering the array changes
        // that order.
        List list = CollectionsKt.listOf(new ProprietaryPowerTimerHooks[]{hotelModeProprietaryPowerTimerHooks, defaultProprietaryPowerTimerHooks});
        Preconditions.checkNotNullFromProvides(list);
        return list;
    }
}
