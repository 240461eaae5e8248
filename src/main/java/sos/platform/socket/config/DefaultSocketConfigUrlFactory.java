/*
 * Shared singleton SocketConfigUrlFactory that hands each URL build straight to the
 * SocketConfigUrlFactoryImpl it holds.
 */
package sos.platform.socket.config;

import okhttp3.HttpUrl;

public final class DefaultSocketConfigUrlFactory implements SocketConfigUrlFactory {

    public static final DefaultSocketConfigUrlFactory INSTANCE = new DefaultSocketConfigUrlFactory();

    public final SocketConfigUrlFactoryImpl impl = new SocketConfigUrlFactoryImpl();

    @Override
    public HttpUrl buildUrl(HttpUrl baseUrl, String algo) {
        // Arguments and the result pass through unchanged.
        return impl.buildUrl(baseUrl, algo);
    }

}
