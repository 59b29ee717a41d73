/*
 * Callback interface that receives the start, progress, per-file, finished and error events of a
 * download.
 */
package file.server;

import java.io.File;

public interface DownloadListener {
  void onDownloadFinished(File file, boolean flag);

  void onDownloadingFile(File file, boolean flag);

  void onError(Throwable error);

  void onProgress(int progress);

  void onStart();
}
