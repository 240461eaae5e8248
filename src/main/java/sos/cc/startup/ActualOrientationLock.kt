package sos.cc.startup

import javax.inject.Qualifier

/** Marks the orientation lock that the screen actually applies (beside the user's preference). */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ActualOrientationLock
