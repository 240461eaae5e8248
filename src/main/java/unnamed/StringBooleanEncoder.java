/*
 * Firebase value encoder that adds a String to the encoder context when the type is 0 and a
 * Boolean for any other type.
 */
package unnamed;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;

public final class StringBooleanEncoder implements ValueEncoder {
    /**
     * 0 selects the String case; 1, -1 or any other value selects the Boolean case.
     */
    public final int type;

    @Override
    public final void encode(Object object, Object object2) throws IOException {
        switch (type) {
            case 0: {
                // The value must match the case, or a ClassCastException follows.
                String value = (String) object;
                ValueEncoderContext valueEncoderContext = (ValueEncoderContext) object2;
                valueEncoderContext.add(value);
                break;
            }
            default: {
                Boolean aBoolean = (Boolean) object;
                ValueEncoderContext valueEncoderContext2 = (ValueEncoderContext) object2;
                valueEncoderContext2.add(aBoolean);
                break;
            }
        }
    }

    public StringBooleanEncoder(int type) {
        this.type = type;
    }
}
