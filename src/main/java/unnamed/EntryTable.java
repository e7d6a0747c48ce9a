package unnamed;

import java.util.Hashtable;

/**
 * The name the caches use for Hashtable: entries by string key.
 */
public final class EntryTable extends Hashtable {
}
