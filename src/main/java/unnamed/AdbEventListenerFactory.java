/*
 * Small static helpers and three single-method interface implementations share this class, with
 * the instance's kind field choosing behaviour where it matters. As an apkzlib alignment rule it
 * returns a byte alignment for each zip entry name. As an adb event listener factory it hands out
 * the no-op listener, and as a Firebase deferred handler it logs when the analytics connector
 * becomes available. The static methods cast, forward accessibility duration settings, or throw.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

import com.android.tools.build.apkzlib.zip.AlignmentRule;
import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.time.Duration;

import org.bouncycastle.asn1.ASN1Exception;

import sos.adb.EventListener;
import sos.adb.socket.RealAdbSocket;

public final class AdbEventListenerFactory implements EventListener.Factory, AlignmentRule, Deferred.DeferredHandler {
    public final int kind;

    /**
     * The proxy argument is not kept; this constructor only fixes kind at 29.
     */
    public AdbEventListenerFactory(AnalyticsDeferredProxy analyticsDeferredProxy) {
        this.kind = 29;
    }

    public static AccessibilityNodeInfo.AccessibilityAction asAccessibilityAction(Object obj) {
        return (AccessibilityNodeInfo.AccessibilityAction) obj;
    }

    public static Duration getMinDurationBetweenContentChanges(AccessibilityNodeInfo info) {
        // Converts the platform java.time.Duration to the java.time type that callers use.
        return info.getMinDurationBetweenContentChanges();
    }

    public static void throwIllegalState() {
        throw new IllegalStateException();
    }

    public static void setMinDurationBetweenContentChanges(AccessibilityNodeInfo info, Duration duration) {
        // Converts the java.time Duration back to the platform type before setting it.
        info.setMinDurationBetweenContentChanges(duration);
    }

    /**
     * The message is prefix followed by String.valueOf(obj), so a null obj gives prefix plus
     * "null".
     */
    public static void throwAsn1Exception(Object obj, String prefix) throws ASN1Exception {
        String message = new StringBuilder(prefix).append(obj).toString();
        throw new ASN1Exception(message);
    }

    @Override // com.android.tools.build.apkzlib.zip.AlignmentRule
    public int alignment(String str) {
        // Kind 27 aligns every entry to 4 bytes, whatever its name.
        switch (this.kind) {
            case 27:
                return 4;
            // For any other kind, "lib/arm64-v8a/libfoo.so" gives 4096 and "classes.dex" gives 1,
            // meaning no padding. The test is case-sensitive, so a name ending ".SO" gives 1.
            default:
                // Native libraries are page aligned
                return str.endsWith(".so") ? 4096 : 1;
        }
    }

    @Override // sos.adb.EventListener.Factory
    public EventListener create(RealAdbSocket adbSocket) {
        // The socket is ignored; every socket gets the same no-op listener.
        return EventListener.NONE;
    }

    @Override // com.google.firebase.inject.Deferred.DeferredHandler
    public void whenAvailable(Provider provider) {
        Logger.a.b("AnalyticsConnector now available.", null);
        provider.get().getClass();
        throw new ClassCastException();
    }

    /**
     * Only kind 27 changes behaviour here; every other value takes the default alignment.
     */
    public AdbEventListenerFactory(int i) {
        this.kind = i;
    }
}
