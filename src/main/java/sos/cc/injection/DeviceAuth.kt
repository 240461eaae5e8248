package sos.cc.injection

import javax.inject.Qualifier

/** Marks the device's stored authentication value (the auth hash's source). */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class DeviceAuth
