/*
 * Function that takes a DeveloperOptions value and returns a new one in which a single list option
 * is flipped between YES and NO. The kind chosen at construction decides how the option's value is
 * read. Kind 0 treats it as AllowCleartextTraffic, and any other kind treats it as
 * AllowSyncDeviceName. The flipped value is written into a builder obtained from the input, and
 * that builder's build() result is returned.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import sos.dev.options.DeveloperOptions;
import sos.dev.options.ListDeveloperOption;
import sos.dev.options.net.AllowCleartextTraffic;
import sos.dev.options.os.AllowSyncDeviceName;

public final class DeveloperOptionToggle implements Function1 {
    /**
     * 0 selects the cleartext-traffic toggle, and every other value selects device-name sync. The
     * option passed in must hold a value of the matching enum, or the cast throws
     * ClassCastException.
     */
    public final int kind;
    public final ListDeveloperOption option;

    public DeveloperOptionToggle(ListDeveloperOption listDeveloperOption, int i) {
        this.kind = i;
        this.option = listDeveloperOption;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        DeveloperOptions developerOptions = (DeveloperOptions) obj;
        ListDeveloperOption listDeveloperOption = this.option;
        switch (this.kind) {
            case 0:
                AllowCleartextTraffic allowCleartextTraffic = (AllowCleartextTraffic) developerOptions.get(listDeveloperOption);
                AllowCleartextTraffic toggledTraffic;
                // Only YES becomes NO, and every other constant becomes YES. A null current value
                // throws NullPointerException from the switch.
                switch (allowCleartextTraffic) {
                    case YES:
                        toggledTraffic = AllowCleartextTraffic.NO;
                        break;
                    default:
                        toggledTraffic = AllowCleartextTraffic.YES;
                        break;
                }
                DeveloperOptions.Builder developerOptionsBuilderBuilder = developerOptions.builder();
                developerOptionsBuilderBuilder.options.put(listDeveloperOption, toggledTraffic);
                return developerOptionsBuilderBuilder.build();
            default:
                AllowSyncDeviceName allowSyncDeviceName = (AllowSyncDeviceName) developerOptions.get(listDeveloperOption);
                AllowSyncDeviceName toggledName;
                // Unlike the cleartext case, only YES and NO are handled here. Any other constant
                // reaches Exhaustive.fail, and null is returned only if that call returns.
                switch (allowSyncDeviceName) {
                    case YES:
                        toggledName = AllowSyncDeviceName.NO;
                        break;
                    case NO:
                        toggledName = AllowSyncDeviceName.YES;
                        break;
                    default:
                        Exhaustive.fail();
                        return null;
                }
                DeveloperOptions.Builder developerOptionsBuilderBuilder2 = developerOptions.builder();
                developerOptionsBuilderBuilder2.options.put(listDeveloperOption, toggledName);
                return developerOptionsBuilderBuilder2.build();
        }
    }
}
