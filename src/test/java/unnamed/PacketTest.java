/*
 * Round-trips Packets through bytes. The packet helper builds one with the given id, kind 9 and
 * six entries of types 1 to 6. Entries 1 to 4 each hold one value as DataOutputStream encodes it,
 * entry 5 holds UTF-8 text and entry 6 raw bytes. Two packets are joined and parsed back, each
 * typed getter is checked, and three damaged byte arrays must make parse throw IOException.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;

public class PacketTest {

	private static final short BYTE = 1, SHORT = 2, INT = 3, LONG = 4, TEXT = 5, RAW = 6;

	private static Packet packet(short id) throws IOException {
		Packet packet = new Packet(id);
		packet.setKind((short) 9);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(-5);
		packet.put(new y(BYTE, bytes.toByteArray()));
		// reset empties the buffer so each entry's array holds only its own value, for example two
		// bytes for -300.
		bytes.reset();
		out.writeShort(-300);
		packet.put(new y(SHORT, bytes.toByteArray()));
		bytes.reset();
		out.writeInt(-70000);
		packet.put(new y(INT, bytes.toByteArray()));
		bytes.reset();
		// 1L << 40 encodes as eight big-endian bytes, 0 0 0 1 0 0 0 0, and y reads it back as the
		// same long.
		out.writeLong(1L << 40);
		packet.put(new y(LONG, bytes.toByteArray()));
		// é takes two bytes in UTF-8, so this entry is six bytes long while the string has five
		// characters.
		packet.put(new y(TEXT, "héllo".getBytes("UTF-8")));
		packet.put(new y(RAW, new byte[] {1, 2, 3}));
		return packet;
	}

	@Test
	public void packetsGoThroughBytesAndBackWithTypedEntries() throws IOException {
		byte[] first = packet((short) 7).toBytes();
		byte[] second = packet((short) 8).toBytes();
		// Joining two packets checks that parse finds where the first ends and returns both.
		byte[] both = Arrays.copyOf(first, first.length + second.length);
		System.arraycopy(second, 0, both, first.length, second.length);

		Packet[] parsed = Packet.parse(both);

		assertEquals(2, parsed.length);
		Packet packet = parsed[0];
		assertEquals(7, packet.getId());
		assertEquals(8, parsed[1].getId());
		assertEquals(9, packet.getKind());
		assertEquals(6, packet.size());
		assertEquals(Byte.valueOf((byte) -5), packet.getByte(BYTE));
		assertEquals(Short.valueOf((short) -300), packet.getShort(SHORT));
		assertEquals(Integer.valueOf(-70000), packet.getInteger(INT));
		assertEquals(Long.valueOf(1L << 40), packet.getLong(LONG));
		assertEquals("héllo", packet.getString(TEXT));
		assertArrayEquals(new byte[] {1, 2, 3}, packet.getBytes(RAW));
		// too short for the type, and no such entry
		assertNull(packet.getLong(INT));
		// The SHORT entry has 2 bytes, fewer than the 4 an Integer needs, so the getter gives
		// null; INT's 4 bytes fall short of a long's 8 the same way.
		assertNull(packet.getInteger(SHORT));
		assertNull(packet.getByte((short) 99));
	}

	@Test
	public void badPacketsThrowIOException() throws IOException {
		byte[] good = packet((short) 7).toBytes();
		byte[] wrongMarker = good.clone();
		wrongMarker[0] = 0x03;
		byte[] entryPastEnd = good.clone();
		// the first entry's length, after the 9-byte header and its 2-byte type
		entryPastEnd[11] = 0x7f;
		// Dropping the last byte cuts the final entry short of its declared length.
		byte[] truncated = Arrays.copyOf(good, good.length - 1);

		for (byte[] bad : new byte[][] {wrongMarker, entryPastEnd, truncated}) {
			try {
				Packet.parse(bad);
				fail("parsed " + Arrays.toString(bad));
			} catch (IOException expected) {
			}
		}
	}
}
