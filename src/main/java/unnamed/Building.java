package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Một công trình trên bản đồ, do máy chủ gửi: mã, vị trí, loại, kiểu, trạng thái và tên hai
 * hành động.
 */
public final class Building {
	public short itemId;
	public int posX;
	public int posY;
	public int kind;
	public int type;
	public int state;
	public String actionName;
	public String altActionName;
	// Giai đoạn (0: đứng yên) và độ cao, do bảng đất gửi (issue 4)
	public int phase;
	public int posZ;
	// Hình theo loại; hình chờ tải tới khi ảnh về
	public PlatformSprite piece;

	public Building(DataInputStream data) throws IOException {
		itemId = data.readShort();
		posX = data.readShort() * MapRegistry.scale;
		posY = data.readShort() * MapRegistry.scale;
		kind = data.readByte();
		type = data.readByte();
		state = data.readByte();
		actionName = data.readUTF();
		altActionName = data.readUTF();
		piece = new PlatformSprite((short) kind, itemId, 0);
	}

	/**
	 * Xin máy chủ menu của công trình này (issue 10).
	 */
	public final void refresh() {
		GameCore.get().openBuilding(itemId);
	}
}
