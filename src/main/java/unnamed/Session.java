package unnamed;

import java.util.Hashtable;

/**
 * Game session of the logged-in player.
 */
public final class Session {
	public String playerName = "";
	// Logged in to the server
	public boolean ready;
	// Energy (auto play stops when it runs out), state (4: busy), the spawn point on the next map
	// (-1: not chosen), and the gold: a dish costing no more than that can be bought
	public int progress;
	public int mode;
	public int spawnIndex = -1;
	public int maxCost;
	// The player's id, the id of the system message in the map list, and the panel opened on
	// leaving a plot
	public int itemId;
	public int systemMessageId = -1;
	public ItemStore screenData = new ItemStore();
	// The page last requested, for refreshing
	public Mailbox mailbox = new Mailbox();

	/**
	 * Returns the shared GameRoot.session, so changes made through it show wherever that field is
	 * read.
	 */
	public static Session current() {
		return GameRoot.session;
	}

	// LevelMenu, ResultScreen: stats (Tile), bonus groups (TileGroup), single bonuses (Tile), and held items by id
	public ObjectList stats = new ObjectList();
	public ObjectList groups = new ObjectList();
	public ObjectList extras = new ObjectList();
	/**
	 * A Hashtable, so neither keys nor values can be null.
	 */
	public Hashtable items = new Hashtable();
}
