package unnamed;

public final class RecordHolder {
	public ObjectList header = new ObjectList((byte) 0);
  
  public short count;
  public byte[] keyData;
  public String title;
  public byte[] valueData;
  public byte flags;
  public static EntryTable cache;

  static {
    // The class is registered before the cache is created.
    Static.regClass(128);
    cinitclone();
  }

  public static void cinitclone() {
    cache = new EntryTable();
  }

  public static void clears() {
    // The cache stays null until cinitclone creates it again.
    cache = null;
  }
}
