/*
 * Gathers unrelated helpers next to three interface implementations: a Crashlytics report
 * transformer, an ADB event listener factory and an activity result callback that ignores its
 * result. The transformer turns a report into JSON with the Crashlytics serializer and then into
 * UTF-8 bytes. The factory makes a logging listener whose tag is the socket's string form. The
 * static helpers read Insets edges and a recent task's base intent, or build a message and throw
 * it; the throw helpers never return normally.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Insets;

import androidx.activity.result.ActivityResultCallback;

import com.google.android.datatransport.Transformer;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;

import java.io.EOFException;
import java.nio.charset.Charset;
import java.security.SignatureException;
import java.security.cert.CRLException;
import java.security.spec.InvalidKeySpecException;

import sos.adb.EventListener;
import sos.adb.socket.RealAdbSocket;
import sos.extra.adb.manager.self.dagger.DefaultAdbModule$Companion$logAdbMessages$1$1;

import timber.log.Timber;
import timber.log.Tree;

public final class ReportTransformerAdapter implements Transformer, EventListener.Factory, ActivityResultCallback {
    @Override
    public void onActivityResult(final Object object) {
        // The result is not used.
    }

    public static int getInsetsLeft(Insets src) {
        return src.left;
    }

    public static void throwInvalidKeySpec(Object msg) {
        // InvalidKeySpecException is checked but leaves without a throws clause. A null msg fails
        // on toString first.
        throw sneakyThrow(new InvalidKeySpecException(msg.toString()));
    }

    public static void throwCrlException(final Object msg, final String template) {
        // The template comes first: (42, "Bad CRL: ") gives "Bad CRL: 42".
        String res = new StringBuilder(template).append(msg).toString();
        throw sneakyThrow(new CRLException(res));
    }

    /**
     * Unlike the other signature and key helpers, this one declares its checked exception.
     */
    public static void throwSignatureException(final Object msg) throws SignatureException {
        String res = msg.toString();
        throw new SignatureException(res);
    }

    public static int getInsetsTop(Insets src) {
        return src.top;
    }

    public static void throwIllegalState(final Object first, final Object second, final String template) {
        // The two values are joined with no separator: (1, 2, "n=") gives "n=12".
        final String res = new StringBuilder(template).append(first).append(second).toString();
        throw new IllegalStateException(res);
    }

    public static int getInsetsRight(Insets src) {
        return src.right;
    }

    public static void throwIllegalArgument3(final String msg, final Object first, final Object second, final Object third) {
        // Here the template is the first parameter, unlike the two-value helpers, where it is
        // last.
        String res = new StringBuilder(msg).append(first).append(second).append(third).toString();
        throw new IllegalArgumentException(res);
    }

    public static void throwIllegalState3(final String template, final Object first, final Object second, final Object third) {
        // Same message shape as throwIllegalArgument3, but the exception is an
        // IllegalStateException.
        StringBuilder builder = new StringBuilder(template);
        builder.append(first);
        builder.append(second);
        builder.append(third);
        final String res = builder.toString();
        throw new IllegalStateException(res);
    }

    public static void throwEofTruncated(long expected, long remaining) throws EOFException {
        // (10, 4) gives "DEF length 10 object truncated by 4".
        String res = "DEF length " + expected + " object truncated by " + remaining;
        throw new EOFException(res);
    }

    public static int getInsetsBottom(Insets src) {
        return src.bottom;
    }

    public static void throwIllegalArgumentMessage(final Object first, final Object second, final String template) {
        // Same layout as throwIllegalState: the template, then first, then second.
        final String res = new StringBuilder(template).append(first).append(second).toString();
        throw new IllegalArgumentException(res);
    }

    public static void throwIllegalArgumentWith(final Object msg, final String template) {
        final String res = new StringBuilder(template).append(msg).toString();
        throw new IllegalArgumentException(res);
    }

    @Override
    public Object apply(final Object object) {
        CrashlyticsReport report = (CrashlyticsReport) object;
        final Charset CHARSET = Charset.forName("UTF-8");
        // The JSON text is encoded as UTF-8, so non-ASCII characters in the report become
        // multi-byte sequences.
        return new CrashlyticsReportJsonTransform().reportToJson(report).getBytes(CHARSET);
    }

    @Override
    public EventListener create(final RealAdbSocket socket) {
        // Tagging with the socket's string form keeps messages from different sockets apart in the
        // log.
        Tree log = Timber.INSTANCE.tagged(socket.toString());
        return new DefaultAdbModule$Companion$logAdbMessages$1$1(
            log
        );
    }

    public static Intent getBaseIntent(ActivityManager.RecentTaskInfo src) {
        return src.baseIntent;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
