/*
 * Wraps a file in a no-argument action whose behaviour the constructor fixes: the one-argument
 * form deletes the file, and the form that takes a verifier returns the file's SHA-256 hash.
 */
package unnamed;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sos.cc.control.pm.install.PackageVerifierImpl;
import sos.info.packages.android.checksum.FileSha256;

public final class FileAction implements Function0 {
    public final int kind;
    public final File findVerifier;

    public FileAction(File file) {
        this.kind = 0;
        this.findVerifier = file;
    }

    public FileAction(PackageVerifierImpl verifier, File file) {
        this.kind = 1;
        this.findVerifier = file;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The boolean from delete() is dropped, so a file that could not be removed still
                // yields Unit.
                this.findVerifier.delete();
                return Unit.INSTANCE;
            default:
                return FileSha256.sha256(this.findVerifier);
        }
    }
}
