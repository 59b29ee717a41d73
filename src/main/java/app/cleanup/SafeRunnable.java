/*
 * Runs execute and discards every Throwable it throws, so run never fails.
 */
package app.cleanup;

public abstract class SafeRunnable implements Runnable {
    public abstract void execute();

    @Override // java.lang.Runnable
    public final void run() {
        try {
            execute();
        } catch (Throwable unused) {
        }
    }
}
