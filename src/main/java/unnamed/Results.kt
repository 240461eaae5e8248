/*
 * Wraps a raw value in kotlin.Result for Java callers, through Result.success.
 */
package unnamed

/**
 * Java's way to a boxed kotlin.Result: Java cannot call Result's constructor. [value] is the
 * Result's raw value, a success value or the failure that kotlin.ResultKt.createFailure made.
 */
object Results {
    @JvmStatic
    fun box(value: Any?): Any = Result.success(value)
}
