/*
 * Supplies one stream of a shell process's pipes on demand, with the integer chosen at
 * construction picking the array slot: kind 0 reads element 0, kind 1 writes to element 1 and
 * other kinds read element 2. Each call wraps the descriptor in a new auto-closing stream, so
 * closing that stream also closes the descriptor. When the pipe array is too short for the slot, a
 * shared closed stream is returned instead of an error.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

import java.io.InputStream;
import java.io.OutputStream;

import kotlin.jvm.functions.Function0;

import sos.extra.cmd.runner.BaseShellProcess;
import sos.extra.cmd.runner.ClosedInputStream;
import sos.extra.cmd.runner.ClosedOutputStream;

public final class ShellStreamFactory implements Function0 {
    public final int kind;
    public final BaseShellProcess process;

    public ShellStreamFactory(BaseShellProcess process, int i) {
        this.kind = i;
        this.process = process;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                InputStream inputStream;
                int i = BaseShellProcess.companionFlag;
                try {
                    inputStream = new ParcelFileDescriptor.AutoCloseInputStream(((ParcelFileDescriptor[]) this.process.pipes.get())[0]);
                    return inputStream;
                } catch (ArrayIndexOutOfBoundsException unused) {
                    inputStream = ClosedInputStream.INSTANCE;
                    return inputStream;
                }
            }
            case 1: {
                OutputStream outputStream;
                int i2 = BaseShellProcess.companionFlag;
                try {
                    outputStream = new ParcelFileDescriptor.AutoCloseOutputStream(((ParcelFileDescriptor[]) this.process.pipes.get())[1]);
                    return outputStream;
                } catch (ArrayIndexOutOfBoundsException unused2) {
                    outputStream = ClosedOutputStream.INSTANCE;
                    return outputStream;
                }
            }
            default: {
                InputStream errorStream;
                int i3 = BaseShellProcess.companionFlag;
                try {
                    errorStream = new ParcelFileDescriptor.AutoCloseInputStream(((ParcelFileDescriptor[]) this.process.pipes.get())[2]);
                    // Example: a two-element array gives ClosedInputStream for this slot, while
                    // kinds 0 and 1 still get real streams.
                    return errorStream;
                } catch (ArrayIndexOutOfBoundsException unused3) {
                    errorStream = ClosedInputStream.INSTANCE;
                    return errorStream;
                }
            }
        }
    }
}
