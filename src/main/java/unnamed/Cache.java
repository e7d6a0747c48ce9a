/*
 * Keeps a static table of CacheEntry objects keyed by the decimal string of an integer id, and
 * loads a version-tagged data blob. getEntry creates a missing entry and asks GameCore to refresh
 * that id, stamps the entry with the current time in seconds, and asks again every 200 lookups
 * while its data stays null. prune drops entries not looked up for more than 240 seconds. After
 * clears, cinitclone must run again before getEntry is used.
 */
package unnamed;

import java.io.DataInputStream;
import java.util.Enumeration;
import java.util.Hashtable;

public final class Cache {
	public static Hashtable store;

	static {
		Static.regClass(41);
		cinitclone();
	}

	public static void cinitclone() {
		store = new Hashtable();
	}

	public static void load(DataInputStream input) {
		try {
			// The version is recorded only after the whole body has been read and handed to
			// SpriteTable; a body cut short leaves it unrecorded.
			short version = input.readShort();
			// A length of zero or less leaves data null, and null is what SpriteTable.load
			// receives.
			int length = input.readInt();
			byte data[] = null;
			try {
				if (length > 0) {
					data = new byte[length];
					input.readFully(data);
				}
				SpriteTable.load(data);
				GameCore.dataVersion = version;
				VersionStore.register(version, "VerdataCharPart");
			} catch (Exception e) {}
		} catch (Exception e1) {
		} finally {
			// The stream is closed whether reading succeeded or not, and every exception is
			// swallowed.
			try { input.close(); } catch (Exception e2) {}
		}
	}

	public static CacheEntry getEntry(int i) {
		CacheEntry entry = (CacheEntry) store.get(String.valueOf(i));
		if (entry == null) {
			entry = new CacheEntry();
			store.put(String.valueOf(i), entry);
			GameCore.getInstance().refresh((short) i);
		}
		// Stored in whole seconds, so a GameState.time of 245700 gives 245.
		entry.timestamp = GameState.time / 1000L;
		if (entry.data == null) {
			entry.count++;
			// The counter restarts at zero after each refresh, so an entry whose data never
			// arrives is requested again on every 200th lookup.
			if (entry.count >= 200) {
				GameCore.getInstance().refresh((short) i);
				entry.count = 0;
			}
		}
		return entry;
	}

	public static void prune(Hashtable table) {
		ObjectList expired = new ObjectList();
		for (Enumeration enumeration = table.keys(); enumeration.hasMoreElements();) {
			String s = (String) enumeration.nextElement();
			CacheEntry entry = (CacheEntry) table.get(s);
			// At time 500000 the age is taken against 500, so a stamp of 259 (age 241) is removed
			// and a stamp of 260 (age 240) stays.
			if (GameState.time / 1000L - entry.timestamp > 240L) expired.add(s);
		}

		// Keys are gathered first and removed in a second pass, so the table is not changed while
		// its keys are being enumerated.
		for (int i = 0; i < expired.size(); i++)
			table.remove(expired.getItem(i));

	}

	public static void clears() {
		store = null;
	}
}
