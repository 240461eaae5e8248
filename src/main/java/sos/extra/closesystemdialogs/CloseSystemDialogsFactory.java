/*
 * Passes the given providers, converted to a list in argument order, to a new
 * SwitchingCloseSystemDialogsImpl.
 */
package sos.extra.closesystemdialogs;

import javax.inject.Provider;

import kotlin.collections.ArraysKt;

public abstract class CloseSystemDialogsFactory {
    public static CloseSystemDialogs create(Provider... closeSystemDialogsDm) {
        return new SwitchingCloseSystemDialogsImpl((java.util.List) ArraysKt.toList(closeSystemDialogsDm));
    }
}
