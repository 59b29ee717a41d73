/*
 * Wraps a byte array with a label, passing true and the label to LabeledBase; the bytes are stored
 * through Arrays.c.
 */
package app.crypto.ext;

import app.layout.LabeledBase;

import org.bouncycastle.util.Arrays;

public final class CriticalBytes extends LabeledBase {

    public final byte[] value;

    public CriticalBytes(String label, byte[] value) {
        super(true, label);
        // The value field holds what Arrays.c returns for the given array.
        this.value = Arrays.c(value);
    }
}
