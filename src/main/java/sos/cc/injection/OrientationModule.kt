/*
 * Declares an internal interface and a companion object, both without members.
 */
package sos.cc.injection

internal interface OrientationModule {

    companion object
}
