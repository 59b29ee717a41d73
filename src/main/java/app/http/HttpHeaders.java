/*
 * Static helpers that read response metadata: the Content-Length value, whether a response carries
 * a body, and the field names in Vary headers, plus aids for clamping integers and scanning to a
 * delimiter.
 */
package app.http;

import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

import okhttp3.Headers;
import okhttp3.Response;

import okio.ByteString;

public abstract class HttpHeaders {

    public static final int NONE = 0;

    static {
        ByteString.encodeUtf8("\"\\");
        ByteString.encodeUtf8("\t ,=");
    }

    public static long contentLength(final Response response) {
        final String header = response.headers().get("Content-Length");
        long length;
        if (header != null) {
            try {
                length = Long.parseLong(header);
            } catch (NumberFormatException ex) {
                // A non-numeric value such as "12a" gives -1, the same result as a missing header.
                length = -1L;
            }
        } else {
            length = -1L;
        }
        return length;
    }

    public static boolean hasBody(final Response response) {
        if (response.request().method().equals("HEAD")) {
            return false;
        }
        final int code = response.code();
        // A 1xx, 204 or 304 with no Content-Length counts as having a body only when chunked, so a
        // bare 204 returns false; a 200, or a 304 with a length, returns true.
        if (code >= 100 && code < 200 || code == 204 || code == 304) {
            if (contentLength(response) == -1L) {
                return "chunked".equalsIgnoreCase(response.header("Transfer-Encoding"));
            }
        }
        return true;
    }

    public static int parseBoundedInt(final int n, final String s) {
        try {
            // Parsing as long lets out-of-range values be clamped: "99999999999" gives
            // Integer.MAX_VALUE, "-5" gives 0, and "abc" gives the fallback n.
            final long parsed = Long.parseLong(s);
            if (parsed > 2147483647L) {
                return Integer.MAX_VALUE;
            }
            if (parsed < 0L) {
                return 0;
            }
            return (int) parsed;
        } catch (NumberFormatException ex) {
            return n;
        }
    }

    public static int skipUntil(final int n, final String s, final String s2) {
        int n2 = n;
        // Stops at the first character that appears in s2, or at s.length(); skipUntil(0, "a, b",
        // ",") returns 1.
        while (n2 < s.length() && s2.indexOf(s.charAt(n2)) == -1) {
            ++n2;
        }
        return n2;
    }

    public static Set varyFields(final Headers headers) {
        Set set = Collections.emptySet();
        for (int i = 0, count = headers.size(); i < count; ++i) {
            if ("Vary".equalsIgnoreCase(headers.name(i))) {
                final String value = headers.value(i);
                // The empty set cannot be added to, so a case-insensitive TreeSet is made on the
                // first Vary header; "Accept" and "accept" then count once.
                if (set.isEmpty()) {
                    set = new TreeSet(String.CASE_INSENSITIVE_ORDER);
                }
                final String[] split = value.split(",");
                for (int length = split.length, j = 0; j < length; ++j) {
                    set.add(split[j].trim());
                }
            }
        }
        return set;
    }
}
