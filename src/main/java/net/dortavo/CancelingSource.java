package net.dortavo;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.internal.cache.CacheRequest;
import okio.Buffer;
import okio.BufferedSource;
import okio.RealBufferedSink;
import okio.Source;
import okio.Timeout;

/**
 * Wraps a source and copies each chunk read into the cache; finished makes call.abort() or the cache
 * close run at most once.
 */
public final class CancelingSource implements Source {
    public final CacheRequest call;
    public final RealBufferedSink cache;
    public boolean finished;
    public final BufferedSource source;

    public CancelingSource(BufferedSource source, CacheRequest call, RealBufferedSink cache) {
        this.source = source;
        this.call = call;
        this.cache = cache;
    }

    @Override // okio.Source
    public final void close() throws IOException {
        // Before finishing, try to discard the rest within 100 ms; if that fails or throws, mark
        // finished and call call.abort(). The source is closed in every case.
        if (!this.finished) {
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            boolean discarded = false;
            try {
                // lets the compiler accept the IOException catch below
                if (false) {
                    throw (IOException) null;
                }
                discarded = okhttp3.internal.Util.discard(this, 100, timeUnit);
            } catch (IOException ignored) {
            }
            if (!discarded) {
                this.finished = true;
                this.call.abort();
            }
        }
        this.source.close();
    }

    @Override // okio.Source
    public final Timeout timeout() {
        return this.source.timeout();
    }

    @Override // okio.Source
    public final long read(Buffer sink, long byteCount) {
        try {
            long bytesRead;
            try {
                bytesRead = this.source.read(sink, byteCount);
            } catch (IOException e) {
                // Marks finished before rethrowing, so a later close does not call call.abort() again.
                if (!this.finished) {
                    this.finished = true;
                    this.call.abort();
                }
                throw e;
            }
            RealBufferedSink cacheBody = this.cache;
            // -1 means the source is exhausted; the cache is closed only if nothing finished
            // earlier.
            if (bytesRead == -1) {
                if (!this.finished) {
                    this.finished = true;
                    cacheBody.close();
                }
                return -1L;
            }
            // copy the bytes just read into the cache sink
            sink.copyTo(cacheBody.bufferField, sink.size() - bytesRead, bytesRead);
            cacheBody.emitCompleteSegments();
            return bytesRead;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
