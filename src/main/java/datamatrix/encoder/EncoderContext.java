/*
 * Holds the state of one Data Matrix encoding pass: the message as one char per ISO-8859-1 byte, a
 * read position, the output codewords, the requested next encoding and the current symbol size.
 */
package datamatrix.encoder;

import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

import java.nio.charset.Charset;

public final class EncoderContext {

    public final StringBuilder codewords;
    public final String encodedMessage;
    public int newEncoding;
    public int position;
    public SymbolShapeHint shapeHint;
    public int trailer;

    public ActivityStartTask symbolInfo;

    public EncoderContext(String messageBytes) {
        //From this point on Strings are not Unicode anymore!
        byte[] bytes = messageBytes.getBytes(Charset.forName("ISO-8859-1"));
        StringBuilder msg = new StringBuilder(bytes.length);
        for (byte b : bytes) {
            char c = (char) (b & 0xff);
            // String.getBytes replaces unmappable characters with '?', so a '?' whose source
            // character is not '?' means the input held an unencodable character.
            if (c == '?' && messageBytes.charAt(msg.length()) != '?') {
                throw new IllegalArgumentException("Message contains characters outside ISO-8859-1 encoding.");
            }
            msg.append(c);
        }
        this.encodedMessage = msg.toString();
        this.shapeHint = SymbolShapeHint.FORCE_NONE;
        this.codewords = new StringBuilder(messageBytes.length());
        // -1 means no new encoding has been set yet.
        this.newEncoding = -1;
    }

    public final char getCurrentChar()
    {
        return encodedMessage.charAt(position);
    }

    public final boolean hasMore()
    {
        return position < encodedMessage.length() - trailer;
    }

    public final void updateSymbolInfo(int len) {
        // Looked up again only when none is set or len exceeds its capacity; a smaller len keeps
        // the current one.
        if (symbolInfo == null || len > symbolInfo.dataCapacity) {
            symbolInfo = ActivityStartTask.lookup(len, shapeHint);
        }
    }

    public final void writeChar(char codeword)
    {
        codewords.append(codeword);
    }
}
