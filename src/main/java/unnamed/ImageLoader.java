package unnamed;

import java.util.Hashtable;

/**
 * Ảnh theo mã: lần đầu xin máy chủ (mã + base) một lần, giữ lại, và trả về Image2
 * mà sprite là null tới khi ảnh về. Bảng giữ ảnh theo mã đầy đủ, nên một bảng dùng được
 * với nhiều base.
 */
public final class ImageLoader {
	public static Hashtable itemTable = new Hashtable();
	public static Hashtable altItemTable = new Hashtable();
	// Ảnh của SpriteTable (base 10000) và của PlatformSprite (base 4500)
	public static Hashtable spriteSet = new Hashtable();
	public static Hashtable table = new Hashtable();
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
			// Đã xin qua bảng khác thì dùng chung ảnh đang chờ
			image = (Image2) pending.get(key);
			if (image == null) {
				image = new Image2();
				pending.put(key, image);
				GameCore.get().requestImage(base + id);
			}
			table.put(key, image);
		}
		return image;
	}

	// Danh sách trang (issue 5): ảnh có sẵn trong gói theo đường dẫn
	public static SpriteImage load(String path) {
		return SpriteImage.loadImage(path);
	}

	/**
	 * Ảnh về: việc giải mã xếp vào hàng đợi phụ của TaskQueueRunner, có đếm tiến độ.
	 */
	public static void receive(int fullId, byte[] png) {
		Image2 image = (Image2) pending.remove(new Integer(fullId));
		if (image != null) {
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
		imageSet = new Hashtable();
		pending = new Hashtable();
	}
}
