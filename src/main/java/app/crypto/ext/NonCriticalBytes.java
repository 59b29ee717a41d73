/*
 * Wraps a byte array with a label, passing false and the label to LabeledBase; the bytes are
 * stored through Arrays.c.
 */
package app.crypto.ext;

import app.layout.LabeledBase;

import org.bouncycastle.util.Arrays;

public final class NonCriticalBytes extends LabeledBase {

    public final byte[] value;

    public NonCriticalBytes(String label, byte[] value) {
        super(false, label);
        // The value field holds what Arrays.c returns for the given array.
        this.value = Arrays.c(value);
    }
}
