/*
 * Invokes a public method, found by name and parameter types on the target's runtime class, and
 * unwraps InvocationTargetException so callers see the method's own exception.
 */
package sos.extra.toolkit.cmd;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Calls a hidden service method in the shape an older release declares it, by reflection. */
final class HiddenMethods {

    private HiddenMethods() {}

    static Object invoke(Object target, String name, Class<?>[] types, Object... args) throws Exception {
        Method method = target.getClass().getMethod(name, types);
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            // Only Exceptions are unwrapped; an Error stays wrapped.
            if (cause instanceof Exception) throw (Exception) cause;
            throw e;
        }
    }
}
