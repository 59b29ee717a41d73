/*
 * Declares the steps of one HTTP exchange: writing request headers, opening a body sink for a
 * given content length, flushing and finishing the request, reading response headers, opening the
 * response body, and cancelling.
 */
package app.http;

import java.net.ProtocolException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http2.ConnectionShutdownException;
import okhttp3.internal.http2.StreamResetException;

import okio.Sink;

public interface HttpCodec {

    void finishRequest();

    void flushRequest();

    Sink createRequestBody(final Request request, final long contentLength);

    Response.Builder readResponseHeaders(final boolean expectContinue) throws ProtocolException, StreamResetException;

    ResponseBodyHolder openResponseBody(final Response response);

    void cancel();

    void writeRequestHeaders(final Request request) throws ConnectionShutdownException;
}
