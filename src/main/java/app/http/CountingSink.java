/*
 * Forwards writes to a delegate sink and totals their byte counts, adding each count only after
 * the delegate's write returns without throwing.
 */
package app.http;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

public final class CountingSink extends ForwardingSink {

    public long bytesWritten;

    public CountingSink(Sink delegate) {
        super(delegate);
    }

    @Override
    public final void write(final Buffer source, final long byteCount) throws IOException {
        super.write(source, byteCount);
        this.bytesWritten += byteCount;
    }
}
