/*
 * Block base type that passes its flag up to Block and keeps a fixed label.
 */
package app.layout;

import blocks.Block;

public abstract class LabeledBase extends Block {
    public final String label;

    public LabeledBase(boolean flag, String label) {
        super(flag);
        this.label = label;
    }
}
