package app.oid;

import asn1.ObjectIdentifier;

public abstract class ProductOids {
    /**
     * Built from the inside out, starting at "1.3.6.1.4.1.3029", then "1", "5" and "1".
     */
    public static final ObjectIdentifier productOid = new ObjectIdentifier(
            new ObjectIdentifier(new ObjectIdentifier(new ObjectIdentifier("1.3.6.1.4.1.3029"), "1"), "5"), "1");
}
