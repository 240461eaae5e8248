package rx.adapters

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import kotlin.Result
import kotlin.jvm.functions.Function1

/**
 * Adapts a Kotlin function to both [Function] and [Consumer]
 */
class FunctionConsumerAdapter(private val function: Function1<Any?, Any?>) : Function<Any, Result<*>>, Consumer<Any> {
    /**
     * Throws ClassCastException if the function returns anything other than a Result.
     */
    override fun apply(t: Any): Result<*> = function.invoke(t) as Result<*>
    /**
     * The function's return value is discarded.
     */
    override fun accept(t: Any): Unit = function.invoke(t).let { }
}
