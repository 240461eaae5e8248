package sos.cc.sdk.process

/**
 * Every call reads ProcessNameHolder.processName; nothing is computed here.
 */
public object ProcessCompat {
    /**
     * Returns the name of the current process.
     */
    @JvmStatic
    public fun getProcessName(): String = ProcessNameHolder.processName

    @JvmStatic
    public fun getCurrentProcessName(): String = getProcessName()

    @JvmStatic
    public fun currentProcessName(): String = getProcessName()

    @JvmStatic
    public fun myProcessName(): String = getProcessName()
}
