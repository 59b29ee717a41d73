/*
 * Holds a four-thread background pool made by BackgroundThreadFactory and a main-thread Handler
 * that callers create lazily, and builds that Handler for a given Looper. From API 28 it defers to
 * HomeState.createAsync; on older platforms it calls Handler's (Looper, Callback, boolean)
 * constructor by reflection with true, and returns a plain Handler if reflection throws.
 */
package app.threading;

import app.focus.SystemTimeSync;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AppExecutors extends SystemTimeSync {
  public final ExecutorService backgroundExecutor;

  public final Object lock = new Object();

  /**
   * Volatile so that a handler assigned while holding lock is seen by threads that first read it
   * without the lock.
   */
  public volatile Handler mainHandler;

  public AppExecutors() {
    backgroundExecutor = Executors.newFixedThreadPool(4, new BackgroundThreadFactory());
  }

  public static Handler createMainHandler(final Looper looper) {
    if (Build.VERSION.SDK_INT >= 28) {
      return HomeState.createAsync(looper);
    }
    // Older platforms: build the handler reflectively, falling back to a plain Handler.
    try {
      return (Handler)
              Handler.class
                  .getDeclaredConstructor(
                      Looper.class,
                      Handler.Callback.class,
                      boolean.class)
                  .newInstance(looper, null, true);
    } catch (
        final InstantiationException
      | NoSuchMethodException
      | IllegalAccessException
    ignored) {}
    catch (final InvocationTargetException invocationTargetException) {
      return new Handler(looper);
    }

    return new Handler(looper);
  }
}
