package sos.dev.options.sony;

import sos.dev.options.BooleanDeveloperOption;
import sos.dev.options.DeveloperOptionFactory$optional$1;

/**
 * Holds one developer option shared by every caller, because it is created once when the class
 * loads.
 */
public abstract class SonyDeveloperOptionsKt {
    public static final DeveloperOptionFactory$optional$1 optionalBooleanOption;

    static {
        BooleanDeveloperOption option = new BooleanDeveloperOption();
        optionalBooleanOption = new DeveloperOptionFactory$optional$1(option);
    }
}
