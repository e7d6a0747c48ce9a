package unnamed;

import java.util.Hashtable;

/**
 * Images by id: the first request asks the server once (id + base), keeps the image, and returns an
 * RemoteImage whose sprite is null until the image arrives. Tables key images by the full id, so one
 * table can serve several bases.
 */
public final class ImageLoader {
	public static Hashtable itemTable = new Hashtable();
	public static Hashtable altItemTable = new Hashtable();
	// Images of SpriteTable (base 10000) and of PlatformSprite (base 4500)
	public static Hashtable spriteSet = new Hashtable();
	public static Hashtable table = new Hashtable();
	// Material dishes (MaterialDish, base 8000)
	public static Hashtable cache = new Hashtable();
	// Unit images (ItemMenuScreen)
	public static Hashtable imageSet = new Hashtable();
	// Images still awaited, by full id
	private static Hashtable pending = new Hashtable();

	static {
		Static.regClass(134);
	}

	// The key is the full id (id + base): one table can hold images of several bases
	public static RemoteImage load(short id, Hashtable table, short base) {
		// The sum is an int, so no short overflow: base 23000 plus id 20000 gives key 43000. Id 5
		// of base 10000 has key 10005.
		Integer key = new Integer(base + id);
		RemoteImage image = (RemoteImage) table.get(key);
		if (image == null) {
			// Already requested through another table: share the pending image
			image = (RemoteImage) pending.get(key);
			if (image == null) {
				image = new RemoteImage();
				pending.put(key, image);
				// Sent once per full id while it is pending.
				GameCore.get().requestImage(base + id);
			}
			// Stored in this table even when shared, so the next call here returns at once.
			table.put(key, image);
		}
		return image;
	}

	// Other names for load
	public static RemoteImage find(short id, Hashtable table, short base) { return load(id, table, base); }
	public static RemoteImage get(short id, Hashtable table, short base) { return load(id, table, base); }

	// An image bundled in the jar, by path
	public static SpriteImage load(String path) {
		return SpriteImage.loadImage(path);
	}

	/**
	 * An image arrived: decoding goes on TaskQueueRunner's secondary queue, counted in Progress.
	 */
	public static void receive(int fullId, byte[] png) {
		// An image that is no longer pending is dropped: already received, or its request made
		// before clears.
		RemoteImage image = (RemoteImage) pending.remove(new Integer(fullId));
		if (image != null) {
			// The count restarts when the queue is empty, so Progress counts only the current
			// batch.
			if (TaskQueueRunner.secondaryQueue.size() == 0) Progress.total = 0;
			Progress.total++;
			TaskQueueRunner.secondaryQueue.add(new Task(image, null, png));
		}
	}

	public static void clears() {
		itemTable = new Hashtable();
		altItemTable = new Hashtable();
		spriteSet = new Hashtable();
		table = new Hashtable();
		cache = new Hashtable();
		imageSet = new Hashtable();
		// Clearing pending means images requested earlier are dropped when they arrive.
		pending = new Hashtable();
	}
}
