/*
 * Block created with flag false that holds a kind, a size and a new Bounds built from the given
 * source.
 */
package app.layout;

import shape.Bounds;

public final class SizedBlock extends FlaggedBase {
    public final Bounds origin;
    public final int size;
    public final int kind;

    public SizedBlock(int kind, int size, Bounds source) {
        super(false);
        this.kind = kind;
        this.size = size;
        this.origin = new Bounds(source);
    }
}
