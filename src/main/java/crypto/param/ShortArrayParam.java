/*
 * Wraps a copy of a short array as a BouncyCastle key parameter that passes true, marking it
 * private.
 */
package crypto.param;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

import org.bouncycastle.util.Arrays;

public final class ShortArrayParam extends AsymmetricKeyParameter {

    public final short[] data;

    public ShortArrayParam(short[] values) {
        super(true);
        this.data = Arrays.clone(values);
    }
}
