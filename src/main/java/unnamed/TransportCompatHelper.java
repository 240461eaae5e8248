/*
 * Gathers thin static wrappers over platform fields and calls, plain casts, and throw helpers,
 * together with three small interface implementations. Each throw helper builds a message and
 * throws one exception type. As a Firebase component factory it sets up the datatransport runtime
 * and returns a transport factory. As an RxJava function it turns an error into a failed Kotlin
 * result, and as a schedule callback it does nothing.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.res.Configuration;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import android.system.ErrnoException;
import android.system.OsConstants;
import android.view.WindowInsets;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.android.datatransport.cct.CCTDestination;
import com.google.android.datatransport.runtime.TransportRuntime;

import android.content.Context;

import io.reactivex.functions.Function;

import java.util.stream.IntStream;

import java.util.NoSuchElementException;

import kotlin.ResultKt;

import kotlinx.serialization.UnknownFieldException;

import org.bouncycastle.crypto.DataLengthException;

public final class TransportCompatHelper implements TransportScheduleCallback, ComponentFactory, Function {
    public static int eisdir() {
        return OsConstants.EISDIR;
    }

    /**
     * This Configuration field was added in API level 31.
     */
    public static int fontWeightAdjustment(Configuration configuration) {
        return configuration.fontWeightAdjustment;
    }

    /**
     * The raw errno of the failure, comparable with OsConstants values such as the one eisdir()
     * returns.
     */
    public static int errno(ErrnoException e) {
        return e.errno;
    }

    // Other names callers use for eisdir, errno, throwSecurity and throwUnknownField.
    public static int getEisdirErrno() {
        return eisdir();
    }

    public static int getErrnoCode(ErrnoException e) {
        return errno(e);
    }

    public static void throwSecurityException(String message) {
        throwSecurity(message);
    }

    public static void deny(String message) {
        throwSecurity(message);
    }

    public static void throwUnknownFieldException(int index) {
        throwUnknownField(index);
    }

    public static ActivityManager.AppTask asAppTask(Object obj) {
        return (ActivityManager.AppTask) obj;
    }

    public static VectorDrawable asVectorDrawable(Object obj) {
        return (VectorDrawable) obj;
    }

    public static WindowInsets asWindowInsets(Object obj) {
        return (WindowInsets) obj;
    }

    /**
     * Each surrogate pair becomes one element, unlike chars().
     */
    public static IntStream codePoints(CharSequence sequence) {
        return sequence.codePoints();
    }

    public static void throwClassCast() {
        throw new ClassCastException();
    }

    /**
     * For example, index 3 gives "An unknown field for index 3".
     */
    public static void throwUnknownField(int index) {
        throw new UnknownFieldException("An unknown field for index " + index);
    }

    /**
     * The value is appended to whatever the builder already holds, and the builder is changed in
     * place. For example, a builder holding "size " and value 9 give "size 9".
     */
    public static void throwIllegalArgumentAppending(int value, StringBuilder builder) {
        builder.append(value);
        String message = builder.toString();
        throw new IllegalArgumentException(message.toString());
    }

    public static void throwIllegalArgument(Object obj) {
        // A null argument throws NullPointerException from toString() instead.
        throw new IllegalArgumentException(obj.toString());
    }

    /**
     * For example, obj "index", value 7, min 0 and max 5 give "index 7 out of range 0..5".
     */
    public static void throwOutOfRange(Object obj, int value, int min, int max) {
        String message = obj + " " + value + " out of range " + min + ".." + max;
        throw new IllegalArgumentException(message.toString());
    }

    public static void throwSecurity(String message) {
        throw new SecurityException(message);
    }

    /**
     * For example, "bad tag " and 12 give "bad tag 12".
     */
    public static void throwIllegalArgumentWithInt(String prefix, int value) {
        String message = new StringBuilder(prefix).append(value).toString();
        throw new IllegalArgumentException(message);
    }

    /**
     * The device's supported ABIs, listed from most preferred to least.
     */
    public static String[] supportedAbis() {
        return Build.SUPPORTED_ABIS;
    }

    public static Class windowInsetsClass() {
        return WindowInsets.class;
    }

    public static IntStream chars(CharSequence sequence) {
        // One UTF-16 unit per element.
        return sequence.chars();
    }

    public static void throwNoSuchElement(String message) {
        throw new NoSuchElementException(message);
    }

    public static void throwDataLength(String message) {
        throw new DataLengthException(message);
    }

    @Override // com.google.android.datatransport.TransportScheduleCallback
    public void onSchedule(Exception exc) {
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object obj) {
        // Wraps the error into a failed kotlin.Result
        Throwable e = (Throwable) obj;
        // Any Throwable is accepted here.
        Object failure = ResultKt.createFailure(e);
        return Results.box(failure);
    }

    @Override // com.google.firebase.components.ComponentFactory
    public Object create(ComponentContainer componentContainer) {
        // As TransportRegistrar's component: the runtime is set up, then a legacy CCT factory made.
        TransportRuntime.initialize(componentContainer.get(Context.class));
        // getInstance requires initialize to have run first, so the two calls must stay in this
        // order.
        return TransportRuntime.getInstance().newFactory(CCTDestination.LEGACY_INSTANCE);
    }

    /** A failed check() with its message. */
    public static void fail(String message) {
        // Unlike the argument helpers, this throws IllegalStateException, the type Kotlin's
        // check() throws.
        throw new IllegalStateException(message);
    }
}
