/*
 * Moves an XML resource parser forward to the next direct child start tag of the element at
 * rootDepth.
 */
package sos.cc.sdk.crashhandler;

import android.content.res.XmlResourceParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

abstract class XmlUtils {

    /**
     * Returns true if start element, or false if end element or end document.
     */
    public static boolean seekToChildStart(XmlResourceParser parser, int rootDepth)
            throws IOException, XmlPullParserException {
        int type;
        while ((type = parser.next()) != XmlResourceParser.END_DOCUMENT
                && (type != XmlResourceParser.END_TAG || parser.getDepth() != rootDepth)) {
            if (type != XmlResourceParser.START_TAG) {
                continue;
            }

            // Deeper start tags are skipped: with rootDepth 1, only a tag at depth 2 returns true.
            if (parser.getDepth() == (rootDepth + 1)) {
                return true;
            }
        }
        return false;
    }

}
