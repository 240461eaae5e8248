package sos.cc.injection

/**
 * Declares only an empty companion object, whose name the EULA data store factory carries.
 */
interface EulaModule {

    companion object
}
