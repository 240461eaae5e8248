/*
 * Wraps calls to one content provider authority, named by the subclass, behind a connection cached
 * under the instance lock. callProvider reuses or acquires that connection and treats a null reply
 * as an error. After DeadObjectException it retries once on a fresh connection, and every
 * throwable leaves unchanged through sneakyThrow. VersionClient builds on call and
 * checkReturnValue to read int results, falling back to 0 when the provider is absent.
 */
package io.torronix.dm.provider;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.os.Bundle;
import android.os.DeadObjectException;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.Preconditions2;

/**
 * Base class of content provider clients.
 *
 * Gets a cached {@link ContentProviderClient} when calling provider and
 * handles {@link ContentProviderClient} state if its killed.
 *
 * If use close method, then calling the same client will cause
 * IllegalStateException instance throw.
 */
public abstract class BaseUidClient implements AutoCloseable {

    public final ContentResolver resolver;

    public final VersionClient versionClient;

    public final SystemPropertiesClient systemPropertiesClient;

    /**
     * Volatile, yet it is read and written only inside the synchronized acquireProvider and
     * releaseProvider.
     */
    public volatile ContentProviderClient providerClient;

    public final AtomicBoolean closed;

    public static Bundle call(
            BaseUidClient instance,
            String method,
            String arg,
            Bundle extras,
            int mask
    ) {
        // Bit 2 of mask replaces arg with null and bit 4 replaces extras with null, so mask 6, as
        // used by VersionClient, clears both.
        return instance.callProvider(method, (mask & 2) != 0 ? null : arg, (mask & 4) != 0 ? null : extras);
    }

    public BaseUidClient(ContentResolver resolver) {
        this.resolver = resolver;
        this.closed = new AtomicBoolean(false);
        this.versionClient = new VersionClient();
        this.systemPropertiesClient = new SystemPropertiesClient();
    }

    public abstract String getAuthority();

    public final synchronized ContentProviderClient acquireProvider()
            throws ClassNotFoundException {
        // Once close has set the flag, every acquisition throws, so an instance cannot be reused
        // after closing.
        if (this.closed.get()) throw new IllegalStateException("closed");
        if (this.providerClient == null) {
            // An unstable client is cached so that a provider process death reaches callProvider
            // as DeadObjectException.
            final var client = resolver.acquireUnstableContentProviderClient(getAuthority());
            if (client == null) throw new ClassNotFoundException(
                    "No provider found for authority '" + getAuthority() + "'. Server app isn't installed.");
            this.providerClient = client;
        }
        final var result = this.providerClient;
        return result;
    }

    public void close() {
        // compareAndSet only flips false to true, so repeated close is harmless, and
        // releaseProvider then finds null and does nothing.
        this.closed.compareAndSet(false, true);
        this.releaseProvider();
    }

    public Bundle callProvider(String method, String arg, Bundle extras) {
        try {
            final var p = this.acquireProvider();
            try {
                final var result = p.call(method, arg, extras);
                if (result == null) throw new IllegalStateException("Provider returned null.");
                return result;
            } catch (DeadObjectException ex) {
                // Dropping the dead cached client first lets the next call acquire a new unstable
                // one.
                this.releaseProvider();

                // The provider process died; retry once with a fresh client.
                final var retryProvider = this.resolver.acquireContentProviderClient(getAuthority());
                if (retryProvider == null) throw new ClassNotFoundException(
                        "No provider found for authority '" + getAuthority() + "'. Server app isn't installed.");
                else try {
                    final var result = retryProvider.call(method, arg, extras);
                    if (result == null) throw new IllegalStateException("Provider returned null.");
                    return result;
                } finally {
                    // The retry client is released after its single call and never cached; a
                    // failure during the retry, another DeadObjectException included, propagates.
                    retryProvider.release();
                }
            }
        } catch (Throwable t) {
            // Checked exceptions such as ClassNotFoundException pass through unchanged, which is
            // why callers need a reachable throw of that type before they can catch it.
            throw sneakyThrow(t);
        }
    }

    public final synchronized void releaseProvider() {
            final var client = this.providerClient;
            if (client != null) {
                client.release();
            }
            this.providerClient = null;
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public final class VersionClient {

        /**
         * Returns 0 when the provider is missing or IllegalArgumentException is raised, while
         * IllegalStateException from a closed client or a null reply still propagates.
         */
        public final int getAppVersionCode() {
            try {
                // callProvider rethrows ClassNotFoundException without declaring it.
                if (false) {
                    throw (ClassNotFoundException) null;
                }
                final var bundle = call(
                        BaseUidClient.this,
                        "app.version_code.get",
                        null,
                        null,
                        6
                );
                checkReturnValue(bundle);
                return bundle.getInt("return");
            } catch (ClassNotFoundException | IllegalArgumentException ex) {
                return 0;
            }
        }

        /**
         * Follows the same flow as getAppVersionCode, for the api.version.get method.
         */
        public final int getApiVersion() {
            try {
                // callProvider rethrows ClassNotFoundException without declaring it.
                if (false) {
                    throw (ClassNotFoundException) null;
                }
                final var bundle = call(
                        BaseUidClient.this,
                        "api.version.get",
                        null,
                        null,
                        6
                );
                checkReturnValue(bundle);
                return bundle.getInt("return");
            } catch (ClassNotFoundException | IllegalArgumentException ex) {
                return 0;
            }
        }
    }

    /**
     * Only the presence of the key is checked, so a later Bundle.getInt yields 0 if the stored
     * value is not an int.
     */
    public static void checkReturnValue(Bundle it) {
        if (!it.containsKey("return")) {
            Preconditions2.throwIllegalState("Missing return value.");
        }
    }

    public final class SystemPropertiesClient {
    }
}
