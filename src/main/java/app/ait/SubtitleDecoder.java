/*
 * Decodes a metadata buffer in one of two layouts, chosen by the type given to the constructor.
 * Type 0 parses a bit-packed table into AitInfo entries, each pairing a control code with a base
 * URL and a path joined together. It returns null when the first byte doesn't match or no entry is
 * complete. Any other type reads one EventMessage through readEntry. Both paths need an
 * array-backed ByteBuffer.
 */
package app.ait;

import bits.BitReader;

import bytes.ByteReader;

import charset.Charsets;

import com.google.android.exoplayer2.metadata.SimpleMetadataDecoder;

import event.EventMessage;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

import metadata.Metadata;
import metadata.MetadataEntry;
import metadata.MetadataInput;

public final class SubtitleDecoder extends SimpleMetadataDecoder {
    /**
     * Selects the layout that decode parses: 0 for the bit-packed table, and any other value for a
     * single EventMessage.
     */
    public final int type;

    public SubtitleDecoder(int type) {
        this.type = type;
    }

    /**
     * Reads a label string, a value string and two longs, then copies every byte from the reader's
     * position up to its limit as the message data; an empty remainder gives an empty array.
     */
    public static EventMessage readEntry(ByteReader reader) {
        String label = reader.readString();
        // Calling getClass() on a null string throws NullPointerException, so a missing label or
        // value fails at once.
        label.getClass();
        String value = reader.readString();
        value.getClass();
        long first = reader.readLong();
        long second = reader.readLong();
        byte[] data = reader.data;
        int position = reader.position;
        return new EventMessage(label, value, first, second, Arrays.copyOfRange(data, position, reader.limit));
    }

    public final Metadata decode(MetadataInput input, ByteBuffer byteBuffer) {
        switch (this.type) {
            case 0:
                // Any first byte other than 116 stops parsing; get() also moves the buffer's
                // position forward by one.
                if (byteBuffer.get() != 116) {
                    return null;
                }
                // ByteBuffer.array() throws for a buffer that has no accessible backing array.
                BitReader reader = new BitReader(byteBuffer.limit(), byteBuffer.array());
                reader.skipBits(12);
                // tableEnd is a byte position: the 12-bit length plus the position after it, minus
                // 4. For example, a length of 100 read at position 3 gives 99.
                int tableEnd = reader.readBits(12) + reader.getBytePosition() - 4;
                reader.skipBits(44);
                // Reads a 12-bit byte count and skips that many bytes, which passes over a block
                // of any size.
                reader.skipBytes(reader.readBits(12));
                reader.skipBits(16);
                ArrayList arrayList = new ArrayList();
                // Each entry holds a control code followed by its descriptors
                while (reader.getBytePosition() < tableEnd) {
                    reader.skipBits(48);
                    int controlCode = reader.readBits(8);
                    reader.skipBits(4);
                    // entryEnd is the 12-bit length plus the current position. For example, a
                    // length of 20 at byte 30 gives 50.
                    int entryEnd = reader.readBits(12) + reader.getBytePosition();
                    // Both strings are reset for each entry, so values from one entry never carry
                    // over to the next.
                    String baseUrl = null;
                    String path = null;
                    while (reader.getBytePosition() < entryEnd) {
                        int tag = reader.readBits(8);
                        int length = reader.readBits(8);
                        int descriptorEnd = length + reader.getBytePosition();
                        if (tag == 2) {
                            int protocol = reader.readBits(16);
                            reader.skipBits(8);
                            // Only protocol 3 yields URLs; descriptors with other protocols are
                            // passed over by the jump to descriptorEnd.
                            if (protocol == 3) {
                                // Each pass reads a length-prefixed URL and skips its
                                // length-prefixed extensions; when several URLs appear, the last
                                // one read wins.
                                while (reader.getBytePosition() < descriptorEnd) {
                                    int urlLength = reader.readBits(8);
                                    byte[] urlBytes = new byte[urlLength];
                                    reader.readBytes(urlLength, urlBytes);
                                    baseUrl = new String(urlBytes, Charsets.DEFAULT);
                                    int extensionCount = reader.readBits(8);
                                    for (int index = 0; index < extensionCount; index++) {
                                        reader.skipBytes(reader.readBits(8));
                                    }
                                }
                            }
                        } else if (tag == 21) {
                            // The whole descriptor payload becomes the path, and a later
                            // descriptor of this kind in the same entry replaces it.
                            byte[] pathBytes = new byte[length];
                            reader.readBytes(length, pathBytes);
                            path = new String(pathBytes, Charsets.DEFAULT);
                        }
                        // setPosition takes a bit offset, hence the multiplication by 8; the jump
                        // skips unknown tags and any unread bytes.
                        reader.setPosition(descriptorEnd * 8);
                    }
                    // Realigns to entryEnd whatever the descriptors consumed.
                    reader.setPosition(entryEnd * 8);
                    // An entry lacking either string is dropped. For example, base "x/" and path
                    // "y" give the URL "x/y".
                    if (baseUrl != null && path != null) {
                        arrayList.add(new AitInfo(controlCode, baseUrl.concat(path)));
                    }
                }
                // A table with no complete entry yields null rather than an empty Metadata.
                if (arrayList.isEmpty()) {
                    return null;
                }
                return new Metadata(arrayList);
            default:
                return new Metadata(new MetadataEntry[] {readEntry(new ByteReader(byteBuffer.limit(), byteBuffer.array()))});
        }
    }
}
