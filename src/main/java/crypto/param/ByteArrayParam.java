package crypto.param;

import crypto.base.KeyParam;

import org.bouncycastle.util.Arrays;

/**
 * Key parameter holding bytes; it passes false to KeyParam, where ShortArrayParam passes true.
 */
public final class ByteArrayParam extends KeyParam {

    public final byte[] data;

    public ByteArrayParam(byte[] bytes) {
        super(false);
        this.data = Arrays.clone(bytes);
    }
}
