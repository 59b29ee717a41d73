/*
 * Wraps a copy of a byte array as a BouncyCastle key parameter that passes false, marking it
 * public.
 */
package crypto.param;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

import org.bouncycastle.util.Arrays;

public final class ByteArrayParam extends AsymmetricKeyParameter {

    public final byte[] data;

    public ByteArrayParam(byte[] bytes) {
        super(false);
        this.data = Arrays.clone(bytes);
    }
}
