package sos.platform.socket.config;

import kotlin.text.StringsKt;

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
        // Throws NullPointerException for a null base URL.
        urlToComplete.getClass();
        HttpUrl.Builder builder = urlToComplete.newBuilder();
        if (path != null) {
            // When O is true, the first character is dropped after builder.e(). Otherwise the
            // whole text is added.
            if (StringsKt.O("configuration", false, "/")) {
                builder.e();
                builder.b("configuration".substring(1));
            } else {
                builder.b("configuration");
            }
            // With a path, "configuration" comes first and the given path follows it.
            builder.a(path);
        } else {
            // Without a path, the supplied path is used instead. A null value from the supplier
            // throws here.
            String p1 = (String) this.pathSupplier.get();
            p1.getClass();
            if (StringsKt.O(p1, false, "/")) {
                builder.e();
                builder.b(p1.substring(1));
            } else {
                builder.b(p1);
            }
        }
        return builder.build();
    }
}
