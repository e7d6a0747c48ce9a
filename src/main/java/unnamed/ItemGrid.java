/*
 * Draws single cells cut from a sprite sheet. The sheet is either given directly or loaded by id
 * from ImageLoader's item table, or from its alternate table under altLayout. Each constructor
 * fixes a layout: a vertical strip whose cell count is the sheet height over cellHeight, a single
 * row, or a column-major grid with rows cells in each sheet column. When the sheet is not ready at
 * construction, item stays null and the counts keep their default of 1; the first drawItem,
 * drawOffset or drawGrid call then loads it, recomputes the counts by its own rule and returns
 * without drawing, and later calls draw.
 */
package unnamed;

public final class ItemGrid {

	/**
	 * Total number of drawable cells; each draw method rejects indices at or above it.
	 */
	public int columns;
	/**
	 * Cells per sheet column in grid layouts; drawGrid and drawOffset divide by it and take the
	 * remainder.
	 */
	public int rows;
	public int cellWidth;
	public int cellHeight;
	/**
	 * Whole sheet columns skipped by drawOffset; only the constructor with a byte start offset
	 * sets it.
	 */
	private int offset;
	public SpriteImage item;
	private int itemId;
	/**
	 * Set from Clock.altLayout only by the two constructors that take alternate sizes, and it also
	 * steers which table loadItem reads.
	 */
	private boolean altLayout;
	/**
	 * Set only by the id and row-count constructor: the row count is kept and the cell size is
	 * derived from the sheet once it loads.
	 */
	private boolean fixedSize;

	public ItemGrid(SpriteImage source, int width, int height) {
		itemId = -1;
		offset = 0;
		altLayout = false;
		fixedSize = false;
		columns = 1;
		rows = 1;
		item = source;
		cellWidth = width;
		cellHeight = height;
		// A vertical strip: a sheet 96 high with height 24 gives 4 cells, while rows stays 1.
		columns = SpriteImage.getHeightUnits(item.image) / height;
	}

	public ItemGrid(SpriteImage source, int units, int height, byte mode) {
		itemId = -1;
		offset = 0;
		altLayout = false;
		fixedSize = false;
		columns = 1;
		rows = 1;
		item = source;
		cellWidth = units;
		cellHeight = height;
		// A five-row grid: a sheet 64 wide with units 16 gives 4 sheet columns, so 20 cells.
		rows = 5;
		columns = (SpriteImage.getWidthUnits(item.image) / units) * 5;
	}

	public ItemGrid(int id, int width, int height) {
		itemId = -1;
		offset = 0;
		altLayout = false;
		fixedSize = false;
		columns = 1;
		rows = 1;
		itemId = id;
		cellWidth = width;
		cellHeight = height;
		item = loadItem();
		if (item == null || item.image == null) {
			return;
		}
		columns = SpriteImage.getHeightUnits(item.image) / height;
		rows = columns;
	}

	public ItemGrid(SpriteImage source, int rowCount) {
		itemId = -1;
		offset = 0;
		altLayout = false;
		fixedSize = false;
		columns = 1;
		rows = 1;
		item = source;
		columns = rowCount;
		rows = columns;
		// Cell size follows from the sheet: a sheet 96 high split by rowCount 4 gives cells 24
		// high at the full sheet width.
		cellWidth = SpriteImage.getWidthUnits(item.image);
		cellHeight = SpriteImage.getHeightUnits(item.image) / rowCount;
	}

	public ItemGrid(int id, int rowCount) {
		itemId = -1;
		offset = 0;
		altLayout = false;
		fixedSize = false;
		columns = 1;
		rows = 1;
		itemId = id;
		columns = rowCount;
		rows = columns;
		item = loadItem();
		// Set before the load check, so a deferred load still derives the cell size rather than
		// the cell count.
		fixedSize = true;
		if (item == null || item.image == null) {
			return;
		}
		cellWidth = SpriteImage.getWidthUnits(item.image);
		cellHeight = SpriteImage.getHeightUnits(item.image) / rowCount;
	}

	public ItemGrid(int id, int width, int height, int altWidth, int altHeight) {
		itemId = -1;
		offset = 0;
		altLayout = false;
		fixedSize = false;
		columns = 1;
		rows = 1;
		itemId = id;
		// Read once here, so a later change to Clock.altLayout leaves this grid as it is.
		if (Clock.altLayout) {
			cellWidth = altWidth;
			cellHeight = altHeight;
			altLayout = true;
		}
		else {
			cellWidth = width;
			cellHeight = height;
		}
		item = loadItem();
		if (item == null || item.image == null) {
			return;
		}
		// Uses cellHeight as chosen above, so the alternate size also changes the cell count.
		columns = SpriteImage.getHeightUnits(item.image) / cellHeight;
		rows = columns;
	}

	public ItemGrid(int id, int width, int height, int rowCount) {
		itemId = -1;
		offset = 0;
		altLayout = false;
		fixedSize = false;
		columns = 1;
		rows = 1;
		init(id, width, height, rowCount);
	}

	public ItemGrid(SpriteImage source, int id, int width, int height) {
		itemId = -1;
		offset = 0;
		altLayout = false;
		fixedSize = false;
		columns = 1;
		rows = 1;
		itemId = id;
		cellWidth = width;
		cellHeight = height;
		// A single row, so drawGrid walks left to right: cellIndex 3 with width 16 reads from x
		// 48.
		rows = 1;
		item = source;
		if (item == null || item.image == null) {
			return;
		}
		columns = SpriteImage.getWidthUnits(item.image) / width;
	}

	public ItemGrid(int id, int width, int height, byte rowCount, byte startOffset) {
		itemId = -1;
		offset = 0;
		altLayout = false;
		fixedSize = false;
		columns = 1;
		rows = 1;
		// Set before init, which leaves offset untouched.
		offset = startOffset;
		init(id, width, height, rowCount);
	}

	private void init(int id, int width, int height, int rowCount) {
		itemId = id;
		cellWidth = width;
		cellHeight = height;
		rows = rowCount;
		item = loadItem();
		if (item == null || item.image == null) {
			return;
		}
		// The cell count is sheet columns times rowCount: a sheet 64 wide with width 16 gives 4
		// columns, and with 3 rows that makes 12 cells.
		columns = (SpriteImage.getWidthUnits(item.image) / width) * rowCount;
	}

	public ItemGrid(int id, int width, int height, int altWidth, int altHeight, int rowCount) {
		itemId = -1;
		offset = 0;
		altLayout = false;
		fixedSize = false;
		columns = 1;
		rows = 1;
		itemId = id;
		if (Clock.altLayout) {
			cellWidth = altWidth;
			cellHeight = altHeight;
			altLayout = true;
		}
		else {
			cellWidth = width;
			cellHeight = height;
		}
		rows = rowCount;
		item = loadItem();
		if (item == null || item.image == null) {
			return;
		}
		columns = (SpriteImage.getWidthUnits(item.image) / cellWidth) * rowCount;
	}

	/**
	 * Draws the cell at cellIndex from a vertical strip; out-of-range indices draw nothing.
	 */
	public final void drawItem(int cellIndex, int offsetX, int offsetY, int transform, int anchor, Graphics g) {
		// On the loading call the counts are rebuilt by the vertical strip rule, so whichever draw
		// method runs first decides the layout of a lazily loaded grid.
		if (item == null) {
			item = loadItem();
			if (item == null || item.image == null) {
				return;
			}
			// Here columns still holds the row count given at construction, so it divides the
			// sheet height.
			if (fixedSize) {
				cellWidth = SpriteImage.getWidthUnits(item.image);
				cellHeight = SpriteImage.getHeightUnits(item.image) / columns;
			}
			else {
				columns = SpriteImage.getHeightUnits(item.image) / cellHeight;
				rows = columns;
			}
			return;
		}
		else if (cellIndex < 0 || cellIndex >= columns) {
			return;
		}
		// The cell is read at x 0 and y cellIndex * cellHeight: index 3 with cells 24 high reads
		// from y 72.
		g.drawRegion(item, 0, cellIndex * cellHeight, cellWidth, cellHeight, transform, offsetX, offsetY, anchor);
	}

	// Another name for drawItem, as PagedListPanel calls it
	public final void drawIcon(int index, int x, int y, int transform, int anchor, Graphics g) { drawItem(index, x, y, transform, anchor, g); }

	/**
	 * Like drawIcon, this and each following one-line method forwards unchanged to drawItem, so
	 * all of them draw from a vertical strip whatever rows is.
	 */
	public final void drawFrame(int index, int x, int y, int transform, int anchor, Graphics g) { drawItem(index, x, y, transform, anchor, g); }

	public final void drawSprite(int index, int x, int y, int transform, int anchor, Graphics g) { drawItem(index, x, y, transform, anchor, g); }

	public final void paint(int index, int x, int y, int transform, int anchor, Graphics g) { drawItem(index, x, y, transform, anchor, g); }

	public final void drawImage(int index, int x, int y, int transform, int anchor, Graphics g) { drawItem(index, x, y, transform, anchor, g); }

	public final void draw(int index, int x, int y, int transform, int anchor, Graphics g) { drawItem(index, x, y, transform, anchor, g); }

	public final void drawBadge(int index, int x, int y, int transform, int anchor, Graphics g) { drawItem(index, x, y, transform, anchor, g); }

	public final void drawRow(int index, int x, int y, int transform, int anchor, Graphics g) { drawItem(index, x, y, transform, anchor, g); }


	/**
	 * Unlike loadItem, this returns a freshly loaded sprite even when its image is missing.
	 */
	public final SpriteImage getItem() {
		if (item != null) {
			return item;
		}
		// The sheet is not kept here: the draw methods keep it once they have worked out its cells.
		if (altLayout) {
			return ImageLoader.load((short)itemId, ImageLoader.altItemTable, (short)25000).sprite;
		}
		else {
			return ImageLoader.load((short)itemId, ImageLoader.itemTable, (short)24000).sprite;
		}
	}

	// A sprite whose image has not arrived counts as not loaded, so the draw methods try again
	private SpriteImage loadItem() {
		SpriteImage sprite;
		// altLayout picks both the table and the constant passed with it, and the id is narrowed
		// to short.
		if (altLayout) {
			sprite = ImageLoader.load((short)itemId, ImageLoader.altItemTable, (short)25000).sprite;
		}
		else {
			sprite = ImageLoader.load((short)itemId, ImageLoader.itemTable, (short)24000).sprite;
		}
		return sprite != null && sprite.image != null ? sprite : null;
	}

	public final void drawOffset(int cellIndex, int offsetX, int offsetY, int transform, int anchor, Graphics g) {
		// offset skips whole sheet columns: with rows 4 and offset 2, cellIndex 1 maps to cell 9.
		int frame = cellIndex + offset * rows;
		if (item == null) {
			item = loadItem();
			if (item == null || item.image == null) {
				return;
			}
			if (fixedSize) {
				cellWidth = SpriteImage.getWidthUnits(item.image);
				cellHeight = SpriteImage.getHeightUnits(item.image) / columns;
			}
			else {
				columns = (SpriteImage.getWidthUnits(item.image) / cellWidth) * rows;
			}
			return;
		}
		else if (frame < 0 || frame >= columns) {
			// The bound applies to the shifted frame, so a large offset makes low indices draw
			// nothing.
			return;
		}
		// Column-major: frame 9 with rows 4 reads sheet column 2, row 1.
		g.drawRegion(item, (frame / rows) * cellWidth, (frame % rows) * cellHeight, cellWidth, cellHeight, transform, offsetX, offsetY, anchor);
	}

	/**
	 * The same lazy load as drawOffset but without the offset; on load, grids that are not
	 * fixedSize recompute the cell count as sheet columns times rows.
	 */
	public final void drawGrid(int cellIndex, int offsetX, int offsetY, int transform, int anchor, Graphics g) {
		if (item == null) {
			item = loadItem();
			if (item == null || item.image == null) {
				return;
			}
			if (fixedSize) {
				cellWidth = SpriteImage.getWidthUnits(item.image);
				cellHeight = SpriteImage.getHeightUnits(item.image) / columns;
			}
			else {
				columns = (SpriteImage.getWidthUnits(item.image) / cellWidth) * rows;
			}
			return;
		}
		else if (cellIndex < 0 || cellIndex >= columns) {
			return;
		}
		// With rows 5, cellIndex 7 reads column 1, row 2, so x is cellWidth and y is twice
		// cellHeight.
		g.drawRegion(item, (cellIndex / rows) * cellWidth, (cellIndex % rows) * cellHeight, cellWidth, cellHeight, transform, offsetX, offsetY, anchor);
	}
}
