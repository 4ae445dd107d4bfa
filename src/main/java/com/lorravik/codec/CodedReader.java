package com.lorravik.codec;

/**
 * Reads the protobuf wire format from a byte array. bufferPos only moves forward, and no read goes
 * past bufferEnd.
 */
public final class CodedReader {
    private final byte[] buffer;
    private int bufferPos;
    private int bufferEnd;
    /**
     * Nothing in this class changes sizeLimit, so bufferEnd is the bound that normally trips.
     */
    private int sizeLimit = Integer.MAX_VALUE;
    private int lastTag;

    private CodedReader(byte[] buffer, int size) {
        this.buffer = buffer;
        this.bufferEnd = size;
        this.bufferPos = 0;
    }

    public static CodedReader newInstance(byte[] buffer, int size) {
        return new CodedReader(buffer, size);
    }

    private byte[] readRawBytes(int size) {
        try {
            if (size < 0) {
                throw ReadException.negativeSize();
            }
            // Crossing sizeLimit moves the position to the limit before the truncation error.
            if (this.bufferPos + size > this.sizeLimit) {
                skipRawBytes(this.sizeLimit - this.bufferPos);
                throw ReadException.truncatedMessage();
            }
            // Comparing against the remaining count still rejects a huge size whose sum with
            // bufferPos overflowed past the check above.
            if (size > this.bufferEnd - this.bufferPos) {
                throw ReadException.truncatedMessage();
            }
            byte[] ret = new byte[size];
            System.arraycopy(buffer, bufferPos, ret, 0, size);
            bufferPos += size;
            return ret;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private void skipRawBytes(int size) throws ReadException {
        if (size < 0) {
            throw ReadException.negativeSize();
        }
        if (bufferPos + size > sizeLimit) {
            skipRawBytes(sizeLimit - bufferPos);
            throw ReadException.truncatedMessage();
        }
        if (size > bufferEnd - bufferPos) {
            throw ReadException.truncatedMessage();
        } else {
            bufferPos += size;
        }
    }

    /**
     * Little-endian base-128: 7 bits per byte, and a set high bit means more bytes follow. For
     * example, 0xAC 0x02 gives 0x2C | 2 << 7 = 300.
     */
    private int readRawVarint32() {
        try {
            byte b = readRawByte();
            if (b >= 0) {
                return b;
            }
            int result = b & 0x7f;
            if ((b = readRawByte()) >= 0) {
                return result | b << 7;
            }

            result |= (b & 0x7f) << 7;
            if ((b = readRawByte()) >= 0) {
                return result | b << 14;
            }

            result |= (b & 0x7f) << 14;
            if ((b = readRawByte()) >= 0) {
                return result | b << 21;
            }

            result |= (b & 0x7f) << 21;
            // The fifth byte supplies the top 4 bits. If it still has a continuation bit, up to
            // five more bytes are discarded, so a 10-byte negative 64-bit value decodes to its low
            // 32 bits.
            result |= (b = readRawByte()) << 28;
            if (b < 0) {
                for (int i = 0; i < 5; i++) {
                    if (readRawByte() >= 0) {
                        return result;
                    }
                }
                throw ReadException.malformedVarint();
            }
            return result;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private byte readRawByte() throws ReadException {
        if (bufferPos == bufferEnd) {
            throw ReadException.truncatedMessage();
        } else {
            return buffer[bufferPos++];
        }
    }

    /**
     * End of data returns 0 and records it, so checkLastTagWas(0) passes after a full read. A zero
     * tag inside the data is invalid.
     */
    public final int readTag() {
        try {
            if (bufferPos == bufferEnd) {
                lastTag = 0;
                return 0;
            }
            lastTag = readRawVarint32();
            if (lastTag == 0)
            {
                throw ReadException.invalidTag();
            }
            return lastTag;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public final void checkLastTagWas(int value) {
        try {
            if (lastTag != value) {
                throw ReadException.invalidEndTag();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Reads at most ten bytes (shifts 0 to 63). A tenth byte with the continuation bit set throws.
     */
    public final long readRawVarint64() {
        try {
            long result = 0L;
            for (int shift = 0; shift < 64; shift += 7) {
                byte b = readRawByte();
                result |= (long) (b & 0x7F) << shift;
                if ((b & 0x80) == 0) {
                    return result;
                }
            }
            throw ReadException.malformedVarint();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns false only for an end-group tag, which stops the enclosing group loop.
     */
    public final boolean skipField(int tag) {
        try {
            switch (WireFormat.getTagWireType(tag)) {
                case 0:
                    readRawVarint32();
                    return true;
                case 1:
                    readRawByte();
                    readRawByte();
                    readRawByte();
                    readRawByte();
                    readRawByte();
                    readRawByte();
                    readRawByte();
                    readRawByte();
                    return true;
                case 2:
                    skipRawBytes(readRawVarint32());
                    return true;
                // Skips nested fields up to end-group, then requires the end-group tag for this
                // field number. Running out of data leaves lastTag at 0, which fails that check.
                case 3:
                    int endField;
                    do {
                        endField = readTag();
                        if (endField == 0) {
                            break;
                        }
                    } while (skipField(endField));
                    int ewtag = WireFormat.getTagFieldNumber(tag);
                    checkLastTagWas(WireFormat.makeTag(ewtag, 4));
                    return true;
                case 4:
                    return false;
                case 5:
                    readRawByte();
                    readRawByte();
                    readRawByte();
                    readRawByte();
                    return true;
                default:
                    throw ReadException.invalidWireType();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public final int readInt32() {
        return readRawVarint32();
    }

    public final String readString() {
        try {
            String ret;
            int size = readRawVarint32();
            // Zero or short lengths fall through to readRawBytes. That gives an empty string for 0
            // and throws on a negative or truncated length.
            if (size <= bufferEnd - bufferPos && size > 0) {
                ret = new String(buffer, bufferPos, size, "UTF-8");
                bufferPos += size;
            } else {
                ret = new String(readRawBytes(size), "UTF-8");
            }
            return ret;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * A zero length returns the shared EMPTY_BYTES, so callers must not write into it.
     */
    public final byte[] readBytes() {
        int toCopy = 0;
        byte[] ret;
        int size = readRawVarint32();
        if (size <= bufferEnd - bufferPos && size > 0) {
            ret = new byte[size];
            System.arraycopy(buffer, bufferPos, ret, 0, size);
            bufferPos += size;
        } else {
            if (size == 0) {
                toCopy = 1;
            }
            if (toCopy != 0) {
                ret = WireFormat.EMPTY_BYTES;
            } else {
                ret = readRawBytes(size);
            }
        }
        return ret;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    
}
