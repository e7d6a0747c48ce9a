package unnamed;

public final class TimedEvent extends Dish {

	public static ObjectList instances;

	static {
		Static.regClass(76);
		cinitclone();
	}

	public static void cinitclone() {
		instances = new ObjectList((byte) 0);
	}

	public TimedEvent(short x, short y, String str, byte dir) {
		super((byte) 3, x, y, str, dir);
		this.x = 3;
	}

	public TimedEvent(byte mode, short x, short y, String str, short duration, short time, short level) {
		super(mode, x, y, str, (byte) 0);
		this.duration = duration;
		// Only a positive duration is multiplied by 60 and passed on to Sprites, so 5 becomes 300.
		// Zero or a negative value is kept as given, and drawIcon depends on that difference.
		if (duration > 0) {
			setDuration(duration * 60);
		}
		this.time = time;
		this.level = level;
	}

	public final void drawAll(Tile[] tiles, int n) {
		Refresher.refresh();
		if (pos >= 0) {
			String str = describe(this);
			String strArray[] = Drawer.textFont.wrap(str, width);
			for (int n1 = 0; n1 < strArray.length; n1++) {
				addLine(strArray[n1], (byte) 2);
			}
		}
		addLine(Labels.detailsTitle, (byte) 5, Colors.header);
		if (kind != 10 && mode != 1) {
			// Style 4 is used when cost is within GameRoot.instance.maxCost and style 3 otherwise.
			// The line is skipped when kind is 10 or mode is 1.
			addLine(new StringBuffer().append(Labels.costLabel).append(": ").append(cost).toString(), cost <= GameRoot.instance.maxCost ? (byte) 4 : (byte) 3, Colors.price);
		}
		addLine(new StringBuffer().append(Labels.ownerPrefix).append(owner).toString(), (byte) 0);
		if (state == 2) {
			addLine(Labels.stateNote, (byte) 3);
		}
		// Ranks 11 to 15 produce rank − 10 bonus lines, so rank 13 gives three. The rank line's
		// colour is 90 + rank, which is 103 for rank 13.
		if (rank >= 11 && rank <= 15 && mode != 1) {
			addLine(Labels.rankTitle, (byte) 5, Colors.header);
			addLine(new StringBuffer().append(Labels.rankPrefix).append(rank).toString(), (byte) 7, (byte) (90 + rank));
			for (int n2 = 0; n2 < rank - 10; n2++) {
				byte b = (byte) (101 + n2);
				// The colour is capped at 105, so the extra line shares the last bonus colour.
				if (b > 105) {
					b = 105;
				}
				addLine(Labels.rankBonuses[n2], (byte) 7, b);
				// This is reached only at rank 15 and adds a sixth line from rankBonuses[5], so
				// that array needs at least six entries.
				if (n2 == 4) {
					addLine(Labels.rankBonuses[n2 + 1], (byte) 7, b);
				}
			}
		}
		addLine(Labels.listTitle, (byte) 5, Colors.subheader);
		for (int n3 = 0; n3 < tiles.length; n3++) {
			addLine(tiles[n3].text, tiles[n3].style, tiles[n3].color);
			// Puts a divider after the first n tiles, so with n = 2 and five tiles it follows
			// tiles[1]. No divider appears when n is 0 or n is at least tiles.length.
			if (n3 == n - 1 && n < tiles.length) {
				addLine(Labels.divider, (byte) 5, Colors.header);
			}
		}
	}

	/**
	 * Types 0 and 1 give two labels, types 2 and 5 give one, and any other type gives an empty
	 * list.
	 */
	public final ObjectList forType(byte type) {
		ObjectList instances = new ObjectList();
		if (type == 0) {
			instances.add(Labels.scoreEntry);
			instances.add(Labels.scoreExtra);
		} else if (type == 1) {
			instances.add(Labels.workerEntry);
			instances.add(Labels.workerExtra);
		} else if (type == 2) {
			instances.add(Labels.slotEntry);
		} else if (type == 5) {
			instances.add(Labels.levelEntry);
		}
		return instances;
	}

	public final ObjectList withBase(byte mode) {
		ObjectList instances = new ObjectList();
		instances.add(BaseSet.item);
		return instances;
	}

	public final ObjectList makeNode() {
		ObjectList instances = new ObjectList();
		instances.add(Node.label);
		instances.add(Node.detail);
		return instances;
	}

	public final ObjectList makeDesc() {
		ObjectList instances = new ObjectList();
		if (Refresher.selected != null) {
			instances.add(Refresher.selected.label);
		}
		return instances;
	}

	public final ObjectList makeInfo() {
		ObjectList instances = new ObjectList();
		if (Game.extra != null) {
			instances.add(Game.extra.label);
		}
		return instances;
	}

	public final RemoteImage getBuffer() {
		return ImageLoader.load((short) icon, ImageLoader.table, (short) 3000);
	}

	public final void draw(Graphics graphics, int x, int y, int w) {
		super.draw(graphics, x, y, w);
	}

	public final void drawIcon(Graphics graphics, int dx, int dy, int w) {
		RemoteImage image = ImageLoader.load((short) icon, ImageLoader.table, (short) 23000);
		if (image != null && image.sprite != null) {
			graphics.drawSprite(image.sprite, dx, dy, 3);
		} else {
			// The loading sprite's column cycles with Clock.frame modulo its column count.
			BaseScreen.loadingSprite.drawItem(Clock.frame % BaseScreen.loadingSprite.columns, dx, dy, 0, 3, graphics);
		}
		if (!Clock.lowDetail) {
			graphics.drawImage(BaseScreen.overlays[3], dx, dy - w / 2, 3);
		}
		if (duration > 0) {
			if (!Clock.lowDetail) {
				// The source row advances every 12 frames through four 11-pixel rows. For example,
				// frame 30 gives (2 % 4) × 11 = 22.
				graphics.drawRegion(BaseScreen.overlays[2], 0, (Clock.frame / 12) % 4 * 11, 11, 11, 0, dx - 22, dy - w / 2, 3);
			}
			Sprites.draw(graphics, Drawer.timerImage, dx - 6, dy - w / 2 - 5);
		} else if (duration == 0) {
			Drawer.labelFont.draw(graphics, Labels.zeroDurationLabel, dx, dy - w / 2 - 5, 2);
		} else {
			// hours, plus remaining minutes when not a whole hour
			String time = new StringBuffer().append(this.time / 60).append("h").toString();
			// For example, a time of 135 gives "2h" and then "2h15'", while 120 stays "2h".
			if (this.time % 60 != 0) {
				time = new StringBuffer().append(time).append(this.time % 60).append("'").toString();
			}
			Drawer.timeFont.draw(graphics, time, dx, dy - w / 2 - 5, 2);
		}
	}

	public final void setDuration(int n) {
		this.duration = n;
		Sprites.setDuration(n);
	}

	/**
	 * Drops every instance whose describe text is empty. instances must be non-null, which means
	 * cinitclone has run since the last clears().
	 */
	public static void removeEmpty() {
		for (int i = 0; i < instances.size(); i++) {
			TimedEvent message = (TimedEvent) instances.getItem(i);
			String tiles = describe(message);
			if (tiles.length() == 0) {
				instances.remove(message);
				// stay on the same index after removal
				i--;
			}
		}
	}

	public static void clears() {
		// After this call, removeEmpty fails on the null list until cinitclone() creates a new
		// one.
		instances = null;
	}

}
