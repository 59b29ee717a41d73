package file.server;

import fi.iki.elonen.NanoHTTPD;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;

public final class FileDownloadResponse extends NanoHTTPD.Response {
  public final File file;
  public final LockOwner lockOwner;

  /**
   * The declared length is read from the file here, at construction. lockOwner must not be null,
   * because send dereferences it.
   */
  public FileDownloadResponse(LockOwner lockOwner, File file, FileInputStream fileInputStream) {
    super(NanoHTTPD.Response.Status.OK, "application/octet-stream", fileInputStream,
        file.length());
    this.lockOwner = lockOwner;
    this.file = file;
  }

  @Override
  public void send(OutputStream outputStream) {
    // The listener is notified only after super.send returns; if that call throws, no notification is
    // sent.
    super.send(outputStream);
    LockOwner lockOwner = this.lockOwner;
    if (lockOwner.listener != null) {
      File file = this.file;
      Log.e("Wy", "onDownloadingFile: " + file.getAbsolutePath());
      lockOwner.listener.onDownloadingFile(file, true);
    }
  }
}
