package sos.control.remotedesktop;

import java.util.Arrays;

import kotlinx.serialization.json.JsonNames;

import unnamed.ResourceUtils;

/**
 * Runtime instance of the JsonNames annotation. The names array is not copied when stored or
 * returned, so changes to it are seen by every holder.
 */
public final class MouseEvent$Companion$annotationImpl$kotlinx_serialization_json_JsonNames$0 implements JsonNames {
    public final String[] namesValue;

    public MouseEvent$Companion$annotationImpl$kotlinx_serialization_json_JsonNames$0(String[] names) {
        this.namesValue = names;
    }

    @Override // kotlinx.serialization.json.JsonNames
    public final String[] names() {
        return this.namesValue;
    }

    @Override // java.lang.annotation.Annotation
    public final Class annotationType() {
        return JsonNames.class;
    }

    @Override // java.lang.annotation.Annotation
    public final boolean equals(Object other) {
        if (other instanceof JsonNames) {
            JsonNames jsonNames = (JsonNames) other;
            // Compares array contents, not identity: the same names in the same order are equal.
            return Arrays.equals(this.namesValue, jsonNames.names());
        }
        return false;
    }

    @Override // java.lang.annotation.Annotation
    public final int hashCode() {
        // Hashes the array contents so the result stays consistent with equals.
        return Arrays.hashCode(this.namesValue) ^ 0x17afccb8;
    }

    public final String toString() {
        return ResourceUtils.joinStrings("@kotlinx.serialization.json.JsonNames(names=", Arrays.toString(this.namesValue), ")");
    }
}
