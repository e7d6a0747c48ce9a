/*
 * Checks how the world loads data after logging in as "an": which requests the server sees, the
 * lookup and pruning rules of Cache, how SpriteTable and Cache.load read binary data, how
 * TaskQueueRunner moves past failures, how ItemGrid retries, the SpriteAnimation modes, and a map
 * with a bad animation definition. The helpers seen and waitSeen count exact request strings in
 * the server's log. Cache.store, GameCore.dataVersion and the SpriteTable records are static and
 * shared, so the chunked-read test waits for the world's own load to finish and restores the table
 * and version afterwards.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;

public class WorldTest {
	@BeforeClass
	public static void logIn() throws Exception {
		Host.start();
		Host.logIn("an");
	}

	static int seen(String request) {
		int n = 0;
		for (int i = 0; i < Host.server.requests.size(); i++) if (request.equals(Host.server.requests.elementAt(i))) n++;
		return n;
	}

	static void waitSeen(final String request) throws InterruptedException {
		Host.waitFor(new Host.Condition() {
			public boolean holds() {
				return seen(request) > 0;
			}
		});
	}

	@Test
	public void theWorldAsksOnceForThePlayersLookAndItsImageAndFillsThem() throws Exception {
		assertTrue(GameRoot.screen instanceof WorldScreen);
		assertEquals(3, GameRoot.buildings.size());
		// The stand-in gives its first player look 2; the world asks for it and draws its image.
		final String key = "2";
		final int imageId = 10002;
		Host.waitFor(new Host.Condition() {
			public boolean holds() {
				RemoteImage look = (RemoteImage) ImageLoader.spriteSet.get(new Integer(imageId));
				return look != null && look.sprite != null;
			}
		});
		assertNotNull(((CacheEntry) Cache.store.get(key)).data);
		assertEquals(3, GameCore.dataVersion);
		// Exactly one request each for the look and its image shows that repeated frames reuse the
		// first answer rather than asking again.
		assertEquals(1, seen("refresh " + key));
		assertEquals(1, seen("image " + imageId));
	}

	@Test
	public void aMissingEntryIsAskedForAgainEvery200Lookups() throws Exception {
		// The first lookup of 99 sends one request, and 199 lookups of 99 plus one of 98 make 200
		// lookups. The request for 97, sent after the next lookup of 99, is awaited as a marker
		// before the count for 99 is checked again.
		for (int i = 0; i < 199; i++) Cache.getEntry(99);
		Cache.getEntry(98);
		waitSeen("refresh 98");
		assertEquals(1, seen("refresh 99"));
		Cache.getEntry(99);
		Cache.getEntry(97);
		waitSeen("refresh 97");
		assertEquals(2, seen("refresh 99"));
	}

	@Test
	public void entriesUnreadForOver240SecondsArePruned() {
		CacheEntry old = Cache.getEntry(50), kept = Cache.getEntry(51);
		// An age of 241 seconds is pruned but exactly 240 is kept, so the limit is strictly more
		// than 240.
		old.timestamp -= 241;
		kept.timestamp -= 240;
		Cache.prune(Cache.store);
		assertNull(Cache.store.get("50"));
		assertSame(kept, Cache.store.get("51"));
	}

	@Test
	public void theSpriteTableKeepsAtMost600Records() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// The data declares 601 records, each one byte followed by four shorts of 0, -1, -2 and
		// -3, and load keeps only the first 600.
		out.writeShort(601);
		for (int i = 0; i < 601; i++) {
			out.writeByte(i);
			for (int k = 0; k < 4; k++) out.writeShort(-k);
		}
		SpriteTable.load(bytes.toByteArray());
		Field records = SpriteTable.class.getDeclaredField("records");
		records.setAccessible(true);
		int[][] table = (int[][]) records.get(null);
		assertEquals(600, table.length);
		// Record 599 was written as the byte 599, and its low eight bits, 87, come back as a
		// non-negative int. Column 4 holds the last short, -3.
		assertEquals(599 & 0xff, table[599][0]);
		assertEquals(-3, table[599][4]);
	}

	@Test
	public void aBodyArrivingInPiecesIsReadWholeAndACutOneRecordsNoVersion() throws Exception {
		// The world's look has arrived, so no other load runs beside these
		Host.waitFor(() -> GameCore.dataVersion != 0);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// The layout is a version short of 44, an int of 11, a record count of 1, and one record
		// of byte 7 followed by shorts 1 to 4. The 11 equals the bytes after it: 2 + 1 + 4 × 2.
		out.writeShort(44);
		out.writeInt(11);
		out.writeShort(1);
		out.writeByte(7);
		for (int k = 1; k <= 4; k++) out.writeShort(k);
		final byte[] data = bytes.toByteArray();
		Field records = SpriteTable.class.getDeclaredField("records");
		records.setAccessible(true);
		Object table = records.get(null);
		short version = GameCore.dataVersion;
		try {
			// A stream that hands over at most three bytes a read, as a socket may
			Cache.load(new DataInputStream(new ByteArrayInputStream(data) {
				public synchronized int read(byte[] b, int off, int len) {
					return super.read(b, off, Math.min(len, 3));
				}
			}));
			assertEquals(4, ((int[][]) records.get(null))[0][4]);
			assertEquals(44, GameCore.dataVersion);
			// Byte 1 is the low byte of the big-endian version short, so the version becomes 45.
			// Dropping the last two bytes cuts the body, and the version must stay at 44.
			data[1] = 45;
			Cache.load(new DataInputStream(new ByteArrayInputStream(data, 0, data.length - 2)));
			assertEquals(44, GameCore.dataVersion);
		} finally {
			// The records and dataVersion are static and other tests read them, so both are put
			// back even if an assertion fails.
			records.set(null, table);
			GameCore.dataVersion = version;
		}
	}

	@Test
	public void aTaskWhoseDispatchFailsIsDroppedAndTheNextOneRuns() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// ImageIO encodes a blank 4×4 PNG, which gives the good task data it can decode.
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_ARGB), "png", png);
		final RemoteImage bad = new RemoteImage(), good = new RemoteImage();
		// No data: decoding it throws
		TaskQueueRunner.primaryQueue.add(new Task(bad, null, null));
		TaskQueueRunner.primaryQueue.add(new Task(good, png.toByteArray(), null));
		// Waiting until the good task has a sprite shows the runner went past the failed task, and
		// the queue is empty afterwards.
		TaskQueueRunner.startIfIdle();
		Host.waitFor(new Host.Condition() {
			public boolean holds() {
				return good.sprite != null;
			}
		});
		assertNull(bad.sprite);
		assertEquals(0, TaskQueueRunner.primaryQueue.size());
	}

	@Test
	public void aGridWhoseImageHasNotArrivedTriesAgainAndThenCountsItsCells() throws Exception {
		RemoteImage sheet = new RemoteImage();
		sheet.sprite = new SpriteImage();
		// The key is 24000 plus the grid's id of 77, which ties the sheet to the grid.
		ImageLoader.itemTable.put(new Integer(24000 + 77), sheet);
		ItemGrid grid = new ItemGrid(77, 8, 8);
		// Frames that find no image only try the load, so they draw nothing
		grid.drawItem(0, 0, 0, 0, 0, null);
		sheet.sprite.image = javax.microedition.lcdui.Image.createImage(8, 32 * Graphics.unitSize);
		grid.drawItem(0, 0, 0, 0, 0, null);
		// The column count is only filled once the sheet has an image, here 8 wide and 32 ×
		// unitSize tall.
		assertEquals(4, grid.columns);
	}

	/** Resource 1 of the stand-in plays four frames. */
	static SpriteAnimation atLastFrame(String definition) throws Exception {
		// The animations take their frames from map resource 1, so its image must be loaded before
		// three updates can reach frame index 3, the last of four.
		Host.waitFor(new Host.Condition() {
			public boolean holds() {
				MapData map = (MapData) MapData.cache.get("1");
				return map != null && map.image != null;
			}
		});
		SpriteAnimation animation = new SpriteAnimation(definition);
		for (int i = 0; i < 3; i++) animation.update();
		assertEquals(3, animation.frameIndex);
		return animation;
	}

	@Test
	public void eachModeStepsAsWritten() throws Exception {
		// Only the last two fields of the definition differ between these animations.
		SpriteAnimation repeat = atLastFrame("9;1;10;20;0;0;1;0");
		repeat.update();
		assertEquals(0, repeat.frameIndex);
		SpriteAnimation hold = atLastFrame("9;1;10;20;0;0;3;0");
		hold.update();
		assertEquals(3, hold.frameIndex);
		// With the last field at 2, the first update past the last frame stays at 3 and the second
		// wraps to 0.
		SpriteAnimation counted = atLastFrame("9;1;10;20;0;0;0;2");
		counted.update();
		assertEquals(3, counted.frameIndex);
		counted.update();
		assertEquals(0, counted.frameIndex);
		// With a last field of 1 the next update wraps to frame 0, and with 30000 it stays on
		// frame 3.
		SpriteAnimation everyFrame = atLastFrame("9;1;10;20;0;0;4;1"), rare = atLastFrame("9;1;10;20;0;0;4;30000");
		everyFrame.update();
		rare.update();
		assertEquals(0, everyFrame.frameIndex);
		assertEquals(3, rare.frameIndex);
		int start = Clock.time;
		SpriteAnimation timed = atLastFrame("9;1;10;20;0;0;2;0");
		// Updates run until the frame wraps, capped at 3000 ms of Clock.time, and the wrap must
		// take at least 1000 ms.
		while (timed.frameIndex != 0 && Clock.time - start < 3000) {
			timed.update();
			Thread.sleep(10);
		}
		assertEquals(0, timed.frameIndex);
		assertTrue(Clock.time - start >= 1000);
		// All six animations used map 1, yet it was requested only once, so MapData.cache answers
		// the later lookups.
		assertEquals(1, seen("map 1"));
	}

	@Test
	public void aDefinitionMissingAFieldIsRefusedAndTheMapStillOpens() throws Exception {
		try {
			// A definition of only three fields makes the constructor throw
			// ArrayIndexOutOfBoundsException.
			new SpriteAnimation("8;1;30");
			fail();
		} catch (ArrayIndexOutOfBoundsException e) {
		}
		// The stand-in's second map carries such a definition.
		Clock.closeScreen();
		// Key 5 opens the menu. Its item 1 leads to the "Khác" menu, whose item 2 opens map 2.
		Host.press(5);
		Host.waitForPanel();
		((MenuButton) Clock.menuStack.items.getItem(1)).press();
		Host.waitFor(new Host.Condition() {
			public boolean holds() {
				return "Khác".equals(Clock.menuStack.lines[0]);
			}
		});
		((MenuButton) Clock.menuStack.items.getItem(2)).press();
		Host.waitFor(new Host.Condition() {
			public boolean holds() {
				return Clock.level.mapId == 2;
			}
		});
		// Map 2 opens with two buildings, against the three of the first map, despite the bad
		// definition it carries.
		assertEquals(2, GameRoot.buildings.size());
		// The game loop goes on.
		Host.frames(3);
	}
}
