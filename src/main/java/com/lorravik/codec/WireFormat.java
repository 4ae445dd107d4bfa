package com.lorravik.codec;

/**
 * A tag is the field number shifted left by three bits, with the wire type in the low three bits.
 */
public final class WireFormat {

    public static final byte[] EMPTY_BYTES = new byte[0];

    static final int WIRETYPE_VARINT = 0;
    static final int WIRETYPE_LENGTH_DELIMITED = 2;

    static int getTagWireType(int tag) {
        return tag & 7;
    }

    public static int getTagFieldNumber(int tag) {
        return tag >>> 3;
    }

    static int makeTag(int fieldNumber, int wireType) {
        return fieldNumber << 3 | wireType;
    }

    /**
     * Skips the field of the given tag; false means the tag ended a group.
     */
    public static boolean skipField(CodedReader reader, int tag) {
        return reader.skipField(tag);
    }
}
