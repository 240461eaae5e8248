/*
 * Implements three callback interfaces chosen through one id, plus static cast helpers, a
 * cutout-mode setter and exception throwers. create() takes a registrar's component list by fixed
 * index and runs that component's factory with the given container, so each result depends on the
 * registrar's list order. apply() encodes a session event to a string, logs it and returns its
 * UTF-8 bytes.
 */
package unnamed;

import android.os.PersistableBundle;
import android.util.Log;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityWindowInfo;

import com.google.android.datatransport.Transformer;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.sessions.EventGDTLogger;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;
import com.google.firebase.sessions.SessionEvent;
import com.google.firebase.sessions.SessionEvents;

import io.jsonwebtoken.security.InvalidKeyException;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.spec.InvalidKeySpecException;

import kotlin.text.Charsets;

import org.bouncycastle.crypto.InvalidCipherTextException;

import wf25e.com.geephon.geephonapi.IServicesReadyListener;

public final class SessionComponentAdapter implements Transformer, ComponentFactory, IServicesReadyListener {
    public final int id;

    @Override
    public Object create(ComponentContainer componentContainer) {
        // Ids 4 to 9 pick a specific registrar factory. Every other id, including 0 to 3, falls
        // through to the sessions registrar's third component (the Firelog publisher).
        switch (this.id) {
            case 4:
                // A new registrar is built on every call, and only its first component's factory
                // is used.
                return new FirebaseInstallationsRegistrar().getComponents().get(0).getFactory().create(componentContainer);
            case 5:
                return sessionsComponent(4, componentContainer);
            case 6:
                return sessionsComponent(5, componentContainer);
            case 7:
                return sessionsComponent(0, componentContainer);
            case 8:
                return sessionsComponent(1, componentContainer);
            case 9:
                return sessionsComponent(3, componentContainer);
            default:
                return sessionsComponent(2, componentContainer);
        }
    }

    /** The index-th component of the sessions registrar, in its getComponents() order. */
    private static Object sessionsComponent(int index, ComponentContainer componentContainer) {
        // Builds a fresh registrar and component list on every call; an index past the end throws
        // IndexOutOfBoundsException.
        return new FirebaseSessionsRegistrar().getComponents().get(index).getFactory().create(componentContainer);
    }

    @Override
    public Object apply(Object obj) {
        // The argument is cast without a check, so anything other than a SessionEvent throws
        // ClassCastException.
        String encoded = SessionEvents.INSTANCE.getSESSION_EVENT_ENCODER$com_google_firebase_firebase_sessions().encode((SessionEvent) obj);
        Log.d("EventGDTLogger", "Session Event: ".concat(encoded));
        // UTF-8 is fixed, so the bytes do not depend on the platform's default charset.
        return encoded.getBytes(Charsets.UTF_8);
    }

    public SessionComponentAdapter(int i) {
        this.id = i;
    }

    public SessionComponentAdapter(EventGDTLogger eventGDTLogger) {
        // The logger is not kept; this form only fixes id to 3, which create() treats like any
        // unlisted id.
        this.id = 3;
    }

    public static PersistableBundle asPersistableBundle(Object obj) {
        // Unchecked cast: a wrong type throws ClassCastException, and null passes through.
        return (PersistableBundle) obj;
    }

    public static AccessibilityWindowInfo asAccessibilityWindowInfo(Object obj) {
        return (AccessibilityWindowInfo) obj;
    }

    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams layoutParams, int i) {
        // Only writes the field; it takes effect once the params are applied to a window.
        layoutParams.layoutInDisplayCutoutMode = i;
    }

    public static void throwInvalidKey(Object obj, Object obj2, String str) {
        // str and both objects are joined with no separators, e.g. "bad key: ", "A" and "B" give
        // "bad key: AB".
        throw new InvalidKeyException(str + obj + obj2);
    }

    public static void throwIllegalState(Object obj, String str) {
        throw new IllegalStateException(str + obj);
    }

    public static void throwIOException(String str) {
        try {
            // Throws a checked IOException from a method with no throws clause; the catch only
            // hands it to sneakyThrow.
            throw new IOException(str);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static void throwIOExceptionWithCode(String str, int i) {
        try {
            // The code follows str directly, e.g. "status " and 404 give "status 404".
            throw new IOException(str + i);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static void throwIllegalArgument(String str, Object obj, Object obj2, Object obj3) {
        throw new IllegalArgumentException(str + obj + obj2 + obj3);
    }

    public static void throwIllegalArgumentWithArgs(String str, Object obj, Object obj2, Object obj3, Object obj4) {
        throw new IllegalArgumentException(str + obj + obj2 + obj3 + obj4);
    }

    public static void throwIllegalStateWithCause(String str, Object obj, Throwable th) {
        // th is kept as the cause, so its stack trace stays attached.
        throw new IllegalStateException(str + obj, th);
    }

    public static void throwRuntime(Throwable th) {
        // Wraps th, and the message becomes th.toString().
        throw new RuntimeException(th);
    }

    /** A failed state check, as Kotlin's check(): IllegalStateException with the message. */
    public static void failCheck(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwInvalidKeySpec(Object obj, String str) {
        try {
            // A period follows obj, e.g. "unsupported " and "X" give "unsupported X.".
            throw new InvalidKeySpecException(str + obj + ".");
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static void throwInvalidCipherText(String str) throws InvalidCipherTextException {
        // Declares the checked exception instead of using sneakyThrow, so callers must handle it.
        throw new InvalidCipherTextException(str);
    }

    public static void throwInvalidAlgorithmParameter(Object obj, String str) throws InvalidAlgorithmParameterException {
        throw new InvalidAlgorithmParameterException(str + obj);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }
}
