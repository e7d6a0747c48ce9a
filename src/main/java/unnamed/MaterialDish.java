/*
 * A dish whose image index is 500 plus its material id, drawn on the table top at one of several
 * cooking stages. drawDish picks the source and placement from the stage, and drawIcon uses it
 * with the dish's own progress.
 */
package unnamed;

public final class MaterialDish extends Dish {

	public MaterialDish(short id, short materialId, short color, String name, byte code) {
		this.id = id;
		icon = 500 + materialId;
		this.color = color;
		kind = 102;
		label = name;
		title = name;
		this.code = code;
	}

	public final RemoteImage getSprite() {
		return ImageLoader.load((short) icon, ImageLoader.cache, (short) 8000);
	}

	public static void drawDish(Graphics g, short material, int stage, int x, int y, int depth, int dir) {
		// stages from 100 up come from the shared sprite sheet, alternating two frames
		if (stage >= 100) {
			int anim = (Clock.frame / 6) % 2;
			// Direction 2 mirrors the horizontal nudge to the other side.
			int offset = dir == 2 ? 4 : -4;
			// Each stage from 100 up owns two frames: stage 101 alternates frames 2 and 3.
			Table.sprites.drawImage(anim + ((stage - 100) << 1), x + offset, y + Table.surfaceY - 57 - depth, dir, 33, g);
			return;
		}
		
		RemoteImage img = ImageLoader.load(material, ImageLoader.cache, (short) 8000);
		if (img != null && img.sprite != null) {
			int offset = dir == 2 ? 11 : -11;
			if (stage == 0)
				g.drawRegion(img.sprite, 0, 0, img.width, img.height + depth, dir, x, y + Table.surfaceY, 33);
			if (stage == 1)
				g.drawRegion(img.sprite, 0, 0, img.width, img.height, dir, x + offset, y + Table.surfaceY - 15 - depth, 33);
			if (stage == 2) {
				int frame = (Clock.frame / 6) % 2;
				// The image holds two stacked frames; every 6 clock frames the top or bottom half
				// is shown.
				g.drawRegion(img.sprite, 0, frame * (img.height / 2), img.width, img.height / 2, dir, x + offset, y + Table.surfaceY - 23 - depth, 33);
			}
			if (stage == 3)
				g.drawRegion(img.sprite, 0, 0, img.width, img.height + depth, dir, x, y + Table.surfaceY, 33);
		}
	}

	/**
	 * Icon in the dish list: the dish at its cooking stage (progress) on the table top.
	 */
	public final void drawIcon(Graphics g, int x, int y, int w) {
		drawDish(g, (short) icon, progress, x, y, 0, dir);
	}

	@Override
	public final ObjectList createState(byte mode) {
		ObjectList states = new ObjectList();
		// Idle only when both progress and quantity are zero; anything else shows the active icon.
		if (progress == 0 && quantity == 0)
			states.add(StateIcons.idle);
		else states.add(StateIcons.active);
		return states;
	}

}
