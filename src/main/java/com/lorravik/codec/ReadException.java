package com.lorravik.codec;

import java.io.IOException;

/**
 * Thrown by CodedReader when the data does not follow the wire format.
 */
public class ReadException extends IOException {

    public ReadException(String message) {
        super(message);
    }

    static ReadException negativeSize() {
        return new ReadException("A field reported a negative size.");
    }

    static ReadException truncatedMessage() {
        return new ReadException("The input ended in the middle of a field.");
    }

    static ReadException malformedVarint() {
        return new ReadException("A varint was longer than ten bytes.");
    }

    static ReadException invalidTag() {
        return new ReadException("The message contained a zero tag.");
    }

    static ReadException invalidEndTag() {
        return new ReadException("The last tag read was not the expected end tag.");
    }

    static ReadException invalidWireType() {
        return new ReadException("The message contained an unknown wire type.");
    }
}
