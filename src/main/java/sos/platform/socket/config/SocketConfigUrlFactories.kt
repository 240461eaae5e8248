package sos.platform.socket.config

import sos.cc.injection.ConfigPathSupplier
import unnamed.ConstantProvider

/** The URL factory that adds "configuration/{path}", or the supplied path when none is given. */
fun SocketConfigUrlFactory(pathResetCounter: ConstantProvider, pathSupplier: ConfigPathSupplier): SocketConfigUrlFactory =
    SocketConfigUrlFactoryKt.create(pathResetCounter, pathSupplier)
