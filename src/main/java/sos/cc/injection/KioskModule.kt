/*
 * Module interface whose companion object declares nothing here.
 */
package sos.cc.injection

interface KioskModule {

    companion object {
    }
}
