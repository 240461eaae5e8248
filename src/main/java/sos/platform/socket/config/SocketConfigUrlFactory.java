/*
 * Completes a base HttpUrl, using an optional string, into the final URL.
 */
package sos.platform.socket.config;

import okhttp3.HttpUrl;

public interface SocketConfigUrlFactory {
    HttpUrl buildUrl(HttpUrl httpUrl, String str);
}
