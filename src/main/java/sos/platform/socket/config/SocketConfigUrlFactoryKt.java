/*
 * Public entry point that builds the package-private SocketConfigUrlFactoryImpl and returns it as
 * the SocketConfigUrlFactory interface, passing both arguments through.
 */
package sos.platform.socket.config;

import sos.cc.injection.ConfigPathSupplier;

import unnamed.ConstantProvider;

public abstract class SocketConfigUrlFactoryKt {
    public static final SocketConfigUrlFactory create(ConstantProvider consoleAddress, ConfigPathSupplier pathSupplier) {
        return new SocketConfigUrlFactoryImpl(consoleAddress, pathSupplier);
    }
}
