package sos.control.led.aidl;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A service method that fails with an exception Parcel has no code for still answers the call:
 * the stub writes the failure into the reply, and the caller's readException throws it.
 */
@RunWith(RobolectricTestRunner.class)
public class ILedArrayStubTest {

    @Test
    public void uncodedFailureReachesTheCallerThroughTheReply() throws Exception {
        ILedArray.Stub stub = new ILedArray.Stub() {
            @Override public int getInterfaceVersion() { return 1; }
            @Override public boolean canSetColor() { return true; }
            @Override public void setColor(int color) { throw new ArithmeticException("no led " + color); }
        };
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(ILedArray.DESCRIPTOR);
        data.writeInt(7);
        data.setDataPosition(0);

        assertTrue(stub.onTransact(3, data, reply, 0));

        reply.setDataPosition(0);
        IllegalStateException thrown = assertThrows(IllegalStateException.class, reply::readException);
        assertTrue(thrown.getMessage(), thrown.getMessage().contains("no led 7"));
        data.recycle();
        reply.recycle();
    }
}
