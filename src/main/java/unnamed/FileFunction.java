/*
 * Function over files whose behaviour is chosen by kind. Kind 0 opens the file for writing, lets
 * the wrapped function write to the stream, syncs the descriptor and closes it. Kind 1 makes the
 * file readable by everyone before calling the wrapped function. Kind 2 calls the function first
 * and sets readability afterwards. Any other kind calls the function on the argument and returns
 * the argument itself. Kinds 0 to 2 return Unit.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;

public final class FileFunction implements Function1 {
    public final int kind;
    public final Function1 function;

    public FileFunction(Function1 function, int i) {
        this.kind = i;
        this.function = function;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object objT) {
        Unit unit = Unit.INSTANCE;
        Function1 function1 = this.function;
        switch (this.kind) {
            case 0:
                File file = (File) objT;
                file.getClass();
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    try {
                        function1.invoke(fileOutputStream);
                        // Syncing the descriptor before close pushes the written bytes to the
                        // storage device before invoke returns, not just into OS buffers.
                        fileOutputStream.getFD().sync();
                    } catch (Throwable e) {
                        // Closes the stream and keeps the original failure.
                        CloseableKt.closeFinally(fileOutputStream, e);
                        throw e;
                    }
                    fileOutputStream.close();
                    return unit;
                } catch (IOException e) {
                    // An IOException from opening, writing, syncing or closing is rethrown
                    // unwrapped, even though invoke declares no checked exceptions.
                    throw sneakyThrow(e);
                }
            case 1:
                File file2 = (File) objT;
                file2.getClass();
                // The false argument grants read access to all users, not only the owner. The
                // boolean result of setReadable is ignored.
                file2.setReadable(true, false);
                function1.invoke(file2);
                return unit;
            case 2:
                File file3 = (File) objT;
                file3.getClass();
                function1.invoke(file3);
                file3.setReadable(true, false);
                return unit;
            default:
                function1.invoke(objT);
                return objT;
        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
