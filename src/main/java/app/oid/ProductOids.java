/*
 * Holds one object identifier, made by appending the arcs 1, 5 and 1 to a base identifier.
 */
package app.oid;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public abstract class ProductOids {
    public static final ASN1ObjectIdentifier productOid = new ASN1ObjectIdentifier(
            "1.3.6.1.4.1.3029").branch("1").branch("5").branch("1");
}
