package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * Data of one animation: parts cut from the image, frames made of parts, and the frame order.
 * An empty entry (image null) holds the place in the cache until the data arrives.
 */
public final class MapData {
	// By animation id (a string of digits)
	public static Hashtable cache;
	/**
	 * Null for an empty entry holding the place in the cache.
	 */
	public SpriteImage image;
	// Parts by id (a string of digits)
	public Hashtable partTable = new Hashtable();
	public Frame[] frames;
	public byte[] frameSequence;

	static {
		Static.regClass(140);
		cinitclone();
	}

	public static void cinitclone() {
		cache = new Hashtable();
	}

	public static void clears() {
		cache = null;
	}

	/** A frame: parts placed at (dx, dy) from the animation's position. */
	public static final class Frame {
		public Placed[] pieces;
	}

	public static final class Placed {
		public short partId;
		public short dx;
		public short dy;
	}

	public MapData() {
	}

	/**
	 * Header: the number of parts, then each part (id, x, y, width, height in the image); the number of
	 * frames, then each frame (number of parts, then each part's id, dx, dy); the number of steps, then
	 * each step's frame. The rest is the PNG image.
	 */
	public MapData(DataInputStream header, byte[] png) throws IOException {
		// Counts are signed bytes, so each list holds at most 127 entries.
		for (int n = header.readByte(); n > 0; n--) {
			// Part ids are kept as decimal strings: id 12 is key "12". Lookups must use the same
			// form.
			String id = String.valueOf(header.readShort());
			Part part = new Part();
			part.srcX = header.readShort();
			part.srcY = header.readShort();
			part.width = header.readShort();
			part.height = header.readShort();
			partTable.put(id, part);
		}
		frames = new Frame[header.readByte()];
		for (int i = 0; i < frames.length; i++) {
			frames[i] = new Frame();
			frames[i].pieces = new Placed[header.readByte()];
			for (int k = 0; k < frames[i].pieces.length; k++) {
				Placed p = frames[i].pieces[k] = new Placed();
				p.partId = header.readShort();
				p.dx = header.readShort();
				p.dy = header.readShort();
			}
		}
		frameSequence = new byte[header.readByte()];
		// readFully throws EOFException when the header ends before all the steps are read.
		header.readFully(frameSequence);
		// The image is decoded last, after the whole header has been read.
		image = SpriteImage.fromBytes(png);
	}
}
