/*
 * Declares an empty interface whose only member is an empty companion object.
 */
package sos.cc.injection

public interface StartupModule {
  public companion object
}
