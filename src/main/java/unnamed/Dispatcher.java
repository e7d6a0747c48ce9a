package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/**
 * Runs a queued job: target is what receives the downloaded data.
 */
public final class Dispatcher {
	public static void dispatch(Object target, Object data) {
		// Every job's data must be a byte array; anything else throws ClassCastException.
		byte[] bytes = (byte[]) data;
		if (target instanceof RemoteImage) {
			// An image by id: decode the PNG
			RemoteImage image = (RemoteImage) target;
			image.sprite = SpriteImage.fromBytes(bytes);
			image.load();
		} else if (target instanceof CacheEntry) {
			// Cache data: load the table first, then mark the entry as present
			Cache.load(new DataInputStream(new ByteArrayInputStream(bytes)));
			((CacheEntry) target).data = bytes;
		} else if (target == MapData.cache) {
			// MapData.cache is matched by identity, not by type, so only that one object gets map
			// data.
			SpriteAnimation.parseMap(bytes);
		}
	}
}
