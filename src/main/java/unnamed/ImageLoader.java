package unnamed;

import java.util.Hashtable;

/**
 * Ảnh theo mã: lần đầu xin máy chủ (mã + base) một lần, giữ lại, và trả về Image2
 * mà sprite là null tới khi ảnh về.
 */
public final class ImageLoader {
	public static Hashtable itemTable = new Hashtable();
	public static Hashtable altItemTable = new Hashtable();
	// Ảnh đơn vị (ItemMenuScreen)
	public static Hashtable imageSet = new Hashtable();
	// Ảnh đang chờ, theo mã đầy đủ
	private static Hashtable pending = new Hashtable();

	static {
		Static.regClass(134);
	}

	// Khoá là mã đầy đủ (mã + base): một bảng có thể giữ ảnh của nhiều base
	public static Image2 load(short id, Hashtable table, short base) {
		Integer key = new Integer(base + id);
		Image2 image = (Image2) table.get(key);
		if (image == null) {
			image = new Image2();
			table.put(key, image);
			pending.put(new Integer(base + id), image);
			GameCore.get().requestImage(base + id);
		}
		return image;
	}

	public static void receive(int fullId, byte[] png) {
		Image2 image = (Image2) pending.remove(new Integer(fullId));
		if (image != null) {
			image.sprite = SpriteImage.fromBytes(png);
			image.load();
		}
	}

	public static void clears() {
		itemTable = new Hashtable();
		altItemTable = new Hashtable();
		imageSet = new Hashtable();
		pending = new Hashtable();
	}
}
