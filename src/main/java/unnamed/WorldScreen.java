package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The world after login: the current map with its animations, buildings and player.
 * Select, a tap or the left soft key asks for a menu; left and right walk to the previous or next building.
 */
public final class WorldScreen extends BaseScreen {
	private static WorldScreen instance;
	public int playerX;
	public int playerY;
	public int targetX;
	public int targetY;
	// The player's look: a Cache entry and a SpriteTable image; 0 before there is a map
	private short look;
	private CacheEntry lookEntry;
	private ObjectList animations = new ObjectList();
	private int selected = -1;

	static {
		Static.regClass(142);
		cinitclone();
	}

	public static void cinitclone() {
	}

	/**
	 * After clears, the next get builds a fresh screen.
	 */
	public static void clears() {
		instance = null;
	}

	/**
	 * Built lazily: there is only one instance until clears drops it.
	 */
	public static WorldScreen get() {
		if (instance == null) instance = new WorldScreen();
		return instance;
	}

	/**
	 * Map from the server: id, name, position factor, the player's standing spot and look, the animation
	 * definitions, then the buildings.
	 */
	public final void setMap(DataInputStream data) throws IOException {
		Clock.level.mapId = data.readShort();
		MapRegistry.names.put(new Integer(Clock.level.mapId), data.readUTF());
		MapRegistry.scale = data.readByte();
		// Map units times scale give screen positions. With scale 3, a spot at (40, 50) becomes
		// (120, 150). The player starts at rest, with target equal to position.
		playerX = targetX = data.readShort() * MapRegistry.scale;
		playerY = targetY = data.readShort() * MapRegistry.scale;
		look = data.readShort();
		// A new list replaces the old map's animations before the definitions are read.
		animations = new ObjectList();
		// A count of 0, or a negative byte, reads no definitions.
		for (int n = data.readByte(); n > 0; n--) {
			String definition = data.readUTF();
			try {
				animations.add(new SpriteAnimation(definition));
			} catch (RuntimeException e) {
				// A missing field or one that is not a number: skip this animation
			}
		}
		GameRoot.buildings = new ObjectList();
		for (int n = data.readByte(); n > 0; n--) GameRoot.buildings.add(new Building(data));
		// Indexes into the old map's buildings no longer apply.
		selected = -1;
	}

	public final void update() {
		// Under another screen (subScreen) it only animates, and takes no keys or taps
		if (GameRoot.screen != this) {
			animate();
			return;
		}
		if (Clock.keys[5] || Clock.keys[6] || Clock.pointerPressed) Navigator.showMenu(false);
		int count = GameRoot.buildings.size();
		if (count > 0 && (Clock.keys[0] || Clock.keys[2])) {
			// Left steps back through the building list and right steps forward; the player then
			// walks to the chosen building.
			selected = clampIndex(selected + (Clock.keys[0] ? -1 : 1), count - 1, true);
			Building building = (Building) GameRoot.buildings.getItem(selected);
			Navigator.walkTo(building.posX, building.posY);
		}
		animate();
	}

	/**
	 * Each frame, even with a panel open: the player steps toward the target, the animations run, the
	 * player's look is read from Cache, and Cache drops entries not read for a long time.
	 */
	public final void animate() {
		// Each axis moves at most 4 px per frame. From 0 to a target of 10 takes three frames: 4,
		// 8, 10.
		playerX += Math.max(-4, Math.min(4, targetX - playerX));
		playerY += Math.max(-4, Math.min(4, targetY - playerY));
		// On reaching the chosen map's spot, ask to move to that map
		if (AutoController.autoEnabled && GameRoot.session.spawnIndex >= 0 && playerX == targetX && playerY == targetY) {
			// Positions go back to map units by dividing by scale. Resetting spawnIndex to -1
			// makes the request go out once.
			GameCore.get().exit(playerX / MapRegistry.scale, playerY / MapRegistry.scale, GameRoot.session.spawnIndex);
			GameRoot.session.spawnIndex = -1;
		}
		for (int i = 0; i < animations.size(); i++) ((SpriteAnimation) animations.getItem(i)).update();
		// The entry is re-read every frame, so the look appears as soon as Cache holds it; a look
		// of 0 skips this.
		if (look > 0) lookEntry = Cache.getEntry(look);
		if (Clock.frame % 100 == 0) Cache.prune(Cache.store);
	}

	public final void paint(Graphics g) {
		g.setColor(0x3a6a2a);
		g.fillPlain(0, 0, GameCanvas.viewWidth, GameCanvas.viewHeight);
		for (int i = 0; i < animations.size(); i++) ((SpriteAnimation) animations.getItem(i)).draw(g);
		for (int i = 0; i < GameRoot.buildings.size(); i++) {
			Building building = (Building) GameRoot.buildings.getItem(i);
			building.piece.draw(g, building.posX, building.posY, 0, 0);
			FontSet.small.drawString(g, building.actionName, building.posX, building.posY + 14, 2);
			if (i == selected) {
				g.setColor(0xffd24a);
				g.drawRect(building.posX - 14, building.posY - 14, 28, 28);
			}
		}
		// Until the look's image data arrives, a loading animation shows, advancing one column per
		// frame.
		if (lookEntry != null && lookEntry.data != null) SpriteTable.draw(g, look, playerX, playerY, 0, 33);
		else loadingSprite.drawItem(Clock.frame % loadingSprite.columns, playerX, playerY, 0, 33, g);
		FontSet.normal.drawString(g, GameRoot.session.playerName, playerX, playerY - 40, 2);
		drawText(g, MapRegistry.nameOf(Clock.level.mapId), 4, 4, 0, 0, 1);
		// Progress is shown only while the secondary queue has work.
		if (TaskQueueRunner.secondaryQueue.size() > 0) {
			FontSet.small.drawString(g, Strings.loadingText + Progress.done + "/" + Progress.total, GameCanvas.viewWidth - 4, 4, 1);
		}
		FontSet.small.drawString(g, Strings.menuText, 4, GameCanvas.viewHeight - 16, 0);
	}
}
