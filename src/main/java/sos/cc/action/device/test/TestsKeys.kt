package sos.cc.action.device.test

import javax.inject.Qualifier

/** Marks the graph's map of the providers of the acceptance tests by key that StartTestSuite runs. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class TestsKeys
