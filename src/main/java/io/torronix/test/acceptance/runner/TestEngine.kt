/*
 * Runs the Test-annotated methods of one object by reflection, reports each to the listeners, and
 * returns the counts for the run. TestEngine.run keeps the public no-argument methods that carry
 * Test and sorts them by name. For each one it sends testStarted, then testAssumptionFailure or
 * testFailure if the call throws, then testFinished. TestDescription and TestFailure are the
 * values these callbacks receive, and TestResult gathers the counts. A method with a positive Test
 * timeout runs on a new single-thread executor, so a hung test is given up after the timeout and
 * the rest still run; other methods run on the calling thread.
 */
package io.torronix.test.acceptance.runner

import io.torronix.test.acceptance.AssumptionViolatedException
import io.torronix.test.acceptance.Test
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/** One test method of an acceptance test class. */
data class TestDescription(val className: String, val methodName: String) {
    override fun toString(): String = "$methodName($className)"
}

class TestFailure(val description: TestDescription, val exception: Throwable) {
    override fun toString(): String = "$description: $exception"
}

interface TestListener {
    fun testStarted(description: TestDescription) {}

    fun testFinished(description: TestDescription) {}

    fun testFailure(failure: TestFailure) {}

    fun testAssumptionFailure(failure: TestFailure) {}
}

/**
 * Counts of one run; [duration] in milliseconds.
 */
class TestResult(val runCount: Int, val failureCount: Int, val skipCount: Int, val duration: Long) {
    /**
     * Skipped tests do not count against success, so a run where every assumption fails is still
     * successful.
     */
    val wasSuccessful: Boolean get() = failureCount == 0

    override fun toString(): String = "TestResult(run=$runCount, failed=$failureCount, skipped=$skipCount, duration=$duration)"

    companion object {
        /** The result of a suite that was not run. */
        val SKIPPED = TestResult(0, 0, 0, 0)
    }
}

/**
 * Runs each [Test] method of a test object in name order, telling [listeners] of every start,
 * failure, skipped assumption and finish.
 */
class TestEngine {
    val listeners: MutableList<TestListener> = mutableListOf()

    fun run(test: Any): TestResult {
        val started = System.currentTimeMillis()
        var run = 0
        var failed = 0
        var skipped = 0
        // Class.methods returns only public methods, inherited ones included; a Test method that
        // takes parameters is dropped without any report.
        val methods = test.javaClass.methods
            .filter { it.isAnnotationPresent(Test::class.java) && it.parameterCount == 0 }
            .sortedBy { it.name }
        for (method in methods) {
            val description = TestDescription(test.javaClass.name, method.name)
            listeners.forEach { it.testStarted(description) }
            // Each selected method counts once here whatever its outcome, so runCount ends equal
            // to the number of selected methods, skipped and failed ones included.
            run++
            try {
                invoke(test, method, method.getAnnotation(Test::class.java).timeout)
            } catch (e: AssumptionViolatedException) {
                skipped++
                listeners.forEach { it.testAssumptionFailure(TestFailure(description, e)) }
            } catch (e: Throwable) {
                failed++
                listeners.forEach { it.testFailure(TestFailure(description, e)) }
            }
            // Sent after passed, skipped and failed tests alike.
            listeners.forEach { it.testFinished(description) }
        }
        return TestResult(run, failed, skipped, System.currentTimeMillis() - started)
    }

    private fun invoke(test: Any, method: Method, timeout: Long) {
        // A zero or negative timeout means no limit, and the test runs on the calling thread.
        if (timeout <= 0L) {
            try {
                method.invoke(test)
            } catch (e: InvocationTargetException) {
                // Unwraps the reflection wrapper, so listeners see the test's own exception and an
                // AssumptionViolatedException reaches run's catch as itself.
                throw e.targetException
            }
            return
        }
        val executor = Executors.newSingleThreadExecutor()
        try {
            executor.submit<Any?> { method.invoke(test) }.get(timeout, TimeUnit.MILLISECONDS)
        } catch (e: ExecutionException) {
            val cause = e.cause
            // Peels two layers: ExecutionException wraps InvocationTargetException, which wraps
            // the test's exception. If there is no cause, the ExecutionException itself is thrown.
            throw if (cause is InvocationTargetException) cause.targetException else cause ?: e
        } catch (e: TimeoutException) {
            // Thrown as a plain Exception, so run counts a timed-out test as failed, not skipped.
            // For a timeout of 500 the message reads "test timed out after 500 milliseconds".
            throw Exception("test timed out after $timeout milliseconds")
        } finally {
            executor.shutdownNow()
        }
    }
}
