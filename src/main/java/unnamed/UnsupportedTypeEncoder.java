/*
 * Fallback encoder that fails every time: for either id, encoding an object throws
 * EncodingException naming its canonical class.
 */
package unnamed;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

public final class UnsupportedTypeEncoder implements ObjectEncoder {
    public final int id;

    @Override
    public final void encode(Object obj, Object obj2) {
        switch (this.id) {
            case 0:
                UnsupportedTypeEncoder unsupportedTypeEncoder = JsonDataEncoderBuilder.e;
                // getCanonicalName is null for anonymous and local classes, which then print as
                // "null"; a null obj throws NullPointerException instead.
                throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
            default:
                throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
        }
    }

    public UnsupportedTypeEncoder(int i) {
        this.id = i;
    }
}
