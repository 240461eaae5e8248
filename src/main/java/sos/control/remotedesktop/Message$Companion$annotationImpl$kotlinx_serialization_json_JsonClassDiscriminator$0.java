package sos.control.remotedesktop;

import kotlinx.serialization.json.JsonClassDiscriminator;

import unnamed.ResourceUtils;

/**
 * Runtime instance of the JsonClassDiscriminator annotation, so a descriptor can carry it as an
 * annotation value.
 */
public final class Message$Companion$annotationImpl$kotlinx_serialization_json_JsonClassDiscriminator$0 implements JsonClassDiscriminator {
    public final String discriminatorValue;

    public Message$Companion$annotationImpl$kotlinx_serialization_json_JsonClassDiscriminator$0(String discriminatorValue) {
        this.discriminatorValue = discriminatorValue;
    }

    @Override // kotlinx.serialization.json.JsonClassDiscriminator
    public final String discriminator() {
        return this.discriminatorValue;
    }

    @Override // java.lang.annotation.Annotation
    public final Class annotationType() {
        return JsonClassDiscriminator.class;
    }

    @Override // java.lang.annotation.Annotation
    public final boolean equals(Object other) {
        if (other instanceof JsonClassDiscriminator) {
            JsonClassDiscriminator jsonClassDiscriminator = (JsonClassDiscriminator) other;
            // As the Annotation contract requires, this equals any JsonClassDiscriminator with the
            // same discriminator value, whatever that object's class.
            return this.discriminatorValue.equals(jsonClassDiscriminator.discriminator());
        }
        return false;
    }

    @Override // java.lang.annotation.Annotation
    public final int hashCode() {
        // Combines the value's hash with a fixed constant, so annotations with equal values always
        // hash the same.
        return this.discriminatorValue.hashCode() ^ 0x2a300764;
    }

    public final String toString() {
        return ResourceUtils.joinStrings("@kotlinx.serialization.json.JsonClassDiscriminator(discriminator=", this.discriminatorValue, ")");
    }
}
