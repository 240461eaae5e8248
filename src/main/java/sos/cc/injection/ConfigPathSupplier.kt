package sos.cc.injection

/**
 * Supplies the configuration path that the socket config URL takes when no path is given; read on
 * every call, so a changed setting applies to the next URL built.
 */
fun interface ConfigPathSupplier {
    fun get(): String
}
