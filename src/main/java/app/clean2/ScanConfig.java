/*
 * Immutable value saying which kinds of items a scan covers and how deep it goes. Its only
 * constructor fixes the values: process scanning off, cache, APK, temp and residual scanning on,
 * and depth 10. Equality, hash code and text form all use these six fields.
 */
package app.clean2;

public final class ScanConfig {
  public final boolean scanProcess;
  public final boolean scanCache;
  public final boolean scanApk;
  public final boolean scanTemp;
  public final boolean scanResidual;
  public final int maxScanDepth;

  public ScanConfig() {
    this.scanProcess = false;
    this.scanCache = true;
    this.scanApk = true;
    this.scanTemp = true;
    this.scanResidual = true;
    this.maxScanDepth = 10;
  }

  public final boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof ScanConfig)) {
      return false;
    }
    final ScanConfig scanConfig = (ScanConfig)o;
    return this.scanProcess == scanConfig.scanProcess && this.scanCache == scanConfig.scanCache && this.scanApk == scanConfig.scanApk && this.scanTemp == scanConfig.scanTemp && this.scanResidual == scanConfig.scanResidual && this.maxScanDepth == scanConfig.maxScanDepth;
  }

  public final int hashCode() {
    // Each boolean adds 1231 for true or 1237 for false, the same values Boolean.hashCode uses,
    // and each step multiplies by 31 before the depth is added last; int overflow simply wraps.
    return (((((this.scanProcess ? 1231 : 1237) * 31 + (this.scanCache ? 1231 : 1237)) * 31 + (this.scanApk ? 1231 : 1237)) * 31 + (this.scanTemp ? 1231 : 1237)) * 31 + (this.scanResidual ? 1231 : 1237)) * 31 + this.maxScanDepth;
  }

  public final String toString() {
    // The text starts with "Config(", not with the class name.
    return "Config(scanProcess=" + this.scanProcess + ", scanCache=" + this.scanCache + ", scanApk=" + this.scanApk + ", scanTemp=" + this.scanTemp + ", scanResidual=" + this.scanResidual + ", maxScanDepth=" + this.maxScanDepth + ")";
  }
}
