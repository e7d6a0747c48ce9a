/*
 * Drives AutoController against the test server. One end-to-end run comes first; then rule checks
 * call tick, tapVillage and onMenuOpen directly after setting the map, buildings, dishes and
 * private fields. Requests the client sends are counted with WorldTest.seen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// The job's run comes first; the rules then set the client's state themselves.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AutoTest {
	@BeforeClass
	public static void logIn() throws Exception {
		DishTest.logIn();
	}

	/**
	 * Presses every button on Clock.menuStack whose label matches, not only the first; a label
	 * that is not found does nothing.
	 */
	static void press(String label) {
		for (int i = 0; i < Clock.menuStack.items.size(); i++) {
			MenuButton button = (MenuButton) Clock.menuStack.items.getItem(i);
			if (button.label.equals(label)) button.press();
		}
	}

	/** Waits up to 10 s: each step waits for a tick (2 s) and a walk. */
	static void waitSeen(String request) throws Exception {
		// Polls at most 200 times, 50 ms apart, for 10 seconds in all, before the assertion fails
		// with the request text as its message.
		for (int i = 0; i < 200 && WorldTest.seen(request) == 0; i++) Thread.sleep(50);
		assertTrue(request, WorldTest.seen(request) > 0);
	}

	/**
	 * Reads and writes private static fields of AutoController by name through reflection, so
	 * renaming a field makes these tests throw NoSuchFieldException.
	 */
	static void set(String field, Object value) throws Exception {
		Field f = AutoController.class.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, value);
	}

	static Object get(String field) throws Exception {
		Field f = AutoController.class.getDeclaredField(field);
		f.setAccessible(true);
		return f.get(null);
	}

	/** One tick now, past its 2 s throttle. */
	static void tick() throws Exception {
		set("lastTickTime", new Long(0));
		AutoController.tick();
	}

	static Building building(int id, int x, int y, int type, int state, String action) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// Written in the order the Building stream constructor reads: id, x and y as shorts; then
		// the byte 1, type and state as bytes; then the action name and a second text.
		out.writeShort(id); out.writeShort(x); out.writeShort(y);
		out.writeByte(1); out.writeByte(type); out.writeByte(state);
		out.writeUTF(action); out.writeUTF("Xem");
		return new Building(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
	}

	/** The client on the restaurant ship, with its restaurant (state 1) and teleport buildings. */
	static void onTheShip() throws Exception {
		// Puts the restaurant at x 90 (state 1) and the teleport at x 230. A spawnIndex of -1
		// keeps WorldScreen.animate from exiting on arrival.
		Clock.level.mapId = 191;
		GameRoot.buildings = new ObjectList();
		GameRoot.buildings.add(building(6, 90, 120, 2, 1, "Quán ăn"));
		GameRoot.buildings.add(building(7, 230, 150, 2, 0, "Dịch chuyển"));
		GameRoot.session.spawnIndex = -1;
	}

	@Test
	public void aSwitchedOnItTravelsOrdersALowDishChangesZoneAndStopsWhenOff() throws Exception {
		DishTest.choose("Quán ăn");
		press("Tự đi Đảo");
		// Map 1 to the ship, the soup (280, under 300) ordered five times, then the island and zone 2
		waitSeen("exit 191");
		waitSeen("collect 6");
		waitSeen("restaurant");
		waitSeen("exit 190");
		waitSeen("zone 2");
		Host.waitFor(new Host.Condition() {
			public boolean holds() {
				return MapRegistry.activeMap == 2;
			}
		});
		// Worked numbers: the soup starts at 280, and five orders of 20 raise it to 280 + 5 × 20 =
		// 380.
		assertEquals(5, WorldTest.seen("order Súp baratie 20"));
		assertEquals(190, Clock.level.mapId);
		assertEquals(2, MapRegistry.activeMap);
		assertEquals(380, ((Dish) Resources.dishes.getItem(0)).count);
		Navigator.showMenu(true);
		Host.waitForPanel();
		DishTest.choose("Quán ăn");
		press("Tắt tự đi");
		Host.waitFor(new Host.Condition() {
			public boolean holds() {
				return !AutoController.autoEnabled;
			}
		});
		// Only requests sent after this point are checked. With the job off, 2.5 s covers more
		// than one 2 s tick, and any request sent must be an image request.
		int requestsBefore = Host.server.requests.size();
		Thread.sleep(2500);
		for (int i = requestsBefore; i < Host.server.requests.size(); i++) assertTrue(Host.server.requests.elementAt(i).toString().startsWith("image"));
	}

	@Test
	public void bADishIsCollectedOnlyBelowMinCount() throws Exception {
		onTheShip();
		MapRegistry.maps = new ObjectList();
		AutoController.collecting = true;
		AutoController.targetId = 190;
		Dish soup = (Dish) Resources.dishes.getItem(0);
		// minCount - 1 is the highest count that still triggers collection, so the walk target
		// becomes the restaurant at x 90.
		soup.count = AutoController.minCount - 1;
		tick();
		assertEquals(90, WorldScreen.get().targetX);
		soup.count = AutoController.minCount;
		tick();
		// Nothing to collect: on to the teleport building
		assertEquals(230, WorldScreen.get().targetX);
		AutoController.collecting = false;
	}

	@Test
	public void cTheRegistryIsUsedFromTheBusyMapOnlyOneMapPastTheTarget() throws Exception {
		onTheShip();
		MapRegistry.maps = new ObjectList();
		MapRegistry.maps.add(new MapEntry(MapRegistry.nameOf(190), 300, 120));
		MapRegistry.maps.add(new MapEntry(MapRegistry.nameOf(189), 20, 20));
		AutoController.targetId = 190;
		tick();
		// The first registry entry names the target map 190, so the walk goes to its spot at x 300
		// and spawnIndex becomes that entry's index, 0.
		assertEquals(300, WorldScreen.get().targetX);
		assertEquals(0, GameRoot.session.spawnIndex);
		GameRoot.session.spawnIndex = -1;
		AutoController.targetId = 189;
		tick();
		// For target 189 the registry entry is not used, so the walk falls back to the teleport at
		// x 230 and spawnIndex stays -1.
		assertEquals(230, WorldScreen.get().targetX);
		assertEquals(-1, GameRoot.session.spawnIndex);
	}

	@Test
	public void dMenuTapsAndOrdersActOnlyWithin500ms() throws Exception {
		GameRoot.session.spawnIndex = -1;
		set("lastTickTime", new Long(System.currentTimeMillis() + 60000));
		AutoController.autoEnabled = true;
		GameScreen menu = new GameScreen();
		ObjectList buttons = new ObjectList();
		buttons.add(new MenuButton("Trong Làng", 14, 0, menu));
		menu.setupMenu("Tới", buttons, true, (byte) 0);
		menu.buildingId = 7;
		Clock.openScreen(menu);
		set("villagePending", Boolean.TRUE);
		set("lastTravelTime", new Long(System.currentTimeMillis() - 600));
		// With the last travel 600 ms ago, no tap is made and the flag stays set. At 100 ms the
		// tap is made, which clears the flag and sends tap 7 0 for building 7.
		AutoController.tapVillage();
		assertEquals(Boolean.TRUE, get("villagePending"));
		set("lastTravelTime", new Long(System.currentTimeMillis() - 100));
		AutoController.tapVillage();
		assertEquals(Boolean.FALSE, get("villagePending"));
		WorldTest.waitSeen("tap 7 0");

		MenuItem soup = new MenuItem();
		soup.label = "Súp baratie";
		soup.kind = 65;
		soup.cost = 80;
		ObjectList items = new ObjectList();
		items.add(soup);
		AutoController.collecting = true;
		int ordered = WorldTest.seen("order Súp baratie 20");
		set("soupPending", Boolean.TRUE);
		set("lastEatTime", new Long(System.currentTimeMillis() - 600));
		AutoController.onMenuOpen("Quán ăn", items, 0);
		set("lastEatTime", new Long(System.currentTimeMillis() - 100));
		// A call with 1 as its third argument leaves the order pending even within 500 ms; only
		// the call with 0 places the orders.
		AutoController.onMenuOpen("Quán ăn", items, 1);
		assertEquals(Boolean.TRUE, get("soupPending"));
		AutoController.onMenuOpen("Quán ăn", items, 0);
		assertEquals(Boolean.FALSE, get("soupPending"));
		final int expected = ordered + 5;
		Host.waitFor(new Host.Condition() {
			public boolean holds() {
				return WorldTest.seen("order Súp baratie 20") == expected;
			}
		});
		// Five more frames must bring no further orders, so the pending order is not placed twice.
		Host.frames(5);
		assertEquals(expected, WorldTest.seen("order Súp baratie 20"));
		AutoController.autoEnabled = false;
		AutoController.collecting = false;
	}
}
