/*
 * Creates a LinuxEthernetCarrier around a FileReader taken from its provider.
 */
package sos.control.ethernet.cc

import dagger.internal.Factory
import dagger.internal.Provider
import sos.control.ethernet.adapter.FileReader
import sos.control.ethernet.adapter.LinuxEthernetCarrier

class BaseEthernetModule_Companion_LinuxEthernetCarrierFactory(val fileReaderProvider: Provider<FileReader>)
                                                              : Factory<LinuxEthernetCarrier> {
    /**
     * Each call builds a new carrier around whatever FileReader the provider returns at that
     * moment.
     */
    override fun get(): LinuxEthernetCarrier = LinuxEthernetCarrier(fileReaderProvider.get())
}
