/*
 * An Entity built from a semicolon-separated record and played frame by frame from a MapData. When
 * the id is missing from MapData.cache, loadMap stores an empty placeholder there and requests the
 * data from GameCore. parseMap later decodes the arriving bytes and replaces that cache entry.
 * update keeps re-reading the cache until the image is present, then advances the frames. The mode
 * decides what happens at the last frame.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public final class SpriteAnimation extends Entity {
	public SpriteAnimation(String s) {
		entityType = 1;
		// The fields are id;resource;x;y;offsetX;offsetY;mode;loopCount. Only x and y are scaled,
		// so an x of 10 with a scale of 2 gives posX 20. A non-numeric field throws from the
		// constructor.
		String fields[] = Drawer.split(s, ";");
		entityId = Short.parseShort(fields[0]);
		resourceId = Short.parseShort(fields[1]);
		posX = Integer.parseInt(fields[2]) * MapRegistry.scale;
		posY = Integer.parseInt(fields[3]) * MapRegistry.scale;
		offsetX = Integer.parseInt(fields[4]);
		offsetY = Integer.parseInt(fields[5]);
		mode = Integer.parseInt(fields[6]);
		loopCount = Integer.parseInt(fields[7]);
		width = 70;
		height = 70;
		sortY = posY;
		map = loadMap(resourceId);
		lastLoopTime = GameState.time;
		active = true;
	}

	public final void draw(Graphics g) {
		if (map == null || map.image == null || !active) return;
		// frameSequence maps the play position to a frame number. Each piece's part is looked up
		// by the decimal string of its partId, and missing parts are skipped.
		int i = map.frameSequence[frameIndex];
		int j = map.frames[i].pieces.length;
		for (int k = 0; k < j; k++) {
			Part part = (Part) map.partTable.get(new StringBuffer().append(map.frames[i].pieces[k].partId).toString());
			if (part == null) continue;
			g.drawImage(
					map.image,
					part.srcX,
					part.srcY,
					part.width,
					part.height,
					0,
					posX + offsetX + map.frames[i].pieces[k].dx,
					posY + offsetY + map.frames[i].pieces[k].dy,
					0);
		}

	}

	public final void update() {
		if (map == null || map.image == null) {
			// keep asking for the animation data until it has been loaded
			retryCount++;
			// The counter reaches 51 on the 51st update. loadMap then finds the placeholder, or
			// parseMap's replacement, already cached, so it sends no new request.
			if (retryCount > 50) {
				retryCount = 0;
				map = loadMap(resourceId);
			}
			return;
		}
		// the mode decides what happens once the last frame is reached
		if (frameIndex >= map.frameSequence.length - 1) switch (mode) {
		// With loopCount 3, the animation is hidden for two updates at the last frame and restarts
		// visible from frame 0 on the third.
		case 0:
			cycles++;
			active = false;
			if (cycles >= loopCount) {
				cycles = 0;
				active = true;
				frameIndex = 0;
			}
			// fall through

		case 3:
		default:
			return;

		case 1:
			frameIndex = 0;
			return;

		// The animation is checked only when Clock.frame is a multiple of 5. Because of the
		// integer division, a loopCount of 2 restarts it only once 3 whole seconds have passed.
		case 2:
			active = false;
			if (Clock.frame % 5 == 0 && (Clock.time - lastLoopTime) / 1000L > loopCount) {
				lastLoopTime = GameState.time;
				active = true;
				frameIndex = 0;
			}
			return;

		case 4:
			if (Timer.poll(loopCount) == 0) {
				frameIndex = 0;
				if (startIndex < 0 || Timer.poll(endIndex) != 0 || !isReady()) return;
			} else {
				return;
			}
			break;
		}
		else frameIndex++;
	}

	// The animation's data has arrived
	private boolean isReady() {
		return map != null && map.image != null;
	}

	private static MapData loadMap(short s) {
		MapData mapdata = (MapData) MapData.cache.get(String.valueOf(s));
		if (mapdata == null) {
			MapData placeholder = new MapData();
			GameCore.getInstance().requestMap(s);
			mapdata = placeholder;
			MapData.cache.put(new StringBuffer(String.valueOf(s)).toString(), mapdata);
		}
		return mapdata;
	}

	public static MapData parseMap(byte data[]) {
		MapData mapdata = null;
		try {
			DataInputStream input = new DataInputStream(new ByteArrayInputStream(data));
			// The layout is a short id, a short header length, that many header bytes, and then
			// everything left over as the body.
			short s = input.readShort();
			byte header[] = new byte[input.readShort()];
			input.read(header);
			DataInputStream headerInput = new DataInputStream(new ByteArrayInputStream(header));
			byte rest[] = new byte[input.available()];
			input.read(rest);
			mapdata = new MapData(headerInput, rest);
			// The full data is stored under the same key as loadMap's placeholder, for example
			// "12" for id 12, so it replaces that placeholder.
			MapData.cache.put(new StringBuffer(String.valueOf(s)).toString(), mapdata);

		} catch (Exception e) {
		}
		// Any failure before the constructor finishes returns null and leaves the cache unchanged.
		return mapdata;
	}

	private MapData map;
	private int cycles = 0;
	private boolean active = true;
	private int mode;
	private int loopCount;
	private long lastLoopTime;
	private int startIndex = -1;
	private int endIndex = -1;
	private int retryCount;
}
