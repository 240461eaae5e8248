/*
 * Stateless Dagger factory. create() returns one shared factory kept in InstanceHolder, which the
 * JVM initializes on first access, while each get() builds a new InMemoryEnvironmentManager.
 */
package sos.environment;

import dagger.internal.Factory;

public final class InMemoryEnvironmentManager_Factory implements Factory<InMemoryEnvironmentManager> {
  @Override
  public InMemoryEnvironmentManager get() {
    return new InMemoryEnvironmentManager();
  }

  public static InMemoryEnvironmentManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public abstract static class InstanceHolder {
    public static final InMemoryEnvironmentManager_Factory INSTANCE = new InMemoryEnvironmentManager_Factory();
  }
}
