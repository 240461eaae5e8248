/*
 * Implements RunnerShellWlanMacs.Factory by holding a RunnerShellWlanMacs_Factory as its delegate
 * in a public final field.
 */
package sos.id.wlanmac.runner;

public final class RunnerShellWlanMacs_Factory_Impl implements RunnerShellWlanMacs.Factory {
  public final RunnerShellWlanMacs_Factory delegateFactory;

  public RunnerShellWlanMacs_Factory_Impl(RunnerShellWlanMacs_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }
}
