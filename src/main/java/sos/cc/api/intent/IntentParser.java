/*
 * Turns a loosely typed value into an Intent. A String is parsed as an intent:/android-app: URI,
 * or else as a component name. An Integer is read as an XML resource holding a root <intent>
 * element. Null input returns null. Most failures are logged and also return null; only an empty
 * class name throws.
 */
package sos.cc.api.intent;


import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.net.URISyntaxException;

import org.xmlpull.v1.XmlPullParserException;

public abstract class IntentParser {
    public static Intent parseIntent(Object intent, Resources res, String packageName) {
        if (intent == null) {
            return null;
        }
        Intent intent2 = null;
        if (intent instanceof String) {
            String value = (String) intent;
            if (value.startsWith("intent:") || value.startsWith("android-app:")) {
                try {
                    // Flags 0 means the default parsing. A URISyntaxException falls to the catch
                    // below, which returns intent2, still null at that point.
                    return Intent.parseUri(value, 0);
                } catch (URISyntaxException e) {
                    return intent2;
                }
            } else {
                ComponentName unflattenFromString;
                // Without a slash the value is a bare class name placed in packageName. For
                // example, packageName "com.example" with ".Main" gives class "com.example.Main",
                // while "Main" stays "Main".
                if (value.indexOf('/') == -1) {
                    if (TextUtils.isEmpty(value)) {
                        throw new IllegalArgumentException("class name cannot be empty");
                    }
                    // A leading dot makes the class name relative to the package
                    unflattenFromString = new ComponentName(packageName,
                            value.charAt(0) == '.' ? packageName + value : value);
                } else {
                    // A value containing a slash is taken as "package/class", where a class
                    // starting with "." is expanded against the package. unflattenFromString
                    // returns null if the value is malformed, and that case is logged below.
                    unflattenFromString = ComponentName.unflattenFromString(value);
                }
                if (unflattenFromString != null) {
                    intent2 = new Intent().setComponent(unflattenFromString);
                } else {
                    Log.e("AutoStart", "Invalid intent/component: " + value);
                }
            }
        } else if (intent instanceof Integer) {
            int resId = (Integer) intent;
            // try-with-resources closes the XML parser on every exit path, including the caught
            // exceptions.
            try (XmlResourceParser xml = res.getXml(resId)) {
                while (true) {
                    // 1 is END_DOCUMENT, 2 is START_TAG
                    int next = xml.next();
                    if (next == 1) {
                        break;
                    } else if (next == 2) {
                        // Depth 1 is the document root, so only a root-level <intent> is parsed
                        // with Intent.parseIntent. Every other start tag the loop reaches is
                        // logged and skipped.
                        int depth = xml.getDepth();
                        String name = xml.getName();
                        if (depth == 1 && "intent".equals(name)) {
                            intent2 = Intent.parseIntent(res, xml, xml);
                        } else {
                            Log.w("AutoStart", "Unsupported tag: " + name);
                        }
                    }
                }
            } catch (Resources.NotFoundException e) {
                // A missing resource id is logged and null is returned.
                Log.e("AutoStart", "Resource not found: " + intent);
            } catch (XmlPullParserException e) {
                Log.e("AutoStart", "Invalid resource: " + res.getResourceName(resId), e);
            } catch (IOException e) {
            }
        } else {
            Log.w("AutoStart", "Unsupported intent: " + intent);
        }
        return intent2;
    }
}
