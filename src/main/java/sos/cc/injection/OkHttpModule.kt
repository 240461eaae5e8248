/*
 * Dagger module with an empty companion object; it declares no bindings itself.
 */
package sos.cc.injection

import dagger.Module

@Module
public interface OkHttpModule {
  public companion object
}
