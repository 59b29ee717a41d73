package app.http;

import java.net.ProtocolException;

import okhttp3.L;
import okhttp3.O_2;
import okhttp3.Response;
import okhttp3.internal.http2.ConnectionShutdownException;
import okhttp3.internal.http2.StreamResetException;

import okio.Sink;

/**
 * Writes one HTTP request and reads its response; implementations decide how headers and bodies
 * reach the wire.
 */
public interface HttpCodec {

    void finishRequest();

    void flushRequest();

    Sink createRequestBody(final L request, final long contentLength);

    O_2 readResponseHeaders(final boolean expectContinue) throws ProtocolException, StreamResetException;

    ResponseBodyHolder openResponseBody(final Response response);

    void cancel();

    void writeRequestHeaders(final L request) throws ConnectionShutdownException;
}
