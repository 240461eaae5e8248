package sos.cc.action.device.test

import javax.inject.Qualifier

/** Marks the graph's map of the acceptance tests by name (test name to test class) that StartTestSuite runs. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class TestsFactories
