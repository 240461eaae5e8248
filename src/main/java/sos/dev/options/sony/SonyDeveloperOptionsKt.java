/*
 * Holds one shared developer option, created once when the class is initialized: a boolean option
 * wrapped by the factory's optional method.
 */
package sos.dev.options.sony;

import sos.dev.options.BooleanDeveloperOption;
import sos.dev.options.DeveloperOption;
import sos.dev.options.DeveloperOptionFactory;

public abstract class SonyDeveloperOptionsKt {
    public static final DeveloperOption<Boolean> optionalBooleanOption;

    static {
        BooleanDeveloperOption option = new BooleanDeveloperOption();
        optionalBooleanOption = DeveloperOptionFactory.INSTANCE.optional(option);
    }
}
