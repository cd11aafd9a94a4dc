package unnamed;

import java.io.UnsupportedEncodingException;

import calrarel.CalraRel;

/**
 * An entry of a Packet: its type and its data. The typed getters read the data as
 * DataOutputStream writes numbers (big-endian), strings as UTF-8, and give null where the data is
 * too short for the type.
 */
public final class y
{
 private final short type;
 private final byte[] data;

 static
 {
  CalraRel.classLoaded("y");
 }

 public y(short type, byte[] data)
 {
  this.type = type;
  this.data = data;
 }

 public final short type()
 {
  return type;
 }

 public final int length()
 {
  return data.length;
 }

 public final byte[] data()
 {
  return data;
 }

 /**
  * Reads a big-endian number from the first size bytes of the data.
  */
 private long number(int size)
 {
  long value = 0;

  for(int n = 0; n < size; n ++)
  {
   value = (value << 8) | (data[n] & 0xff);
  }

  return value;
 }

 public final Byte byteValue()
 {
  return data.length < 1 ? null : new Byte(data[0]);
 }

 public final Short shortValue()
 {
  return data.length < 2 ? null : new Short((short) number(2));
 }

 public final Integer intValue()
 {
  return data.length < 4 ? null : new Integer((int) number(4));
 }

 public final Long longValue()
 {
  return data.length < 8 ? null : new Long(number(8));
 }

 public final String stringValue()
 {
  try
  {
   return new String(data, "UTF-8");
  }
  catch(UnsupportedEncodingException error)
  {
   return null;
  }
 }

 public static void staticClinitSuperClone()
 {
  CalraRel.classLoaded("y");
 }

 public static void staticSuperCleaningRoutine() {}
}
