/*
 * Parses a Content-Disposition style header into a leading directive token and a flat array of
 * parameters that alternate name and value. Parse errors are reported through
 * TransportCompatHelper.fail, and parse then returns null. Equality, hashing and toString all use
 * only the raw header string.
 */
package sos.extra.file.download;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.text.StringsKt;

import unnamed.ResourceUtils;
import unnamed.StringBuilders;
import unnamed.TransportCompatHelper;

public final class ContentDisposition {

    public static final Companion Companion = new Companion();

    public static final Pattern TOKEN_PATTERN = Pattern.compile("([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)");
    /**
     * Each match starts with ';' and optional whitespace. Group 1 is the name, group 2 a token
     * value and group 3 the text between double quotes. The whole name=value part is optional, so
     * a bare ";" still matches with group 1 null.
     */
    public static final Pattern PARAMETER_PATTERN = Pattern.compile(";\\s*(?:([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)=(?:([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)|\"([^\"]*)\"))?");

    public final String value;

    public final String[] parameters;

    public ContentDisposition(String value, String[] parameters) {
        this.value = value;
        this.parameters = parameters;
    }

    @Override
    public final boolean equals(Object o) {
        // Parameters are ignored, so two instances with the same raw value are equal even if their
        // arrays differ.
        return o instanceof ContentDisposition && ((ContentDisposition) o).value.equals(value);
    }

    @Override
    public final int hashCode() {
        return value.hashCode();
    }

    @Override
    public final String toString() {
        return value;
    }

    public static final class Companion {

        public static ContentDisposition parse(String value) {
            Matcher matcher = TOKEN_PATTERN.matcher(value);
            // lookingAt anchors the match only at the start, so "attachment; x=1" gives the
            // directive "attachment", while a leading space makes parsing fail.
            if (!matcher.lookingAt()) {
                TransportCompatHelper.fail(ResourceUtils.concatStrings("No prime directive found for: \"", value, "\""));
                return null;
            }

            // format Directive ((SemiColon LWS Parameter (EQUAL Value)?))
            String primeDirective = matcher.group(1);
            primeDirective.getClass();
            String primeDirectiveLowerCase = primeDirective.toLowerCase(Locale.US);
            primeDirectiveLowerCase.getClass();
            ArrayList<String> parameters = new ArrayList<>();
            Matcher parameterMatcher = PARAMETER_PATTERN.matcher(value);
            // Each successful match consumes at least the ';', so pos strictly increases and the
            // loop ends once it reaches the string length.
            int pos = matcher.end();
            for (int len = value.length(); pos < len; ) {
                // The region makes lookingAt start exactly at pos rather than searching further
                // along the string.
                parameterMatcher.region(pos, value.length());
                if (!parameterMatcher.lookingAt()) {
                    TransportCompatHelper.fail(StringBuilders.concat("Parameter is not formatted correctly: \"", value.substring(pos), "\" for: \"", value, "\""));
                    return null;
                }
                String parameterName = parameterMatcher.group(1);
                // Empty segments such as the second ';' in "inline;;" are skipped without adding a
                // pair.
                if (parameterName == null) {
                    pos = parameterMatcher.end();
                } else {
                    // Value could be either a token or a quoted string.
                    String parameterValue = parameterMatcher.group(2);
                    if (parameterValue == null) {
                        // Quoted values keep their inner text verbatim. For example, filename="a
                        // b.zip" yields "a b.zip", and "" yields an empty string.
                        parameterValue = parameterMatcher.group(3);
                    } else if (StringsKt.O(parameterValue, false, "'") && StringsKt.x(parameterValue, false, "'") && parameterValue.length() > 2) {
                        // Remove single quotes around value;
                        parameterValue = parameterValue.substring(1, parameterValue.length() - 1);
                    }
                    // Names keep their original case, and each parameter adds exactly two entries.
                    parameters.add(parameterName);
                    parameters.add(parameterValue);
                    pos = parameterMatcher.end();
                }
            }
            // The array always has even length. For "attachment; filename=x", it is ["filename",
            // "x"].
            String[] params = parameters.toArray(new String[0]);
            return new ContentDisposition(value, params);
        }
    }
}
