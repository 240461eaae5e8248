/*
 * Case-sensitive flags, computed once when the class loads, telling whether the current process
 * name ends in ":phoenix", ":setup" or ":content".
 */
package sos.cc;

import kotlin.text.StringsKt;

import sos.cc.sdk.process.ProcessCompat;

public abstract class Processes {
    public static final boolean isPhoenixProcess = StringsKt.endsWith(ProcessCompat.getProcessName(), ":phoenix", false);

    public static final boolean isSetupProcess = StringsKt.endsWith(ProcessCompat.getProcessName(), ":setup", false);

    public static final boolean isContentProcess = StringsKt.endsWith(ProcessCompat.getProcessName(), ":content", false);
}
