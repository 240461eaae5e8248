/*
 * Converts throwables to and from ExceptionProto, recursively keeping class name, message and
 * cause chain, so an exception can be rebuilt by reflection.
 */
package sos.identity.aidl

internal fun ExceptionProto.toThrowable(): Throwable {
  val type = Class.forName(className, false, ExceptionProto::class.java.classLoader)
    .asSubclass(Throwable::class.java)
  // A null message needs a no-argument constructor; otherwise the class must declare a single
  // String constructor.
  val throwable = when (message) {
    null -> type.newInstance()
    else -> type.getDeclaredConstructor(String::class.java).newInstance(message)
  }
  throwable.initCause(cause?.toThrowable())
  return throwable
}

internal fun Throwable.toExceptionProto(): ExceptionProto = ExceptionProto(
  className = this.javaClass.name,
  message = this.message,
  cause = this.cause?.toExceptionProto()
)
