/*
 * A Piece that draws an image found through ImageLoader, showing an animated loading sprite until
 * both the image and its sprite exist.
 */
package unnamed;

public final class PlatformSprite extends Piece {
	public PlatformSprite(short s, short short1, int i) {
		// The sum is cut to a short, so 200 plus 1500 gives 1700, and variant 6 is chosen only
		// when i is 1500.
		combinedId = (short) (short1 + i);
		imageId = s;
		baseId = short1;
		kind = 9;
		if (i == 1500) variant = 6;
		else variant = 0;
	}

	public final void draw(Graphics g, int i, int j, int k, int l1) {
		RemoteImage image = getImage();
		// The column cycles with Clock.frame, so frame 13 with 4 columns draws column 1.
		if (image == null || image.sprite == null) BaseScreen.loadingSprite.drawItem(Clock.frame % BaseScreen.loadingSprite.columns, i, j, 0, 3, g);
		else g.drawSprite(image.sprite, i, j, 3);
	}

	public final RemoteImage getImage() {
		return ImageLoader.find(imageId, ImageLoader.table, (short) 4500);
	}
}
