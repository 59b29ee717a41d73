/*
 * Gives subclasses a NanoHTTPD server base constructed with port 0.
 */
package file.server;

import fi.iki.elonen.NanoHTTPD;

public abstract class BaseFileResponse extends NanoHTTPD {
  protected BaseFileResponse() {
    super(0);
  }
}
