/*
 * Drives an automatic play routine through shared static flags. tick() runs at most once every two
 * seconds. Depending on whether the current level map equals targetId, it sets the world-screen
 * destination, triggers a zone travel, sends the player to a building to restock dishes, or walks
 * to a transition building and arms pending menu taps. tapTarget(), tapVillage() and onMenuOpen()
 * act only within 500 ms of a timestamp tick() recorded, and they clear their pending flag after
 * acting so each tap fires once. cinitclone() and clears() reset the state, to different values.
 */
package unnamed;

// AutoController -- multi-map auto controller.
//
//   AutoController.autoEnabled  -> master switch
//   AutoController.switching    -> not yet at the target map
//   AutoController.collecting   -> gathering dishes phase
//   AutoController.targetId     -> map id being traveled to
//   AutoController.defaultMapId -> zone to switch to once at the target map
//
// Writes: tick(), tapTarget(), tapVillage(), onMenuOpen(), clears()
public final class AutoController {

    /**
     * Master switch. tick() does not read it, but tapTarget, tapVillage and onMenuOpen do nothing
     * while it is false.
     */
    public static boolean autoEnabled;
    /**
     * Recomputed on each tick that passes the pause check, as targetId differing from the current
     * map id; nothing in this class reads it.
     */
    public static boolean switching;
    public static boolean collecting;
    /**
     * Starts at -1 from cinitclone() and becomes 0 after clears(). It is compared directly with
     * GameState.level.mapId and passed to the MapRegistry name lookups.
     */
    public static int targetId;   // map to travel to
    /**
     * Cast to byte when passed to travel(), so values above 127 wrap to negative bytes.
     */
    public static int defaultMapId;   // zone to switch to

    // -- internals --
    private static long lastEatTime;
    /**
     * Time of the last tick that passed the throttle.
     */
    private static long lastTickTime;
    /**
     * Set at the end of each travel tick. It opens the 500 ms window for the restaurant tap in
     * tapTarget and for tapVillage.
     */
    private static long lastTravelTime;
    /**
     * Each pending flag is copied from its Available flag at the start of every collect phase. It
     * is cleared when that dish's stock reaches minCount, or once onMenuOpen has queued actions
     * for it.
     */
    private static boolean soupPending;
    private static boolean colaPending;
    private static boolean chickenPending;
    /**
     * Which dishes may be restocked; chicken starts disabled.
     */
    public static boolean soupAvailable;
    public static boolean colaAvailable;
    public static boolean chickenAvailable;
    /**
     * villagePending and restaurantPending are always armed together at the end of a travel tick;
     * eatPending is armed when tick starts a collect.
     */
    private static boolean villagePending;
    private static boolean restaurantPending;
    private static boolean eatPending;

    /**
     * Stock threshold: a dish whose count is at least this value is not restocked.
     */
    public static int minCount;

    static {
        Static.regClass(11);
        // Runs the defaults at class load, so the flags hold their starting values before the
        // first tick.
        cinitclone();
    }

    /**
     * Unlike clears(), this leaves the three timestamps untouched, sets both ids to -1, enables
     * soup and cola, and restores minCount to 300.
     */
    public static void cinitclone() {
        AutoController.autoEnabled = false;
        AutoController.switching = false;
        AutoController.collecting = false;
        AutoController.targetId = -1;
        AutoController.defaultMapId = -1;
        soupPending = false;
        colaPending = false;
        chickenPending = false;
        soupAvailable = true;
        colaAvailable = true;
        chickenAvailable = false;
        villagePending = false;
        restaurantPending = false;
        eatPending = false;
        minCount = 300;
    }

    public static void tick() {
        try {
            // Throttle. With the last tick at 10000 ms, a call at 12000 returns (2000 <= 2000) and
            // a call at 12001 proceeds.
            if (System.currentTimeMillis() - lastTickTime <= 2000L) return;
            lastTickTime = System.currentTimeMillis();

            // Returns before touching any other state; Clock.paused is set here but never cleared
            // in this class.
            if (Game.session.progress <= 0 || Game.session.mode == 4) {
                Clock.paused = true;
                return;
            }

            AutoController.switching = AutoController.targetId != GameState.level.mapId;

            // The travel block below runs when not busy or already at the target; the code after
            // it runs only when busy (or on map 191) and the target is not reached.
            boolean inFight = GameState.level.isBusy() || GameState.level.mapId == 191;
            if (!inFight || AutoController.targetId == GameState.level.mapId) {
                // -- Not at target map: set destination to it --
                if (AutoController.targetId != GameState.level.mapId) {
                    // Looks for the registry entry whose id equals the target's name, copies its
                    // coordinates as the destination, and sets spawnIndex from -1 to 0. Both
                    // branches break, and the method returns whether or not an entry matched.
                    for (int i = 0; i < MapRegistry.maps.size(); i++) {
                        MapEntry mapEntry = (MapEntry) MapRegistry.maps.getItem(i);
                        if (MapRegistry.nameFor(AutoController.targetId).equals(mapEntry.id)) {
                            WorldScreen.get().targetX = mapEntry.x;
                            WorldScreen.get().targetY = mapEntry.y;
                            Resources.setOpen(false);
                            if (Game.session.spawnIndex == -1) {
                                Game.session.spawnIndex = 0;
                                break;
                            }
                            break;
                        }
                    }
                    return;
                }

                // -- At target map --
                boolean atTarget = AutoController.targetId == GameState.level.mapId;
                // atTarget is always true here because the previous block returned otherwise; the
                // real exit is when the active zone is already defaultMapId.
                boolean atDefaultMap = MapRegistry.activeMap == AutoController.defaultMapId;
                if (!atTarget || atDefaultMap) return;

                // Switch zone when a zone-change building is present
                boolean hasTransition = false;
                // Travels only if a type-2 building with the matching alternate action label
                // exists; otherwise the next tick tries again.
                for (int i = 0; i < Game.buildings.size(); i++) {
                    Building bld = (Building) Game.buildings.getItem(i);
                    if (bld != null && bld.type == 2 && bld.altActionName.equals("Chuyển khu")) {
                        hasTransition = true;
                        break;
                    }
                }
                if (hasTransition) {
                    GameCore.instance().travel((byte) AutoController.defaultMapId);
                }
                return;
            }

            // -- Busy or on map 191, target not reached --
            boolean foundFood = false;

            if (AutoController.collecting) {
                // -- Collect phase: check dish stock --
                AutoController.soupPending = AutoController.soupAvailable;
                AutoController.colaPending = AutoController.colaAvailable;
                AutoController.chickenPending = AutoController.chickenAvailable;

                // Check if any dish count >= minCount -> skip it
                for (int i = 0; i < Resources.dishes.size(); i++) {
                    Dish dish;
                    if ((dish = (Dish) Resources.dishes.getItem(i)) != null) {
                        if (dish.label.equals("Súp baratie") && dish.count >= AutoController.minCount)
                            AutoController.soupPending = false;
                        if (dish.label.equals("Cola") && dish.count >= AutoController.minCount)
                            AutoController.colaPending = false;
                        if (dish.label.equals("Gà nướng") && dish.count >= AutoController.minCount)
                            AutoController.chickenPending = false;
                    }
                }

                // If any dish is low on stock, go collect
                if (AutoController.soupPending || AutoController.colaPending || AutoController.chickenPending) {
                    for (int j = 0; j < Game.buildings.size(); j++) {

                        Building bld = (Building) Game.buildings.getItem(j);
                        // Uses the first building with state 1 and type 2, walks to it, starts
                        // collecting its itemId, and arms eatPending for the tap in tapTarget.
                        if (bld != null && bld.state == 1 && bld.type == 2) {
                            // -- walk to it and collect --
                            foundFood = true;
                            Navigator.walkTo(bld.posX, bld.posY);
                            AutoController.eatPending = true;
                            GameCore.instance().startCollect(bld.itemId);
                            break;
                        }
                    }
                }
            }

            if (foundFood) {
                // Opens the 500 ms window used by tapTarget's restaurant tap and by onMenuOpen;
                // returning here skips the travel logic.
                AutoController.lastEatTime = System.currentTimeMillis();
                return;
            }

            // -- One map past the target: set destination to it --
            boolean shouldTravel = false;
            // Fires only when the current map id is exactly one above the target. For example,
            // with target 5, map 6 sets the destination, while map 7 falls through to the
            // transition search.
            if (GameState.level.mapId - AutoController.targetId == 1) {
                for (int i = 0; i < MapRegistry.maps.size(); i++) {
                    MapEntry entry = (MapEntry) MapRegistry.maps.getItem(i);
                    if (MapRegistry.nameFor(AutoController.targetId).equals(entry.id)) {
                        WorldScreen.get().targetX = entry.x;
                        WorldScreen.get().targetY = entry.y;
                        Resources.setOpen(false);
                        if (Game.session.spawnIndex == -1)
                            Game.session.spawnIndex = 0;
                        shouldTravel = true;
                        break;
                    }
                }
            }

            // If no registry entry matched, execution continues to the transition search.
            if (shouldTravel) return;

            // -- Look for transition building --
            for (int i = 0; i < Game.buildings.size(); i++) {
                Building bld = (Building) Game.buildings.getItem(i);
                // Walks to the first type-2 building whose action label matches and calls refresh
                // on it.
                if (bld != null && bld.type == 2 && bld.actionName.equals("Dịch chuyển")) {
                    Navigator.walkTo(bld.posX, bld.posY);
                    bld.refresh();
                    break;
                }
            }

            // The menu taps are done by tapTarget() and tapVillage()
            AutoController.restaurantPending = true;
            AutoController.villagePending = true;
            AutoController.lastTravelTime = System.currentTimeMillis();
        } catch (Exception e) {
        }
    }

    /**
     * Holds two independent taps: the restaurant tap keyed to lastTravelTime and the eat tap keyed
     * to lastEatTime.
     */
    public static void tapTarget() {
        // Both parts need a non-empty open menu.
        if (Clock.menuStack.items == null || Clock.menuStack.items.size() == 0)
            return;

        if (AutoController.autoEnabled && AutoController.restaurantPending &&
                System.currentTimeMillis() - AutoController.lastTravelTime < 500L) {
            for (int i = 0; i < Clock.menuStack.items.size(); i++) {
                MenuButton btn = (MenuButton) Clock.menuStack.items.getItem(i);
                // Taps the button labeled with the target map's name, passing the menu's building
                // id and kind plus the button index cast to byte.
                if (btn != null && btn.label.equals(MapRegistry.nameOf(AutoController.targetId))) {
                    GameCore.instance().tapSlot(
                            Clock.menuStack.buildingId,
                            Clock.menuStack.buildingKind,
                            (byte) i);
                    AutoController.restaurantPending = false;
                    break;
                }
            }
        }

        // If no button matches, eatPending stays set, but the 500 ms window from lastEatTime then
        // expires, so no later tap fires until tick collects again.
        if (!AutoController.autoEnabled || !AutoController.eatPending ||
                System.currentTimeMillis() - AutoController.lastEatTime >= 500L)
            return;

        // Returns after the first matching button, so at most one eat tap happens per call.
        for (int i = 0; i < Clock.menuStack.items.size(); i++) {
            MenuButton btn = (MenuButton) Clock.menuStack.items.getItem(i);
            if (btn != null && btn.label.equals("Quán ăn")) {
                GameCore.instance().tapSlot(
                        Clock.menuStack.buildingId,
                        Clock.menuStack.buildingKind,
                        (byte) i);
                AutoController.eatPending = false;
                return;
            }
        }
    }

    public static void tapVillage() {
        if (Clock.menuStack.items == null || Clock.menuStack.items.size() == 0)
            return;

        // Uses the same 500 ms window after lastTravelTime as the restaurant tap in tapTarget.
        if (!AutoController.autoEnabled || !AutoController.villagePending ||
                System.currentTimeMillis() - AutoController.lastTravelTime >= 500L)
            return;

        for (int i = 0; i < Clock.menuStack.items.size(); i++) {
            MenuButton btn = (MenuButton) Clock.menuStack.items.getItem(i);
            if (btn != null && btn.label.equals("Trong Làng")) {
                GameCore.instance().tapSlot(
                        Clock.menuStack.buildingId,
                        Clock.menuStack.buildingKind,
                        (byte) i);
                AutoController.villagePending = false;
                return;
            }
        }
    }

    /**
     * Acts only while collecting and within 500 ms of the collect tick.
     */
    public static void onMenuOpen(String menuTitle, ObjectList items, int itemCount) {
        if (!AutoController.autoEnabled || !AutoController.collecting ||
                System.currentTimeMillis() - AutoController.lastEatTime >= 500L)
            return;

        // Restaurant menu -> queue actions for the pending dishes
        if (menuTitle.equals("Quán ăn") && itemCount == 0 &&
                (AutoController.soupPending || AutoController.colaPending || AutoController.chickenPending)) {
            // Each dish is matched on kind, cost, level and label prefix together with its pending
            // flag. The method returns after the first match, so at most one dish is queued per
            // menu open.
            for (int i = 0; i < items.size(); i++) {
                Dish item;
                if ((item = (MenuItem) items.getItem(i)) != null) {
                    if (item.kind == 65 && item.cost == 80 && item.level == 0 &&
                            item.label.startsWith("Súp baratie") && AutoController.soupPending) {
                        // Five identical actions are queued for the matched item's slot.
                        GameCore.instance().queueAction((byte) 0, item.slot, (short) 20, (byte) 4);
                        GameCore.instance().queueAction((byte) 0, item.slot, (short) 20, (byte) 4);
                        GameCore.instance().queueAction((byte) 0, item.slot, (short) 20, (byte) 4);
                        GameCore.instance().queueAction((byte) 0, item.slot, (short) 20, (byte) 4);
                        GameCore.instance().queueAction((byte) 0, item.slot, (short) 20, (byte) 4);
                        AutoController.soupPending = false;
                        return;
                    }
                    if (item.kind == 5 && item.cost == 40 && item.level == 0 &&
                            item.label.startsWith("Cola") && AutoController.colaPending) {
                        GameCore.instance().queueAction((byte) 0, item.slot, (short) 20, (byte) 4);
                        GameCore.instance().queueAction((byte) 0, item.slot, (short) 20, (byte) 4);
                        GameCore.instance().queueAction((byte) 0, item.slot, (short) 20, (byte) 4);
                        GameCore.instance().queueAction((byte) 0, item.slot, (short) 20, (byte) 4);
                        GameCore.instance().queueAction((byte) 0, item.slot, (short) 20, (byte) 4);
                        AutoController.colaPending = false;
                        return;
                    }
                    if (item.kind == 3 && item.cost == 50 && item.level == 0 &&
                            item.label.startsWith("Gà nướng") && AutoController.chickenPending) {
                        GameCore.instance().queueAction((byte) 0, item.slot, (short) 20, (byte) 4);
                        GameCore.instance().queueAction((byte) 0, item.slot, (short) 20, (byte) 4);
                        GameCore.instance().queueAction((byte) 0, item.slot, (short) 20, (byte) 4);
                        GameCore.instance().queueAction((byte) 0, item.slot, (short) 20, (byte) 4);
                        GameCore.instance().queueAction((byte) 0, item.slot, (short) 20, (byte) 4);
                        AutoController.chickenPending = false;
                        return;
                    }
                }
            }
        }
    }

    /**
     * Resets every field, unlike cinitclone(). Ids become 0, all dishes become unavailable and
     * minCount becomes 0. Zeroing lastTickTime lets the next tick pass the throttle at once.
     */
    public static void clears() {
        AutoController.autoEnabled = false;
        AutoController.switching = false;
        AutoController.collecting = false;
        AutoController.targetId = 0;
        AutoController.defaultMapId = 0;
        lastEatTime = 0L;
        lastTickTime = 0L;
        lastTravelTime = 0L;
        soupPending = false;
        colaPending = false;
        chickenPending = false;
        soupAvailable = false;
        colaAvailable = false;
        chickenAvailable = false;
        villagePending = false;
        restaurantPending = false;
        eatPending = false;
        minCount = 0;
    }
}
