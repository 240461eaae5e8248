/*
 * Answers brand and model queries by trying injected providers in list order and using the first
 * delegate that says it can read the value. The capability checks return true or false and treat
 * delegate failures as a no. The value getters collect failures and throw a specific exception
 * when no delegate answers. Coroutine cancellation is always rethrown at once.
 */
package sos.id.brandmodel

import java.util.concurrent.CancellationException
import javax.inject.Provider

/** A BrandModel that delegates to the first of its delegates able to answer. */
internal class SwitchingBrandModelImpl(
  private val delegates: List<Provider<BrandModel>>
) : BrandModel {
  /**
   * True as soon as one delegate says yes; a delegate that throws an Exception counts as a no.
   */
  override suspend fun canReadBrand(): Boolean {
    if (delegates.isEmpty()) {
      return false
    }
    for (delegate in delegates) {
      try {
        if (delegate.get().canReadBrand()) {
          return true
        }
      } catch (@Suppress("SwallowedException") e: CancellationException) {
        // Rethrown so that cancelling the calling coroutine stops the search instead of moving on
        // to the next delegate.
        throw e
      } catch (@Suppress("TooGenericExceptionCaught", "SwallowedException") e: Exception) {
        // Continue
      }
    }
    return false
  }

  override suspend fun brand(): Brand {
    val suppressed = mutableListOf<Throwable>()
    for (delegate in delegates) {
      try {
        // A fresh get() on every call; the same instance is asked canReadBrand and then brand.
        val model = delegate.get()
        if (model.canReadBrand()) {
          return model.brand()
        }
      } catch (e: CancellationException) {
        throw e
      } catch (e: Throwable) {
        suppressed.add(e)
      }
    }
    // An empty list gives UnsupportedOperationException, and if every delegate just declined,
    // SecurityException. If any threw (say the first throws and two decline),
    // IllegalStateException carries that one suppressed error.
    if (delegates.isEmpty()) {
      throw UnsupportedOperationException("No BrandModel available to brand.")
    }
    if (suppressed.isEmpty()) {
      throw SecurityException("No BrandModel permitted to brand.")
    }
    val failure = IllegalStateException("Failed to brand.")
    suppressed.forEach(failure::addSuppressed)
    throw failure
  }

  override suspend fun canReadModel(): Boolean {
    if (delegates.isEmpty()) {
      return false
    }
    for (delegate in delegates) {
      try {
        if (delegate.get().canReadModel()) {
          return true
        }
      } catch (@Suppress("SwallowedException") e: CancellationException) {
        throw e
      } catch (@Suppress("TooGenericExceptionCaught", "SwallowedException") e: Exception) {
        // Continue
      }
    }
    return false
  }

  /**
   * Same search and failure rules as brand, using canReadModel and model.
   */
  override suspend fun model(): Model {
    val suppressed = mutableListOf<Throwable>()
    for (delegate in delegates) {
      try {
        val model = delegate.get()
        if (model.canReadModel()) {
          return model.model()
        }
      } catch (e: CancellationException) {
        throw e
      } catch (e: Throwable) {
        suppressed.add(e)
      }
    }
    if (delegates.isEmpty()) {
      throw UnsupportedOperationException("No BrandModel available to model.")
    }
    if (suppressed.isEmpty()) {
      throw SecurityException("No BrandModel permitted to model.")
    }
    val failure = IllegalStateException("Failed to model.")
    suppressed.forEach(failure::addSuppressed)
    throw failure
  }
}
