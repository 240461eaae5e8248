/*
 * Holds the X.500 attribute types that carry ADB key data in a certificate name, organization (O)
 * and common name (CN), and reads one attribute's value out of a distinguished name.
 */
package sos.adb.tls;

import kotlin.collections.ArraysKt;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x500.AttributeTypeAndValue;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.RFC4519Style;

public abstract class AdbCaList {

    public static final ASN1ObjectIdentifier ADB_KEY_IDENTIFIER_NID = RFC4519Style.o;
    public static final ASN1ObjectIdentifier ADB_KEY_VALUE_NID = RFC4519Style.cn;

    // Returns the value of the single RDN of the given attribute type, or null if there is not exactly one.
    public static final String getRdnValue(X500Name name, ASN1ObjectIdentifier identifier) {
        RDN rdn;
        // getRDNs returns every RDN of that type, so a name with no O entry, or with two, gives
        // null instead of one of them being picked.
        RDN[] rdns = name.getRDNs(identifier);
        if (rdns.length == 1) {

            rdn = rdns[0];
        } else {

            rdn = null;
        }
        if (rdn != null) {
            // Only the first type-and-value of a multi-valued RDN is read, and its ASN.1 value is
            // returned through toString.
            AttributeTypeAndValue typeAndValue = (AttributeTypeAndValue) ArraysKt.firstOrNull(rdn.getTypesAndValues());
            if (typeAndValue != null) {
                ASN1Encodable v = typeAndValue.getValue();
                if (v != null) {
                    return v.toString();
                }
            }
        }
        return null;
    }
}
