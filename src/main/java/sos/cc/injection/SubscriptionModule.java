/*
 * Keeps one SubscriptionModule in INSTANCE; the private constructor allows no other.
 */
package sos.cc.injection;

public final class SubscriptionModule {

  public static final SubscriptionModule INSTANCE = new SubscriptionModule();

  private SubscriptionModule() {}
}
