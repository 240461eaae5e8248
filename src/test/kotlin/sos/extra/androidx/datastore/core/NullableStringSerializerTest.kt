/*
 * Checks that NullableStringSerializer writes UTF-8 text that keeps a null value apart from the
 * string "null" when read back.
 */
package sos.extra.androidx.datastore.core

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class NullableStringSerializerTest {

    /**
     * Returns the stored text and the value read back from those same bytes.
     */
    private fun roundTrip(value: String?): Pair<String, String?> = runBlocking {
        val serializer = NullableStringSerializer()
        val out = ByteArrayOutputStream()
        serializer.writeTo(value, out)
        out.toString("UTF-8") to serializer.readFrom(ByteArrayInputStream(out.toByteArray())) as String?
    }

    @Test
    fun nullAndTheTextNullStayApart() {
        val (storedNull, readNull) = roundTrip(null)
        assertEquals("null", storedNull)
        assertNull(readNull)

        // The string is stored quoted, so only the bare word reads back as null.
        assertEquals("\"null\"" to "null", roundTrip("null"))
    }
}
