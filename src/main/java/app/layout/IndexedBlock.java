/*
 * Labeled block created with flag false that stores an index, a count and a new Bounds built from
 * the given one.
 */
package app.layout;

import shape.Bounds;

public final class IndexedBlock extends LabeledBase {
    public final Bounds bounds;
    public final int index;
    public final int count;

    public IndexedBlock(int index, int count, Bounds source, String label) {
        super(false, label);
        this.index = index;
        this.count = count;
        this.bounds = new Bounds(source);
    }
}
