/*
 * Immutable value type for an on-screen rectangle: position in left and top, size in width and
 * height, and a horizontal flag. equals, hashCode and toString cover all five fields, so two
 * frames are equal only when every field matches.
 */
package app.appmanager.adapter;

public final class Frame {

    public final boolean horizontal;
    public final int height;
    public final int left;
    public final int top;
    public final int width;

    /**
     * x and y are stored as left and top; toString labels them x and y again.
     */
    public Frame(int x, int y, int width, int height, boolean horizontal) {
        this.left = x;
        this.top = y;
        this.width = width;
        this.height = height;
        this.horizontal = horizontal;
    }

    /**
     * A frame that is not horizontal.
     */
    public Frame(int x, int y, int width, int height) {
        this(x, y, width, height, false);
    }

    @Override
    public String toString() {
        int left = this.left;
        return "Frame(x=" + left + ", y=" + this.top + ", width=" + this.width + ", height=" + this.height + ", horizontal=" + this.horizontal + ")";
    }

    @Override
    public int hashCode() {
        // The fields are folded in order with multiplier 31 and the flag's hash is added last. For
        // example, all zeros with horizontal false gives 0 + Boolean.hashCode(false) = 1237.
        int result = ((((((Integer.hashCode(this.left) * 31) + Integer.hashCode(this.top)) * 31) + Integer.hashCode(this.width)) * 31) + Integer.hashCode(this.height)) * 31;
        return Boolean.hashCode(this.horizontal) + result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Frame)) {
            return false;
        }
        Frame frame = (Frame) other;
        return this.left == frame.left && this.top == frame.top && this.width == frame.width && this.height == frame.height && this.horizontal == frame.horizontal;
    }
}
