/*
 * Immutable value type for a rectangle given by position and size, with equality, hashing and a
 * text form over all four ints.
 */
package app.ui2;

public final class Frame {
  public final int frameX;
  public final int frameY;
  public final int frameWidth;
  public final int frameHeight;
  public Frame(
      int frameX,
      int frameY,
      int frameWidth,
      int frameHeight) {
    this.frameX = frameX;
    this.frameY = frameY;
    this.frameWidth = frameWidth;
    this.frameHeight = frameHeight;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof Frame)) return false;
    Frame frame = (Frame) other;
    if (frameX != frame.frameX) return false;
    if (frameY != frame.frameY) return false;
    if (frameWidth != frame.frameWidth) return false;
    return frameHeight == frame.frameHeight;
  }

  @Override
  public int hashCode() {
    // Uses a 31-multiplier hash over x, y, width and height in that order; Frame(1,2,3,4) gives
    // ((1*31+2)*31+3)*31+4 = 31810.
    int result = frameX;
    result = 31 * result + frameY;
    result = 31 * result + frameWidth;
    result = 31 * result + frameHeight;
    return result;
  }

  @Override
  public String toString() {
    // Produces, for example, Frame(x=1, y=2, width=3, height=4).
    return "Frame(x=" + frameX +
        ", y=" + frameY +
        ", width=" + frameWidth +
        ", height=" + frameHeight +
        ')';
  }
}
