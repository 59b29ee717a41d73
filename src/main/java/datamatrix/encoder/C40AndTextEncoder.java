package datamatrix.encoder;

import theme.dialog.FocusChangeListener;

/**
 * Mode 0 encodes the Text character set, any other mode the X12 character set.
 */
public final class C40AndTextEncoder extends FocusChangeListener {

    public final int mode;

    public C40AndTextEncoder(int mode)
    {
        super(12);
        this.mode = mode;
    }

    @Override
    public void encode(EncoderContext context) {
        switch (this.mode) {
        case 1:
        {
            StringBuilder buffer = new StringBuilder();
            while (context.hasMore()) {
                char c = context.getCurrentChar();
                context.position++;

                encodeChar(c, buffer);

                if (buffer.length() % 3 == 0) {
                    FocusChangeListener.writeNextTriplet(context, buffer);
                    int newMode = context.position;
                    int next = HighLevelEncoder.lookAheadTest(context.encodedMessage, newMode, 
                        3
                    );
                    if (next != 3) {
                        context.newEncoding = next;
                        break;
                    }
                }
            }
            this.handleEndOfData(context, buffer);
            return;
        }
        default:
            super.encode(context);
            return;
        }
    }

    @Override
    public void handleEndOfData(EncoderContext context, StringBuilder buffer) {
        switch (this.mode) {
        case 1:
        {
            StringBuilder codewords = context.codewords;
            context.updateSymbolInfo(codewords.length());
            int available = context.symbolInfo.dataCapacity - codewords.length();
            int count = buffer.length();
            if (count == 2) {
                context.writeChar('\u00fe');
                context.position -= 2;
                context.newEncoding = 0;
            } else if (count == 1) {
                context.position--;
                if (available > 1) {
                    context.writeChar('\u00fe');
                }
                context.newEncoding = 0;
            }
            return;
        }
        default:
            super.handleEndOfData(context, buffer);
            return;
        }
    }

    /**
     * Encodes a single character in the Text or X12 character set.
     *
     * @param c the character to encode
     * @param sb the {@code StringBuilder} that receives the encoded values
     * @return the number of values that have been appended
     */
    @Override
    public final int encodeChar(char c, StringBuilder sb) {
        switch (this.mode) {
        case 0:
        {
            int size = 1;
            if (c == ' ') {
                sb.append('\u0003');
            } else if (c >= '0' && c <= '9') {
                sb.append((char) (c - 44));
            } else if (c >= 'a' && c <= 'z') {
                sb.append((char) (c - 83));
            } else {
                if (c >= '\0' && c <= '\u001f') {
                    sb.append('\0');
                    sb.append(c);
                } else if (c >= '!' && c <= '/') {
                    sb.append('\u0001');
                    sb.append((char) (c - 33));
                } else if (c >= ':' && c <= '@') {
                    sb.append('\u0001');
                    sb.append((char) (c - 43));
                } else if (c >= '[' && c <= '_') {
                    sb.append('\u0001');
                    sb.append((char) (c - 69));
                } else if (c == '`') {
                    sb.append('\u0002');
                    sb.append((char) (c - 96));
                } else if (c >= 'A' && c <= 'Z') {
                    sb.append('\u0002');
                    sb.append((char) (c - 64));
                } else {
                    if (c < '{' || c > '\u007f') {
                        if (c < '\u0080') {
                            HighLevelEncoder.illegalCharacter(c);
                            throw null;
                        }
                        // upper shift, then the character minus 128
                        sb.append("\u0001\u001e");
                        return encodeChar((char) (c - 128), sb) + 2;
                    }
                    sb.append('\u0002');
                    sb.append((char) (c - 96));
                }
                size = 2;
            }
            return size;
        }
        default:
            if (c == '\r') {
                sb.append('\0');
            } else if (c == '*') {
                sb.append('\u0001');
            } else if (c == '>') {
                sb.append('\u0002');
            } else if (c == ' ') {
                sb.append('\u0003');
            } else if (c >= '0' && c <= '9') {
                sb.append((char) (c - 44));
            } else {
                if (c < 'A' || c > 'Z') {
                    HighLevelEncoder.illegalCharacter(c);
                    throw null;
                }
                sb.append((char) (c - 51));
            }
            return 1;
        }
    }

    @Override
    public final int getTripletSize() {
        switch (this.mode) {
        case 0:
        {
            return 2;
        }
        default:
            return 3;
        }
    }
}
