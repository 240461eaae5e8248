package sos.control.pm.download

import java.util.concurrent.atomic.AtomicBoolean

/** [delegate] that also runs [onClose], once, when closed. */
class CloseablePackageDownload(
    private val delegate: PackageDownload,
    private val onClose: () -> Unit,
) : PackageDownload by delegate {

    private val closed = AtomicBoolean()

    override fun close() {
        if (closed.compareAndSet(false, true)) {
            try {
                delegate.close()
            } finally {
                onClose()
            }
        }
    }
}
