/*
 * Pull-parser helpers for walking a document: one skips to the root start tag, the other steps
 * through the start tags below a depth.
 */
package sos.extra.launcher.applist.activity.partner

import org.xmlpull.v1.XmlPullParser

/**
 * Pull-parser moves used to walk the partner configuration document.
 */
internal object XmlUtils {

    /** Moves to the document's first start tag (its root element). */
    fun moveToFirstTag(parser: XmlPullParser) {
        var token = parser.eventType
        while (token != XmlPullParser.START_TAG && token != XmlPullParser.END_DOCUMENT) token = parser.next()
    }

    /**
     * Moves to the next start tag; false once the element at [outerDepth]'s parent ends or the
     * document ends.
     */
    fun moveToNextElement(parser: XmlPullParser, outerDepth: Int): Boolean {
        while (true) {
            val token = parser.next()
            if (token == XmlPullParser.START_TAG) return true
            // For example, with outerDepth 2 under a depth-1 root, nested start tags at depth 3
            // still return true, and the root's end tag at depth 1 ends the walk.
            if (token == XmlPullParser.END_DOCUMENT || (token == XmlPullParser.END_TAG && parser.depth < outerDepth)) return false
        }
    }
}
