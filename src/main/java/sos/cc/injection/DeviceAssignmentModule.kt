/*
 * Declares a Dagger module interface whose companion object is empty and adds no bindings.
 */
package sos.cc.injection

import dagger.Module

@Module
interface DeviceAssignmentModule {

    companion object
}
