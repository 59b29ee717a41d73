/*
 * Implements the clean listener around an environment, a scan config and a cache callback that are
 * passed in and kept as public fields. Only scan progress does anything: it writes the progress
 * and current path to the debug log under the "CleanManager" tag.
 */
package app.clean2;

import android.util.Log;

import clean.CleanEnvironment;
import com.garlatia.tvhome.data.CleanCacheCallback;

public final class CleanManagerCallback implements CleanListener {

  public final CleanEnvironment manager;
  public final ScanConfig config;
  public final CleanCacheCallback cleanCacheLambda;

  public CleanManagerCallback(final CleanEnvironment manager, ScanConfig config, CleanCacheCallback cleanCacheLambda) {
    this.manager = manager;
    this.config = config;
    this.cleanCacheLambda = cleanCacheLambda;
  }

  public void onScanningMessage(String message) {

  }

  @Override
  public void onScanProgress(int progress, String scanningPath, ScanResult scanProgress) {
    Log.d("CleanManager", "onScanProgress: progress:" + progress +" message:" +scanningPath);
  }

  @Override
  public void onCleanProgress(int progress, String path) {
  }

  /**
   * The interface's three-argument completion default forwards here, so that variant does nothing
   * either.
   */
  @Override
  public void onCleanComplete(int cleanedFilesCount, long cleanedBytes) {
  }

  @Override
  public void onKillProgressDone(int killedProcessCount, long releasedMemoryBytes) {

  }

  @Override
  public void onError(Throwable e) {
  }
}
