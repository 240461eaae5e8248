package sos.extra.okhttp;

/**
 * Subclasses use either constructor; the int one ignores its argument.
 */
public abstract class WebSocketEvent {
    public WebSocketEvent(int i) {
        this();
    }

    protected WebSocketEvent() {
    }
}
