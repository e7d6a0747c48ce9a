package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/**
 * Làm một việc đã xếp hàng: target là thứ nhận dữ liệu tải về.
 */
public final class Dispatcher {
	public static void dispatch(Object target, Object data) {
		byte[] bytes = (byte[]) data;
		if (target instanceof Image2) {
			// Ảnh theo mã: giải mã PNG
			Image2 image = (Image2) target;
			image.sprite = SpriteImage.fromBytes(bytes);
			image.load();
		} else if (target instanceof CacheEntry) {
			// Dữ liệu của Cache: nạp bảng rồi mới đánh dấu mục đã có
			Cache.load(new DataInputStream(new ByteArrayInputStream(bytes)));
			((CacheEntry) target).data = bytes;
		} else if (target == MapData.cache) {
			SpriteAnimation.parseMap(bytes);
		}
	}
}
