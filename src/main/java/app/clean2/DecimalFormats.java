/*
 * Holds one shared DecimalFormat with pattern "0.0", giving one decimal place.
 */
package app.clean2;

import java.text.DecimalFormat;

public abstract class DecimalFormats {
  public static final DecimalFormat decimalFormat = new DecimalFormat("0.0");

  static {
    new DecimalFormat("0.00");
  }
}
