package io.torronix.sicp;

public abstract class RequestBody {
    /**
     * Created once when RequestBody is initialised; the Companion holds no state.
     */
    public static final Companion Companion = new RequestBody.Companion();

    public final static class Companion {
        private Companion() {
        }
    }
}
