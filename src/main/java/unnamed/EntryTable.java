package unnamed;

import java.util.Hashtable;

/**
 * The name the caches and the held items use for Hashtable: entries by string key.
 */
public final class EntryTable extends Hashtable {
	// Another name for get
	public final Object find(Object key) {
		return get(key);
	}
}
