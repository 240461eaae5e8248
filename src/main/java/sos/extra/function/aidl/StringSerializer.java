/*
 * Stateless singleton that serializes a String into bytes via StringsKt.d.
 */
package sos.extra.function.aidl;

import kotlin.text.StringsKt;

public final class StringSerializer implements Serializer<String> {

    public static final StringSerializer INSTANCE = new StringSerializer();

    @Override
    public final byte[] serialize(String obj) {
        return StringsKt.d(obj);
    }
}
