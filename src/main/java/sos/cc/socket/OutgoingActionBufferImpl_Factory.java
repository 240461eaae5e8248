/*
 * Supplies OutgoingActionBufferImpl objects, which need no dependencies. create() hands out one
 * shared factory instance, and get() builds a new buffer on every call.
 */
package sos.cc.socket;

import dagger.internal.Factory;

public final class OutgoingActionBufferImpl_Factory implements Factory<OutgoingActionBufferImpl> {
  @Override
  public OutgoingActionBufferImpl get() {
    return new OutgoingActionBufferImpl();
  }

  public static OutgoingActionBufferImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The holder class is initialised only when INSTANCE is first touched, which defers building the
   * shared factory until create() runs.
   */
  public abstract static class InstanceHolder {
    public static final OutgoingActionBufferImpl_Factory INSTANCE = new OutgoingActionBufferImpl_Factory();
  }
}
