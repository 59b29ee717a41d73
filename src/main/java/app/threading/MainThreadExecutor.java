/*
 * Lazily created process-wide singleton that owns one AppExecutors and offers main-thread checks
 * and posting. getInstance uses double-checked locking on the class, and postToMain likewise
 * creates the shared main handler once under the executors' lock before posting each runnable to
 * it.
 */
package app.threading;

import app.focus.SystemTimeSync;
import startup.Gate;

import android.os.Looper;

public final class MainThreadExecutor extends SystemTimeSync {
  public static volatile MainThreadExecutor instance =  null;

  public static final Gate lock = new Gate(1);

  public final AppExecutors executors;

  public MainThreadExecutor() {
    executors = new AppExecutors();
  }

  public static MainThreadExecutor getInstance() {
    if (instance != null) {
      return instance;
    }
    synchronized (MainThreadExecutor.class) {
      if (instance == null) {
        instance = new MainThreadExecutor();
      }
    }

    return instance;
  }

  public boolean isMainThread() {
    executors.getClass();
    // True only when the caller runs on the thread that owns the main Looper.
    return Looper.getMainLooper().getThread() == Thread.currentThread();
  }

  public void postToMain(final Runnable runnable) {
    final AppExecutors executors = this.executors;
    if (executors.mainHandler == null) {
      synchronized (executors.lock) {
        if (executors.mainHandler == null) {
          executors.mainHandler = AppExecutors.createMainHandler(
              Looper.getMainLooper());
        }
      }
    }
    executors.mainHandler.post(runnable);
  }
}
