/*
 * Buffers written bytes in a GrowableByteArrayStream until the running total would pass the
 * threshold, then copies the buffer into the given file and sends every later write there. Each
 * write method calls checkThreshold with its length before writing and adds that length to written
 * afterwards, so written counts all bytes wherever they went. After the switch, the memory buffer
 * is dropped and the stream stays on the file for good.
 */
package io.buffer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class FileBackedOutputStream extends OutputStream {
    /**
     * Inclusive limit: a total exactly equal to it still stays in memory.
     */
    public final int threshold;
    public final File file;
    public OutputStream out;
    public GrowableByteArrayStream memory;

    public long written;

    public boolean inFile;

    public FileBackedOutputStream(File file, int threshold) {
        this.threshold = threshold;
        this.file = file;
        GrowableByteArrayStream memoryStream = new GrowableByteArrayStream();
        this.memory = memoryStream;
        this.out = memoryStream;
    }

    /**
     * Example: with threshold 100 and 90 bytes written, a 10-byte write reaches 100 and stays in
     * memory, while an 11-byte write reaches 101 and moves everything to the file first.
     */
    public final void checkThreshold(int length) throws IOException {
        if (this.inFile || this.written + length <= this.threshold) {
            return;
        }
        // Move the buffered bytes to the file and continue writing there
        // FileOutputStream creates the file or truncates an existing one.
        FileOutputStream fileOutputStream = new FileOutputStream(this.file);
        GrowableByteArrayStream memoryStream = this.memory;
        try {
            // Holds the buffer's own monitor, which its synchronized write methods also use, while
            // its arrays are read.
            synchronized (memoryStream) {
                int remaining = memoryStream.count;
                for (byte[] buffer : memoryStream.buffers) {
                    // Copies at most count bytes in total and stops as soon as all of them are
                    // written.
                    int part = Math.min(buffer.length, remaining);
                    fileOutputStream.write(buffer, 0, part);
                    remaining -= part;
                    if (remaining == 0) {
                        break;
                    }
                }
            }
        } catch (IOException e) {
            // On a copy failure the file stream is closed and the error is rethrown; inFile, out
            // and memory keep their old values, so writes keep going to memory.
            try {
                fileOutputStream.close();
            } catch (IOException ignored) {
            }
            throw e;
        }
        this.inFile = true;
        this.out = fileOutputStream;
        this.memory = null;
    }

    /**
     * A failing flush is ignored so that close still runs; a failure from close itself is thrown.
     */
    public final void flushAndClose() throws IOException {
        try {
            flush();
        } catch (IOException ignored) {
        }
        this.out.close();
    }

    @Override // java.io.OutputStream, java.io.Closeable, java.lang.AutoCloseable
    public final void close() throws IOException {
        flushAndClose();
    }

    @Override // java.io.OutputStream, java.io.Flushable
    public final void flush() throws IOException {
        this.out.flush();
    }

    @Override // java.io.OutputStream
    public final void write(int value) throws IOException {
        checkThreshold(1);
        this.out.write(value);
        this.written++;
    }

    @Override // java.io.OutputStream
    public final void write(byte[] source) throws IOException {
        checkThreshold(source.length);
        this.out.write(source);
        this.written += source.length;
    }

    @Override // java.io.OutputStream
    public final void write(byte[] source, int offset, int length) throws IOException {
        checkThreshold(length);
        this.out.write(source, offset, length);
        this.written += length;
    }
}
