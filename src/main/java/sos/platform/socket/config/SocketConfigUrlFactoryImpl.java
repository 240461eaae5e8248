/*
 * Completes a base HttpUrl with a configuration path. A given path is appended after a
 * configuration segment; without one, the path from ConfigPathSupplier is used. A supplier path
 * that starts with "/" replaces the base path instead of extending it.
 */
package sos.platform.socket.config;

import okhttp3.HttpUrl;

import sos.cc.injection.ConfigPathSupplier;

import unnamed.ConstantProvider;

final class SocketConfigUrlFactoryImpl implements SocketConfigUrlFactory {
    public final ConfigPathSupplier pathSupplier;

    public SocketConfigUrlFactoryImpl(ConstantProvider consoleAddress, ConfigPathSupplier pathSupplier) {
        this.pathSupplier = pathSupplier;
    }

    @Override // sos.platform.socket.config.SocketConfigUrlFactory
    public final HttpUrl buildUrl(HttpUrl urlToComplete, String path) {
        urlToComplete.getClass();
        HttpUrl.Builder builder = urlToComplete.newBuilder();
        if (path != null) {
            // A leading "/" replaces the base URL's path and is dropped. Otherwise the whole text
            // is added.
            if ("configuration".startsWith("/")) {
                builder.encodedPath("/");
                builder.addPathSegments("configuration".substring(1));
            } else {
                builder.addPathSegments("configuration");
            }
            // For example, base path /a with path "x" gives /a/configuration/x. addPathSegment
            // encodes the string as one segment, so a "/" inside it becomes %2F.
            builder.addPathSegment(path);
        } else {
            String p1 = (String) this.pathSupplier.get();
            // A null path from the supplier throws NullPointerException here.
            p1.getClass();
            // For example, on base path /a, "/cfg/v2" resets the path and gives /cfg/v2, while
            // "cfg/v2" gives /a/cfg/v2.
            if (p1.startsWith("/")) {
                builder.encodedPath("/");
                builder.addPathSegments(p1.substring(1));
            } else {
                builder.addPathSegments(p1);
            }
        }
        return builder.build();
    }
}
