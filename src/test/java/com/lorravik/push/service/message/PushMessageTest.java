/*
 * Round-trip tests for the push message types. Each test writes fields with CodedWriter into an
 * array sized exactly by the matching compute*Size sums, then parses it with Message2.parseFrom or
 * the type's own parseFrom. It checks the fields and requires Message2.toByteArray to give the
 * same bytes back. The last test feeds in truncated or malformed data and expects ReadException.
 */
package com.lorravik.push.service.message;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.lorravik.codec.CodedWriter;
import com.lorravik.codec.Message2;
import com.lorravik.codec.ReadException;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Each message read from what CodedWriter wrote keeps every field, and writes the same bytes back. */
public class PushMessageTest {

	@Test
	public void pushIdMessageRoundTrip() throws Exception {
		// The buffer is sized exactly, so a byte too many or too few would show in the byte
		// comparison.
		byte[] data = new byte[CodedWriter.computeStringSize(1, "push-7")];
		CodedWriter.newInstance(data, data.length).writeString(1, "push-7");

		PushIdMessage message = (PushIdMessage) Message2.parseFrom(new PushIdMessage(), data);

		assertEquals("push-7", message.pushId);
		assertArrayEquals(data, Message2.toByteArray(message));
	}

	@Test
	public void pushTimeMessageRoundTrip() throws Exception {
		byte[] data = new byte[CodedWriter.computeInt64Size(1, 1700000000000L) + CodedWriter.computeInt64Size(2, 1700000360000L)];
		CodedWriter writer = CodedWriter.newInstance(data, data.length);
		writer.writeInt64(1, 1700000000000L);
		writer.writeInt64(2, 1700000360000L);

		PushTimeMessage message = PushTimeMessage.parseFrom(data);

		// Only startTime is checked by name; the byte comparison shows that field 2 survived too.
		assertEquals(1700000000000L, message.startTime);
		assertArrayEquals(data, Message2.toByteArray(message));
	}

	@Test
	public void pushPayloadMessageRoundTrip() throws Exception {
		byte[] data = payloadBytes();

		PushPayloadMessage message = PushPayloadMessage.parseFrom(data);

		assertEquals("alias-1", message.alias);
		// A non-ASCII string checks that its UTF-8 length is read and written correctly.
		assertEquals("你好", message.message);
		assertEquals(1, message.msgType);
		assertArrayEquals(new byte[] {1, 2, 3}, message.payload);
		assertEquals(1700000000000L, message.timestamp);
		assertArrayEquals(data, Message2.toByteArray(message));
	}

	@Test
	public void truncatedOrMalformedDataThrowsReadException() throws Exception {
		byte[] data = payloadBytes();
		// Dropping the last byte cuts the final varint of the int64 field 6.
		assertThrows(ReadException.class, () -> PushPayloadMessage.parseFrom(Arrays.copyOf(data, data.length - 1)));
		// field 1 with the unknown wire type 7
		assertThrows(ReadException.class, () -> PushTimeMessage.parseFrom(new byte[] {0x0f}));
		// a varint longer than ten bytes
		byte[] longVarint = new byte[12];
		Arrays.fill(longVarint, 1, 12, (byte) 0xff);
		// Tag byte 8 is field 1, wire type 0 (1 << 3 | 0), followed by eleven 0xff bytes, each
		// with its continuation bit set.
		longVarint[0] = 8;
		assertThrows(ReadException.class, () -> PushTimeMessage.parseFrom(longVarint));
	}

	private static byte[] payloadBytes() throws Exception {
		byte[] payload = {1, 2, 3};
		// Field 4 ("extra") is not asserted by name; only the byte comparison covers it.
		byte[] data = new byte[CodedWriter.computeStringSize(1, "alias-1") + CodedWriter.computeStringSize(2, "你好")
				+ CodedWriter.computeInt32Size(3, 1) + CodedWriter.computeStringSize(4, "extra")
				+ CodedWriter.computeBytesSize(5, payload) + CodedWriter.computeInt64Size(6, 1700000000000L)];
		CodedWriter writer = CodedWriter.newInstance(data, data.length);
		writer.writeString(1, "alias-1");
		writer.writeString(2, "你好");
		writer.writeInt32(3, 1);
		writer.writeString(4, "extra");
		writer.writeBytes(5, payload);
		writer.writeInt64(6, 1700000000000L);
		return data;
	}
}
