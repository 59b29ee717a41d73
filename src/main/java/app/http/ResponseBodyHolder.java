/*
 * Response body over a given source and length, whose content type comes from either a raw string
 * parsed on demand or a ready MediaType. The constructor used sets kind, and each override
 * switches on it.
 */
package app.http;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.RealBufferedSource;

public final class ResponseBodyHolder extends ResponseBody {

    /**
     * 0 from the String constructor, 1 from the MediaType constructor; value holds a String or a
     * MediaType to match.
     */
    public final int kind;
    public final BufferedSource source;
    public final java.lang.Object value;
    public final long length;

    public ResponseBodyHolder(String value, long length, RealBufferedSource source) {
        super();
        this.kind = 0;
        this.value = value;
        this.length = length;
        this.source = source;
    }

    @Override
    public final long contentLength() {
        // Both kinds return the stored length unchanged.
        switch (kind) {
            case 0: {
                return length;
            }
            default: {
                return length;
            }
        }
    }

    @Override
    public final MediaType contentType() {
        switch (kind) {
            case 0: {
                String value = (String) this.value;
                MediaType source = null;
                // Parsed again on every call. A null value, or an IllegalArgumentException from
                // MediaType.parse, yields a null content type.
                if (value != null) {
                    try {
                        source = MediaType.parse(value == null ? null : value);
                    } catch (IllegalArgumentException ignored) {
                    }
                }
                return source;
            }
            default: {
                // For kind 1 this is the MediaType given to the constructor, which may be null.
                return ((MediaType) value);
            }
        }
    }

    @Override
    public final BufferedSource source() {
        switch (kind) {
            case 0: {
                // The cast holds for kind 0 because that constructor only takes a
                // RealBufferedSource.
                return ((RealBufferedSource) source);
            }
            default: {
                return source;
            }
        }
    }

    public ResponseBodyHolder(MediaType mediaType, long length, BufferedSource source) {
        super();
        kind = 1;
        this.value = mediaType;
        this.length = length;
        this.source = source;
    }

}
