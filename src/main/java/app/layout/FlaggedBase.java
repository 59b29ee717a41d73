/*
 * Block base type that only passes its boolean flag up to Block.
 */
package app.layout;

import blocks.Block;

public abstract class FlaggedBase extends Block {
    public FlaggedBase(boolean flag) {
        super(flag);
    }
}
