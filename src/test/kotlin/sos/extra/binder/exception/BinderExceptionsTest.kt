package sos.extra.binder.exception

import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BinderExceptionsTest {

    // A service rethrows exceptions with a code (the binder carries them to the client as they
    // are) and writes the others (code 0) into the reply itself.
    @Test
    fun onlyExceptionsTheBinderCarriesHaveACode() {
        assertEquals(BinderExceptions.EX_SECURITY, BinderExceptions.exceptionCode(SecurityException("denied")))
        assertEquals(BinderExceptions.EX_ILLEGAL_STATE, BinderExceptions.exceptionCode(IllegalStateException()))
        assertEquals(0, BinderExceptions.exceptionCode(IOException("disk")))
        assertEquals(0, BinderExceptions.exceptionCode(RuntimeException()))
    }
}
