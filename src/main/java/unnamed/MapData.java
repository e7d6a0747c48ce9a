package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * Dữ liệu của một hoạt cảnh: các mảnh cắt từ ảnh, các khung ghép từ mảnh, và thứ tự khung.
 * Mục rỗng (image null) giữ chỗ trong cache tới khi dữ liệu về.
 */
public final class MapData {
	// Theo mã hoạt cảnh (chuỗi số)
	public static Hashtable cache;
	public SpriteImage image;
	// Mảnh theo mã (chuỗi số)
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

	/** Một khung: các mảnh đặt lệch (dx, dy) khỏi vị trí của hoạt cảnh. */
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
	 * Phần đầu: số mảnh, mỗi mảnh (mã, x, y, rộng, cao trong ảnh); số khung, mỗi khung (số mảnh,
	 * mỗi mảnh mã, dx, dy); số bước rồi khung của từng bước. Phần còn lại là ảnh PNG.
	 */
	public MapData(DataInputStream header, byte[] png) throws IOException {
		for (int n = header.readByte(); n > 0; n--) {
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
		header.readFully(frameSequence);
		image = SpriteImage.fromBytes(png);
	}
}
