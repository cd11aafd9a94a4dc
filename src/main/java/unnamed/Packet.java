package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import calrarel.CalraRel;

/**
 * Wire layout: a 0x02 marker byte, a 2-byte id, a 2-byte kind, a 4-byte entries length, then
 * entries, each a 2-byte type, a 4-byte length and its data. Numbers are big-endian, as
 * DataOutputStream writes them.
 */
public final class Packet
{
 /**
  * Keyed by the entry's type, so a later entry with the same key replaces the earlier one,
  * both in put and while reading.
  */
 private Hashtable entries = new Hashtable();
 private short kind;
 public short id;

 public j extra;

 static
 {
  CalraRel.classLoaded("Packet");
 }

 /**
  * Retrieves the number of entries in this Packet.
  * @return	the number of entries in this Packet.
  */
 public final int size()
 {
  return entries.size();
 }

 /**
  * Retrieves this Packet's ID.
  * @return	this Packet's ID.
  */
 public final short getId()
 {
  return id;
 }

 /**
  * Retrieves this Packet's kind.
  * @return	this Packet's kind.
  */
 public final short getKind()
 {
  return kind;
 }

 /**
  * Retrieves an entry from the Packet based on the entry's ID.
  * @param id	the ID of the entry to retrieve.
  * @return	entry with the specified id.
  */
 public final y get(short id)
 {
  return (y) entries.get(new Short(id));
 }

 /**
  * Adds a new entry for the Packet.
  * @param entry	the Entry that will be added.
  */
 public final void put(y entry)
 {
  entries.put(new Short(entry.type()), entry);
 }

 /**
  * Sets the kind for the Packet.
  * @param kind	the packet's kind.
  */
 public final void setKind(short kind)
 {
  this.kind = kind;
 }

 /**
  * Class constructor for the Packet object.
  * @param id	the packet's id.
  */
 public Packet(short id)
 {
  this.id = id;
 }

 /**
  * Class constructor for the Packet object.
  */
 public Packet() { }

 /**
  * Gets an integer that has the specified key.
  * @param key	the integer's key.
  * @return	the integer with the specified key, or null if there is none.
  */
 public final Integer getInteger(short key)
 {
  y entry = get(key);

  if(entry == null)
  {
   return null;
  }

  return entry.intValue();
 }

 /**
  * Gets a short that has the specified key.
  * @param key	the short's key.
  * @return	the short with the specified key, or null if there is none.
  */
 public final Short getShort(short key)
 {
  y entry = get(key);

  if(entry == null)
  {
   return null;
  }

  return entry.shortValue();
 }

 /**
  * Gets a byte[] that has the specified key.
  * @param key	the byte[]'s key.
  * @return	the byte[] with the specified key, or null if there is none.
  */
 public final byte[] getBytes(short key)
 {
  y entry = get(key);

  if(entry == null)
  {
   return null;
  }

  return entry.data();
 }

 /**
  * Gets a long that has the specified key.
  * @param key	the long's key.
  * @return	the long with the specified key, or null if there is none.
  */
 public final Long getLong(short key)
 {
  y entry = get(key);

  if(entry == null)
  {
   return null;
  }

  return entry.longValue();
 }

 /**
  * Gets a string that has the specified key.
  * @param key	the string's key.
  * @return	the string with the specified key, or null if there is none.
  */
 public final String getString(short key)
 {
  y entry = get(key);

  if(entry == null)
  {
   return null;
  }

  return entry.stringValue();
 }

 /**
  * Gets a byte that has the specified key.
  * @param key	the byte's key.
  * @return	the byte with the specified key, or null if there is none.
  */
 public final Byte getByte(short key)
 {
  y entry = get(key);

  if(entry == null)
  {
   return null;
  }

  return entry.byteValue();
 }

 /**
  * Parses a Packet[] (Packet array) from an array of bytes.
  * @param bytes		the array to parse Packets from.
  * @return		an array of Packets contained in the byte array, or null if there are none.
  * @throws IOException	when an I/O problem occurs.
  */
 public static Packet[] parse(byte[] bytes) throws IOException
 {
  // Packets are read back to back until no bytes remain. A truncated last packet makes read throw,
  // and the earlier packets are lost. An empty array returns null rather than an empty array.
  ByteArrayInputStream byteArrayInputStream =
   new ByteArrayInputStream(bytes);
  Vector packetVector = new Vector();
  Packet packet;

  // Parse all of the packets in the byte array
  while(byteArrayInputStream.available() > 0)
  {
   packet = new Packet();
   packet.read(byteArrayInputStream);
   packetVector.addElement(packet);
  }

  // Convert the vector into an array
  int vectorSize = packetVector.size();
  Packet[] packets;

  if(vectorSize != 0)
  {
   packets = new Packet[vectorSize];
   packetVector.copyInto(packets);

   return packets;
  }

  return null;
 }

 /**
  * Converts the Packet to an array of bytes.
  * @return			a byte array of the Packet's contents.
  * @throws IOException		when an I/O problem occurs.
  */
 public final byte[] toBytes() throws IOException
 {
  // 9 is the header size, 1 + 2 + 2 + 4. One entry with 10 data bytes gives computeLength 16 and a
  // buffer of 25.
  ByteArrayOutputStream baos = new ByteArrayOutputStream(computeLength() + 9);
  DataOutputStream dos = new DataOutputStream(baos);

  // Write packet header byte
  dos.write(0x02);
  // Write packet id
  dos.writeShort(id);
  // write packet kind
  dos.writeShort(kind);
  // write total length of the entries
  dos.writeInt(computeLength());

  // Hashtable order is not insertion order, so entries may be written in any order; read does not
  // depend on it.
  Enumeration entryEnum = entries.elements();
  y entry;
  byte[] entryBytes;

  // write all entries
  while(entryEnum.hasMoreElements())
  {
   entry = (y) entryEnum.nextElement();
   // entry type
   dos.writeShort(entry.type());
   // entry length
   dos.writeInt(entry.length());

   // entry data
   entryBytes = entry.data();
   // read trusts the length written from length(), so it must equal data().length.
   dos.write(entryBytes,0 ,entryBytes.length);
  }

  return baos.toByteArray();
 }

 /**
  * Computes the total length of all entries, each including its 6-byte header.
  * @return	the length in bytes of the Packet's entries.
  */
 private int computeLength()
 {
  int length = 0;
  Enumeration entryEnum = entries.elements();

  while(entryEnum.hasMoreElements())
  {
   // 6 is each entry's header size: 2 bytes of type plus 4 of length.
   length += ((y) entryEnum.nextElement()).length() + 6;
  }

  return length;
 }

 /**
  * Reads a Packet from an InputStream.
  * @param source	the InputStream to read Packet data from.
  * @throws IOException	when an I/O problem occurs.
  */
 public final void read(InputStream source) throws IOException
 {
  DataInputStream dais = new DataInputStream(source);

  if(dais.readByte() == 0x02)
  {
   // Get the packet's id
   id = dais.readShort();
   // Get the packet's kind
   kind = dais.readShort();
   // Get entries
   entries = new Hashtable();

   int length = dais.readInt();

   short entryType;
   byte[] entryData;
   int entryLength;

   while(length > 0)
   {
    entryType = dais.readShort();
    entryLength = dais.readInt();

    // Checked before anything is allocated. With 20 bytes left, an entryLength of 15 is rejected
    // because only 14 fit after the 6-byte header. A remainder of 1 to 5 always fails this check.
    if(entryLength < 0 || entryLength > length - 6)
    {
     throw new IOException("Invalid entry length:" + entryLength);
    }

    length -= entryLength + 6;
    entryData = readEntryData(dais, entryLength);

    put(new y(entryType, entryData));
   }
  }
  else
  {
   // Thrown when the first byte is not 0x02; that byte has already been consumed from the stream.
   throw new IOException("Invalid packet id:" + 0x02);
  }
 }

 /**
  * Reads entry data in chunks so that memory grows only with the data received.
  * @param in		the stream to read from.
  * @param entryLength	the number of bytes to read.
  * @return		the bytes read.
  * @throws IOException	when an I/O problem occurs.
  */
 private static byte[] readEntryData(DataInputStream in, int entryLength) throws IOException
 {
  // The buffer never exceeds 4096 bytes. A declared length of 1,000,000 is read in 245 chunks, and
  // an early end of stream throws EOFException before that much memory is used. A length of 0
  // skips the loop and returns an empty array.
  byte[] chunk = new byte[Math.min(entryLength, 4096)];
  ByteArrayOutputStream out = new ByteArrayOutputStream(chunk.length);
  int remaining = entryLength;

  while(remaining > 0)
  {
   int count = Math.min(remaining, chunk.length);
   in.readFully(chunk, 0, count);
   out.write(chunk, 0, count);
   remaining -= count;
  }

  return out.toByteArray();
 }

 public static void staticClinitSuperClone()
 {
  CalraRel.classLoaded("Packet");
 }

 public static void staticSuperCleaningRoutine() {}
}
