/*
 * Member-less singleton whose private constructor leaves INSTANCE as the only object.
 */
package sos.cc.injection;

public final class OpenModule {
    public static final OpenModule INSTANCE = new OpenModule();

    private OpenModule() {
    }

}
