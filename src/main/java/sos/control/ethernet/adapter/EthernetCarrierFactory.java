/*
 * Wraps the varargs providers in a list backed by the array, keeping their argument order, and
 * builds a SwitchingEthernetCarrierImpl from it.
 */
package sos.control.ethernet.adapter;

import javax.inject.Provider;

import kotlin.collections.ArraysKt;

public abstract class EthernetCarrierFactory {
  public static final EthernetCarrier create(Provider... implementations) {
    return new SwitchingEthernetCarrierImpl((java.util.List) ArraysKt.asList(implementations));
  }
}
