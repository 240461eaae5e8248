/*
 * Lazily yields one dependency from a wrapped javax-style provider, with the integer given at
 * construction choosing the branch. Kind 0 picks a battery information source from system
 * properties and otherwise falls back to the wrapped provider. Every other kind returns the
 * wrapped provider's object cast to BrandModel or SharedPreferences. The wrapped provider is
 * called only when a branch needs it, and each such invoke() queries it again.
 */
package unnamed;

import android.content.SharedPreferences;

import kotlin.jvm.functions.Function0;

import sos.cc.injection.FirmwareModule$Companion;
import sos.cc.injection.PackageModule$Companion;
import sos.extra.android.hidden.os.SystemPropertiesH;
import sos.id.brandmodel.BrandModel;
import sos.info.battery.BatteryInfoProvider;
import sos.info.battery.NoBatteryInfoProvider;

import timber.log.Tree;

public final class ModuleProvider implements Function0 {
    public final int kind;
    public final JavaxFunction0Provider provider;

    public ModuleProvider(JavaxFunction0Provider javaxFunction0Provider, int i) {
        this.kind = i;
        this.provider = javaxFunction0Provider;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                BatteryInfoProvider provider;
                // A non-zero fake_battery or any of the listed "true" property values selects
                // NoBatteryInfoProvider. The wrapped provider is queried when
                // ro.factory.without_battery is "false" or none of them match.
                int fakeBattery = SystemPropertiesH.getInt("ro.boot.fake_battery");
                if (fakeBattery != 0) {
                    provider = NoBatteryInfoProvider.INSTANCE;
                } else if (SystemPropertiesH.get("ro.factory.without_battery").equals("true")) {
                    provider = NoBatteryInfoProvider.INSTANCE;
                } else if (SystemPropertiesH.get("ro.factory.without_battery").equals("false")) {
                    // The wrapped provider's object is cast, so it must be a BatteryInfoProvider.
                    provider = (BatteryInfoProvider) this.provider.get();
                } else if (SystemPropertiesH.get("hw.nobattery").equals("true")) {
                    provider = NoBatteryInfoProvider.INSTANCE;
                } else {
                    provider = (BatteryInfoProvider) this.provider.get();
                }
                return provider;
            case 1:
                Object obj = this.provider.get();
                // A provider that returns any other type fails here with ClassCastException.
                return (BrandModel) obj;
            case 2:
                Tree logger = FirmwareModule$Companion.logger;
                Object obj2 = this.provider.get();
                SharedPreferences sharedPreferences = (SharedPreferences) obj2;
                return sharedPreferences;
            case 3:
                Tree logger2 = PackageModule$Companion.logger;
                Object obj4 = this.provider.get();
                SharedPreferences sharedPreferences2 = (SharedPreferences) obj4;
                // Kinds 3 and higher behave the same way, and each returns the wrapped
                // SharedPreferences.
                return sharedPreferences2;
            default:
                Tree logger3 = PackageModule$Companion.logger;
                Object obj6 = this.provider.get();
                SharedPreferences sharedPreferences3 = (SharedPreferences) obj6;
                return sharedPreferences3;
        }
    }
}
