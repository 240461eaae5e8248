package sos.cc.sdk.process

/**
 * Every call reads ProcessNameHolder.PROCESS_NAME; nothing is computed here.
 */
public object ProcessCompat {
    /**
     * Returns the name of the current process.
     */
    public fun getProcessName(): String = ProcessNameHolder.PROCESS_NAME
}
