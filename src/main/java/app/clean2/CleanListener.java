package app.clean2;

public interface CleanListener {
  // 扫描阶段进度
  void onScanningMessage(String message);

  /**
   * progress and message describe the current scan step, and scanProgress carries its details.
   */
  void onScanProgress(int progress, String message, ScanResult scanProgress);

  // 清理
  void onCleanProgress(int progress, String message);

  // 清理完成
  void onCleanComplete(int cleanedFiles, long cleanedSize);

  /** A clean that also says what it did in [message]; by default only the counts are reported. */
  default void onCleanComplete(int cleanedFiles, long cleanedSize, String message) {
    onCleanComplete(cleanedFiles, cleanedSize);
  }

  // 结束进程
  void onKillProgressDone(int killedProcessCount, long releasedMemorySize);

  void onError(Throwable throwable);
}
