/*
 * Collects written bytes in a list of byte arrays instead of one array, adding a larger array when
 * the current one fills, so growth never copies earlier data. count is the total number of bytes
 * written, filledBufferSum is the combined length of the arrays before the current one, and their
 * difference is the write position inside currentBuffer. toByteArray joins the arrays back
 * together up to count; writes and reads synchronize on the instance.
 */
package io.buffer;

import java.io.OutputStream;
import java.util.ArrayList;

public final class GrowableByteArrayStream extends OutputStream {
    /**
     * Shared result for an empty stream, so toByteArray allocates nothing when count is 0.
     */
    public static final byte[] EMPTY = new byte[0];
    public int currentBufferIndex;
    public int filledBufferSum;
    public byte[] currentBuffer;
    public final ArrayList<byte[]> buffers = new ArrayList<>();

    public int count;

    public GrowableByteArrayStream() {
        // The first array holds 1024 bytes.
        synchronized (this) {
            addBuffer(1024);
        }
    }

    /**
     * Growth example: from one full 1024-byte array with newCount 3000, the new array is max(2048,
     * 3000 - 0) = 3000 bytes, and filledBufferSum becomes 1024.
     */
    public final void addBuffer(int newCount) {
        // Reuse an already allocated buffer if there is one
        if (this.currentBufferIndex < this.buffers.size() - 1) {
            this.filledBufferSum += this.currentBuffer.length;
            int index = this.currentBufferIndex + 1;
            this.currentBufferIndex = index;
            this.currentBuffer = (byte[]) this.buffers.get(index);
            return;
        }
        byte[] buffer = this.currentBuffer;
        // With no current array, as in the constructor, the requested size is used as given.
        if (buffer == null) {
            this.filledBufferSum = 0;
        } else {
            newCount = Math.max(buffer.length << 1, newCount - this.filledBufferSum);
            this.filledBufferSum += this.currentBuffer.length;
        }
        this.currentBufferIndex++;
        byte[] newBuffer = new byte[newCount];
        this.currentBuffer = newBuffer;
        this.buffers.add(newBuffer);
    }

    public final synchronized byte[] toByteArray() {
        int total = this.count;
        if (total == 0) {
            return EMPTY;
        }
        byte[] result = new byte[total];
        int position = 0;
        int remaining = total;
        for (byte[] buffer : this.buffers) {
            int length = Math.min(buffer.length, remaining);
            System.arraycopy(buffer, 0, result, position, length);
            position += length;
            remaining -= length;
            if (remaining == 0) {
                break;
            }
        }
        return result;
    }

    /**
     * Closing does nothing, so later writes still succeed.
     */
    @Override // java.io.OutputStream, java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
    }

    /**
     * Decodes the bytes with the platform's default charset.
     */
    public final String toString() {
        return new String(toByteArray());
    }

    @Override // java.io.OutputStream
    public final void write(byte[] source, int offset, int length) {
        // The check offset + length < 0 catches an int overflow of the sum.
        if (offset < 0 || offset > source.length || length < 0 || offset + length > source.length || offset + length < 0) {
            throw new IndexOutOfBoundsException();
        }
        if (length == 0) {
            return;
        }
        synchronized (this) {
            int newCount = this.count + length;
            int copied = 0;
            // Start position inside currentBuffer; the loop fills the room left there, then moves
            // to a new array while bytes remain, and count is set only once all bytes are copied.
            int inBufferPos = this.count - this.filledBufferSum;
            while (length > 0) {
                int part = Math.min(length, this.currentBuffer.length - inBufferPos);
                System.arraycopy(source, offset + copied, this.currentBuffer, inBufferPos, part);
                copied += part;
                length -= part;
                if (length > 0) {
                    addBuffer(newCount);
                    inBufferPos = 0;
                }
            }
            this.count = newCount;
        }
    }

    @Override // java.io.OutputStream
    public final synchronized void write(int value) {
        int total = this.count;
        int inBufferPos = total - this.filledBufferSum;
        // A full current array triggers a request for total + 1; from a full 1024-byte first array
        // that gives max(2048, 1025) = 2048 bytes.
        if (inBufferPos == this.currentBuffer.length) {
            addBuffer(total + 1);
            inBufferPos = 0;
        }
        this.currentBuffer[inBufferPos] = (byte) value;
        this.count++;
    }
}
