package com.lorravik.codec;

import java.io.UnsupportedEncodingException;

/**
 * Writes the protobuf wire format into a fixed byte array; each field is written as its tag
 * followed by its value.
 */
public final class CodedWriter {
    private final byte[] buffer;
    private final int limit;
    private int position;

    private CodedWriter(byte[] buffer, int length) {
        this.buffer = buffer;
        this.limit = length;
    }

    public static CodedWriter newInstance(byte[] buffer, int length) {
        return new CodedWriter(buffer, length);
    }

    /**
     * Throws unless the writes filled the array exactly.
     */
    public void checkNoSpaceLeft() {
        if (limit - position != 0) {
            throw new IllegalStateException("Did not write as much data as expected.");
        }
    }

    public void writeInt32(int fieldNumber, int value) throws WriteException {
        writeRawVarint32(WireFormat.makeTag(fieldNumber, WireFormat.WIRETYPE_VARINT));
        // negative values are sign-extended to ten bytes, as the reader expects
        if (value >= 0) {
            writeRawVarint32(value);
        } else {
            writeRawVarint64(value);
        }
    }

    public void writeInt64(int fieldNumber, long value) throws WriteException {
        writeRawVarint32(WireFormat.makeTag(fieldNumber, WireFormat.WIRETYPE_VARINT));
        writeRawVarint64(value);
    }

    public void writeString(int fieldNumber, String value) throws WriteException {
        writeBytes(fieldNumber, utf8(value));
    }

    public void writeBytes(int fieldNumber, byte[] value) throws WriteException {
        writeRawVarint32(WireFormat.makeTag(fieldNumber, WireFormat.WIRETYPE_LENGTH_DELIMITED));
        writeRawVarint32(value.length);
        if (limit - position < value.length) {
            throw new WriteException(position, limit);
        }
        System.arraycopy(value, 0, buffer, position, value.length);
        position += value.length;
    }

    public static int computeInt32Size(int fieldNumber, int value) {
        return computeTagSize(fieldNumber) + (value >= 0 ? computeRawVarint32Size(value) : 10);
    }

    public static int computeInt64Size(int fieldNumber, long value) {
        return computeTagSize(fieldNumber) + computeRawVarint64Size(value);
    }

    public static int computeStringSize(int fieldNumber, String value) {
        return computeBytesSize(fieldNumber, utf8(value));
    }

    public static int computeBytesSize(int fieldNumber, byte[] value) {
        return computeTagSize(fieldNumber) + computeRawVarint32Size(value.length) + value.length;
    }

    private static int computeTagSize(int fieldNumber) {
        return computeRawVarint32Size(WireFormat.makeTag(fieldNumber, 0));
    }

    private static int computeRawVarint32Size(int value) {
        return computeRawVarint64Size(value & 0xFFFFFFFFL);
    }

    private static int computeRawVarint64Size(long value) {
        int size = 1;
        while ((value & ~0x7FL) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }

    private void writeRawVarint32(int value) throws WriteException {
        writeRawVarint64(value & 0xFFFFFFFFL);
    }

    private void writeRawVarint64(long value) throws WriteException {
        while (true) {
            if (position == limit) {
                throw new WriteException(position, limit);
            }
            if ((value & ~0x7FL) == 0) {
                buffer[position++] = (byte) value;
                return;
            }
            buffer[position++] = (byte) ((value & 0x7F) | 0x80);
            value >>>= 7;
        }
    }

    private static byte[] utf8(String value) {
        try {
            return value.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
