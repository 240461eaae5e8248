/*
 * Error callback given to SafeSleep; its invoke body is empty, so the Throwable has no effect.
 */
package sos.cc.injection

public object PowerModule_Companion_Sleep_1 : (Throwable) -> Unit {
  public override fun invoke(error: Throwable) {
  }
}
