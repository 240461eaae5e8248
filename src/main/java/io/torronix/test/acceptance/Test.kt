package io.torronix.test.acceptance

/**
 * Marks a method of an acceptance test class that [io.torronix.test.acceptance.runner.TestEngine]
 * runs; a [timeout] above 0 fails the test after that many milliseconds.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Test(val timeout: Long = 0L)
