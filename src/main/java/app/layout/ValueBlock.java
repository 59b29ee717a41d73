/*
 * Labeled block created with flag true for a path between two points, carrying a kind, a size and
 * a Limit mode.
 */
package app.layout;

import files.FileOpenUtils;

import geometry.PathSplitter;

import shape.Bounds;
import shape.Limit;
import shape.Point;
import shape.StartPoint;

public final class ValueBlock extends LabeledBase {
    public final Bounds bounds;
    public final StartPoint startPoint;
    public final Point endPoint;
    public final int kind;
    public final int size;
    public final Limit mode;
    public final Point[] segments;

    public ValueBlock(int kind, int size, StartPoint startPoint, Point endPoint, Limit mode, String label) {
        super(true, label);
        // Bounds are computed from the two points before any field is assigned; segments come from
        // splitting the same path with PathSplitter.
        Bounds computedBounds = FileOpenUtils.createBounds(startPoint, endPoint);
        this.kind = kind;
        this.size = size;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.bounds = computedBounds;
        this.mode = mode;
        this.segments = (Point[]) new PathSplitter(startPoint, endPoint).points;
    }
}
