package crypto.param;

import crypto.base.KeyParam;

import org.bouncycastle.util.Arrays;

/**
 * Key parameter holding short values; it passes true to KeyParam, where ByteArrayParam passes
 * false.
 */
public final class ShortArrayParam extends KeyParam {

    public final short[] data;

    public ShortArrayParam(short[] values) {
        super(true);
        this.data = Arrays.clone(values);
    }
}
