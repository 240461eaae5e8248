/*
 * Walks an XML resource and turns every openmodule element, in document order, into a
 * SignatureOpenModuleSpec built from its packageName attribute and base64 text body, returning
 * them all in one AnyOfOpenModuleSpec; other tags are skipped.
 */
package io.torronix.display.open.spec

import android.content.pm.Signature
import android.content.res.XmlResourceParser

import java.io.IOException
import java.util.Objects

import okio.ByteString.Companion.decodeBase64

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

internal object OpenModuleSpecInflater {
    val empty = AnyOfOpenModuleSpec(emptyList())

    @Throws(IOException::class, XmlPullParserException::class)
    fun parse(
        parser: XmlResourceParser
    ): AnyOfOpenModuleSpec {
        val modules = mutableListOf<OpenModuleSpec>()
        // Advances the parser up to the end of the document, stopping at each start tag.
        generateSequence { parser.next().takeIf { it != XmlPullParser.END_DOCUMENT } }
            .filter { it == XmlPullParser.START_TAG }
            .forEach { _ ->
                if (parser.name == "openmodule") {
                    // The attribute is read before nextText, because nextText moves the parser
                    // past the start tag; a missing attribute gives null, and requireNonNull then
                    // throws.
                    val packageName = parser.getAttributeValue(null, "packageName")
                    val signatureStr = parser.nextText()
                    // decodeBase64 returns null on malformed text, so the !! makes such input
                    // throw.
                    val signature = Signature(signatureStr.decodeBase64()!!.toByteArray())
                    modules += SignatureOpenModuleSpec(
                        Objects.requireNonNull(packageName),
                        signature
                    )
                }
            }
        return AnyOfOpenModuleSpec(modules)
    }
}
