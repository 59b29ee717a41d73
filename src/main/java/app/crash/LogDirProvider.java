/*
 * Returns a "log" directory under the app's external files directory, creating it and any missing
 * parents on each call when it is absent.
 */
package app.crash;

import functions.Action0;

import java.io.File;

public final class LogDirProvider implements Action0 {
    public final CrashHandler context;

    public LogDirProvider(CrashHandler crashHandler) {
        this.context = crashHandler;
    }

    @Override
    public final Object invoke() {
        CrashHandler crashHandler = this.context;
        File file = new File(crashHandler.getContext().getExternalFilesDir(null), "log");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }
}
