// Stand-in for the Kotlin-first timber's Java-style front (that timber is not served): static calls handed on to timber 5.0.1's planted trees.
package timber.log.legacy;

public final class Timber {
    private Timber() {
    }

    public static void d(String message, Object... args) {
        timber.log.Timber.Forest.d(message, args);
    }

    public static void d(Throwable t, String message, Object... args) {
        timber.log.Timber.Forest.d(t, message, args);
    }

    public static void e(Throwable t) {
        timber.log.Timber.Forest.e(t);
    }
}
