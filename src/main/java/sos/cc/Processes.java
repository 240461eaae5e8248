package sos.cc;

import kotlin.text.StringsKt;

import sos.cc.sdk.process.ProcessCompat;

public abstract class Processes {
    /**
     * Each flag is evaluated once when this class loads and never changes afterward.
     */
    public static final boolean isPhoenixProcess = StringsKt.x(ProcessCompat.getProcessName(), false, ":phoenix");

    public static final boolean isSetupProcess = StringsKt.x(ProcessCompat.getProcessName(), false, ":setup");

    public static final boolean isContentProcess = StringsKt.x(ProcessCompat.getProcessName(), false, ":content");
}
