/*
 * Holds a title, key and value bytes, a count, flags and a header list, plus a class-wide
 * Hashtable cache that cinitclone creates and clears sets to null.
 */
package unnamed;

import java.util.Hashtable;

public final class RecordHolder {
	public ObjectList header = new ObjectList((byte) 0);
  
  public short count;
  public byte[] keyData;
  public String title;
  public byte[] valueData;
  public byte flags;
  public static Hashtable cache;

  static {
    Static.regClass(128);
    cinitclone();
  }

  public static void cinitclone() {
    cache = new Hashtable();
  }

  public static void clears() {
    cache = null;
  }
}
