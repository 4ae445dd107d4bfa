package com.lorravik.codec;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;

/**
 * Base for messages. getSerializedSize and writeTo default to an empty encoding, so subclasses
 * that write data override both.
 */
public abstract class Message2 {

    public static final Message2 parseFrom(Message2 result, byte[] data) {
        return mergeFrom(result, data, data.length);
    }

    private static  Message2 mergeFrom(Message2 message, byte[] data, int size) {
        try {
            CodedReader reader = CodedReader.newInstance(data, size);
            message.readFrom(reader);
            // Requires that reading stopped at the end of data rather than on an end-group tag.
            reader.checkLastTagWas(0);
            return message;
        } catch (Exception e) {
            // the reader throws its checked exceptions undeclared
            if (e instanceof IOException && !(e instanceof ReadException)) {
                throw new RuntimeException("Reading from a byte array threw an IOException (should never happen).");
            }
            // ReadException and unchecked exceptions pass through unwrapped.
            throw sneakyThrow(e);
        }
    }

    public abstract Message2 readFrom(CodedReader codedReader);

    public volatile int cachedSize = -1;

    public int getSerializedSize() {
        return 0;
    }

    /**
     * The array is sized exactly from getSerializedSize, so writeTo must write that many bytes.
     */
    public final static byte[] toByteArray(Message2 message) {
        int i = message.getSerializedSize();
        message.cachedSize = i;
        byte[] result = new byte[i];
        int size = result.length;
        try {
            CodedWriter writer = CodedWriter.newInstance(result, size);
            message.writeTo(writer);
            writer.checkNoSpaceLeft();
            return result;
        } catch (IOException e) {
            throw new RuntimeException("Serializing to a byte array threw an IOException (should never happen).", e);
        }
    }

    public void writeTo(CodedWriter codedWriter) throws WriteException {
    }

    @Override
    public String toString() {
        // one "name: value" line per public field of the message
        StringBuilder sb = new StringBuilder();
        for (Field field : getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.getDeclaringClass() == Message2.class) {
                continue;
            }
            try {
                Object value = field.get(this);
                sb.append(field.getName()).append(": ")
                        .append(value instanceof byte[] ? Arrays.toString((byte[]) value) : value).append('\n');
            } catch (IllegalAccessException e) {
                sb.append(field.getName()).append(": ?\n");
            }
        }
        return sb.toString();
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
