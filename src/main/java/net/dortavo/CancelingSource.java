package net.dortavo;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okio.g_2;
import okio.i_2;
import okio.q_2;
import okio.x_2;
import okio.z_2;

/**
 * Wraps a source and copies each chunk read into the cache; finished makes call.a() or the cache
 * close run at most once.
 */
public final class CancelingSource implements x_2 {
    public final okhttp3.d call;
    public final q_2 cache;
    public boolean finished;
    public final i_2 source;

    public CancelingSource(i_2 source, okhttp3.d call, q_2 cache) {
        this.source = source;
        this.call = call;
        this.cache = cache;
    }

    @Override // okio.x_2
    public final void close() throws IOException {
        // Before finishing, try to discard the rest within 100 ms; if that fails or throws, mark
        // finished and call call.a(). The source is closed in every case.
        if (!this.finished) {
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            boolean discarded = false;
            try {
                // lets the compiler accept the IOException catch below
                if (false) {
                    throw (IOException) null;
                }
                discarded = util.SourceUtils.discard(this, 100, timeUnit);
            } catch (IOException ignored) {
            }
            if (!discarded) {
                this.finished = true;
                this.call.a();
            }
        }
        this.source.close();
    }

    @Override // okio.x_2
    public final z_2 f() {
        return this.source.f();
    }

    @Override // okio.x_2
    public final long v(g_2 sink, long byteCount) {
        try {
            long bytesRead;
            try {
                // lets the compiler accept the IOException catch below
                if (false) {
                    throw (IOException) null;
                }
                bytesRead = this.source.v(sink, 8192L);
            } catch (IOException e) {
                // Marks finished before rethrowing, so a later close does not call call.a() again.
                if (!this.finished) {
                    this.finished = true;
                    this.call.a();
                }
                throw e;
            }
            q_2 cacheBody = this.cache;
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
            sink.j(cacheBody.a, sink.b - bytesRead, bytesRead);
            cacheBody.a();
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
