package sos.extra.okhttp;

/**
 * Only the int constructor can be called from outside; it ignores its argument.
 */
public abstract class WebSocketEvent {
    // The unused marker parameter gives subclasses access to the private constructor.
    public WebSocketEvent(int i) {
        this();
    }

    private WebSocketEvent() {
    }
}
