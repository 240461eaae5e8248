/*
 * Wraps another SocketConfigUrlFactory: the delegate builds the URL, and the result is copied into
 * a new builder with one more query parameter appended before it is built.
 */
package sos.platform.socket.config;

import okhttp3.HttpUrl;

public final class PathResetUrlFactory implements SocketConfigUrlFactory {
    public final SocketConfigUrlFactory delegate;

    public PathResetUrlFactory(SocketConfigUrlFactory delegate) {
        this.delegate = delegate;
    }

    @Override // sos.platform.socket.config.SocketConfigUrlFactory
    public final HttpUrl buildUrl(HttpUrl urlToComplete, String otherSubPaths) {
        // Throws NullPointerException for a null base URL before the delegate is called.
        urlToComplete.getClass();
        // Any SocketConfigUrlFactory delegate completes the URL first.
        HttpUrl.Builder builder = this.delegate.buildUrl(urlToComplete, otherSubPaths).newBuilder();
        builder.addQueryParameter("", null);
        return builder.build();
    }
}
