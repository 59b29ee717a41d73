/*
 * Four shared ScanType instances, FIRST to FOURTH, are created once in the static initializer and
 * differ only by identity.
 */
package app.clean2;

import app.permission.PermissionCompat;

public final class ScanType extends PermissionCompat {
  public static final ScanType FIRST;
  public static final ScanType SECOND;
  public static final ScanType THIRD;
  public static final ScanType FOURTH;
  static {
    FIRST = new ScanType();
    SECOND = new ScanType();
    THIRD = new ScanType();
    FOURTH = new ScanType();
  }
}
