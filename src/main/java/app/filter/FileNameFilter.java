/*
 * Combines java.io's FileFilter and FilenameFilter so one object serves both filtering forms.
 */
package app.filter;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;

public interface FileNameFilter extends FileFilter, FilenameFilter {
    boolean accept(File file);

    boolean accept(File file, String name);
}
