package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A building on the map, sent by the server: id, position, kind, type, state and the names of its
 * two actions.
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
	// Phase (0: idle) and height, sent with the plot board
	public int phase;
	public int posZ;
	// Sprite by kind; the loading sprite until the image arrives
	public PlatformSprite piece;

	public Building(DataInputStream data) throws IOException {
		// The reads must follow the server's order: a short id, two shorts for position, three
		// bytes, then two UTF strings.
		itemId = data.readShort();
		// Map units are turned into pixels here, by MapRegistry.scale.
		posX = data.readShort() * MapRegistry.scale;
		posY = data.readShort() * MapRegistry.scale;
		kind = data.readByte();
		type = data.readByte();
		state = data.readByte();
		actionName = data.readUTF();
		altActionName = data.readUTF();
		// kind is narrowed to a short for the sprite; phase and posZ are not read here.
		piece = new PlatformSprite((short) kind, itemId, 0);
	}

	/**
	 * Asks the server for this building's menu.
	 */
	public final void refresh() {
		GameCore.get().openBuilding(itemId);
	}
}
