/*
 * A WebSocketEvent that carries one text payload, with equality and hashing based on that text
 * alone.
 */
package sos.extra.okhttp;

import unnamed.ResourceUtils;

public final class TextMessage extends WebSocketEvent {
    public final String text;

    public TextMessage(String str) {
        this.text = str;
    }

    @Override
    public final boolean equals(Object obj) {
        // A reference to the same object is equal at once; otherwise the other object must be a
        // TextMessage with equal text.
        if (this != obj) {
            return (obj instanceof TextMessage) && this.text.equals(((TextMessage) obj).text);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.text.hashCode();
    }

    @Override
    public final String toString() {
        return ResourceUtils.concat("TextMessage(text=", this.text, ")");
    }
}
