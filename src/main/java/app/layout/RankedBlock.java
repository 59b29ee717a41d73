/*
 * Block created with flag true that describes a path from a start point to an end point. It
 * carries a kind, a rank, left and right limits, and the origin Bounds passed in.
 */
package app.layout;

import files.FileOpenUtils;

import geometry.PathSplitter;

import shape.Bounds;
import shape.Limit;
import shape.Point;
import shape.StartPoint;

public final class RankedBlock extends FlaggedBase {
    public final Bounds bounds;
    public final StartPoint start;
    public final Point end;
    public final int kind;
    public final int rank;
    public final Bounds origin;
    public final Limit leftLimit;
    public final Limit rightLimit;
    public final Point[] segments;

    public RankedBlock(int kind, int rank, StartPoint start, Point end, Limit leftLimit, Limit rightLimit, Bounds origin) {
        super(true);
        this.rank = rank;
        this.kind = kind;
        this.start = start;
        this.end = end;
        this.origin = origin;
        this.leftLimit = leftLimit;
        this.rightLimit = rightLimit;
        // Bounds are derived from the two points, while origin stays exactly as the caller passed
        // it.
        this.bounds = FileOpenUtils.createBounds(start, end);
        // Holds the PathSplitter's points for the same start-to-end path, cast to Point[].
        this.segments = (Point[]) new PathSplitter(start, end).points;
    }
}
