/*
 * Dagger module interface whose body and companion object declare nothing.
 */
package sos.cc.injection

import dagger.Module

@Module
public interface PrivilegedLauncherModule {

  public companion object
}
