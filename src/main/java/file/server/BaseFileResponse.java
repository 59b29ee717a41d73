package file.server;

import D4.l_2;

/**
 * Every subclass passes a fixed 0 to the parent constructor and cannot choose another value.
 */
public abstract class BaseFileResponse extends l_2 {
  protected BaseFileResponse() {
    super(0);
  }
}
