package sos.adb.tls;

import kotlin.collections.ArraysKt;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x500.AttributeTypeAndValue;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.RFC4519Style;

public abstract class AdbCaList {

    public static final ASN1ObjectIdentifier primaryOid = RFC4519Style.f;
    public static final ASN1ObjectIdentifier secondaryOid = RFC4519Style.c;

    // Returns the value of the single RDN of the given attribute type, or null if there is not exactly one.
    public static final String privatePropertyGetter(X500Name name, ASN1ObjectIdentifier identifier) {
        RDN rdn;
        RDN[] rdns = name.l(identifier);
        if (rdns.length == 1) {

            rdn = rdns[0];
        } else {

            rdn = null;
        }
        if (rdn != null) {
            AttributeTypeAndValue typeAndValue = (AttributeTypeAndValue) ArraysKt.y(rdn.k());
            if (typeAndValue != null) {
                ASN1Encodable v = typeAndValue.d;
                if (v != null) {
                    return v.toString();
                }
            }
        }
        return null;
    }
}
