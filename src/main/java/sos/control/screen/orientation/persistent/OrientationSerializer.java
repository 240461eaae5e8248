/*
 * Stores an Orientation for androidx DataStore as UTF-8 JSON text, using the kotlinx serializer of
 * Orientation. DataStore calls readFrom to load stored data and writeTo to save it. When nothing
 * has been stored it falls back to getDefaultValue, which is Unlocked. The shared INSTANCE holds
 * no mutable state.
 */
package sos.control.screen.orientation.persistent;

import androidx.datastore.core.Serializer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.text.Charsets;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.Json;

import sos.control.screen.orientation.Orientation;

public final class OrientationSerializer implements Serializer<Orientation> {
    public static final OrientationSerializer INSTANCE = new OrientationSerializer();
    public static final KSerializer<Orientation> serializer = Orientation.Companion.serializer();

    private OrientationSerializer() {
    }

    @Override
    public final Orientation getDefaultValue() {
        return Orientation.Unlocked.INSTANCE;
    }

    @Override
    public final Object readFrom(InputStream input, Continuation<? super Orientation> continuation) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(input, Charsets.UTF_8), 8192);
        Object result;
        try {
            // The whole stream is read into one string before decoding, so malformed or truncated
            // JSON surfaces as a decoding exception that propagates to DataStore.
            result = Json.Default.decodeFromString(serializer, TextStreamsKt.readText(reader));
        } catch (Throwable e) {
            // closeFinally closes the reader, and with it the input stream, adding any close
            // failure to e as suppressed so the original error is the one rethrown.
            CloseableKt.closeFinally(reader, e);
            throw e;
        }
        CloseableKt.closeFinally(reader, null);
        return result;
    }

    @Override
    public final Unit writeTo(Orientation t, OutputStream output, Continuation<? super Unit> continuation) {
        Writer bufferedWriter = new BufferedWriter(new OutputStreamWriter(output, Charsets.UTF_8), 8192);
        try {
            bufferedWriter.write(Json.Default.encodeToString(serializer, t));
        } catch (Throwable e) {
            CloseableKt.closeFinally(bufferedWriter, e);
            throw sneakyThrow(e);
        }
        // Closing the buffered writer flushes its 8192-char buffer into output; without this the
        // JSON could stay unwritten.
        CloseableKt.closeFinally(bufferedWriter, null);
        return Unit.INSTANCE;
    }

    // Rethrows an IOException unchecked, as the Kotlin interface declares none.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
