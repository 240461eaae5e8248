package sos.subscription;

import java.util.Set;

import kotlin.collections.EmptySet;

public interface Subscription {
  /**
   * Stores the given subscriptions.
   */
  final class Platform implements Subscription {
    public final Set subscriptions;

    public Platform(Set subscriptions) {
      // The set is stored as passed, not copied, so later changes to it show through
      // getSubscriptions.
      this.subscriptions = subscriptions;
    }

    @Override
    public final Set getSubscriptions() {
      return subscriptions;
    }
  }

  /** Subscription without any entries. */
  final class Open implements Subscription {
    /** Singleton instance. */
    public static final Open INSTANCE = new Open();

    /**
     * A private constructor keeps INSTANCE as the only Open.
     */
    private Open() {}

    @Override
    public final Set getSubscriptions() {
      return EmptySet.INSTANCE;
    }
  }

  /** The subscriptions, or an empty set for {@link Open} subscriptions. */
  Set getSubscriptions();
}
