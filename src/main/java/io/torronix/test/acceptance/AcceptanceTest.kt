package io.torronix.test.acceptance

import kotlin.reflect.KClass

/**
 * Acceptance test classes are plain classes whose methods carry [Test].
 */
typealias AcceptanceTest = Any

/**
 * Map key naming the class of an acceptance test in the tests' provider map.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class AcceptanceTestKey(val value: KClass<out AcceptanceTest>)
