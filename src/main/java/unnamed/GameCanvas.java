/*
 * Sizes a full-screen canvas, shares the view dimensions through static fields read by View,
 * BaseScreen and Clock, and runs a fixed-rate frame loop. Pointer positions are divided by
 * Graphics.scale before they reach the subclass handlers, and clears zeroes the sizes and stops
 * the loop.
 */
package unnamed;

import lib.Canvas;

public abstract class GameCanvas extends Canvas implements Runnable
{
	public static int viewWidth;
	public static int viewHeight;
	public static int viewCenterX;
	public static int viewCenterY;
	// The same sizes under the names other screens read: width and height are the view's (they hide
	// Displayable's own fields), centerX is viewCenterX
	public static int width;
	public static int height;
	public static int centerX;
	private static boolean running;


	public GameCanvas()
	{
		this.setFullScreenMode(true);
		int width = super.getWidth();
		int height = super.getHeight();
		Graphics.scale = 1;
		// Divides rounding up so that a partial scaled pixel still counts. A 241-pixel screen at
		// scale 2 gives (241+1)/2 = 121, and at scale 1 the size is unchanged.
		viewWidth = (width + Graphics.scale - 1) / Graphics.scale;
		GameCanvas.width = View.width = BaseScreen.screenWidth = viewWidth;
		viewHeight = (height + Graphics.scale - 1) / Graphics.scale;
		GameCanvas.height = View.height = Clock.screenHeight = viewHeight;
		viewCenterX = viewWidth / 2;
		centerX = View.centerX = viewCenterX;
		viewCenterY = viewHeight / 2;
		View.centerY = viewCenterY;
	}

	protected final void pointerDragged(int x, int y)
	{
		this.onDragged(x / Graphics.scale, y / Graphics.scale);
	}

	protected final void pointerPressed(int x, int y)
	{
		onPressed(x / Graphics.scale, y / Graphics.scale);
	}

	protected final void pointerReleased(int x, int y)
	{
		onReleased(x / Graphics.scale, y / Graphics.scale);
	}


	protected abstract void onDragged(int x, int y);

	protected abstract void onPressed(int x, int y);

	protected abstract void onReleased(int x, int y);

	protected abstract void update();


	public static int currentTimeSeconds()
	{
		return (int) (System.currentTimeMillis() / 1000L);
	}

	public void run()
	{
		// Clearing this flag from clears ends the loop once the current frame finishes.
		running = true;
		while (running)
		{
			long start = System.currentTimeMillis();
			update();
			repaint();
			// Waits for the paint to complete, so the elapsed time below includes drawing.
			serviceRepaints();
			long elapsed = System.currentTimeMillis() - start;
			try
			{
				// With a frame time of 50 and 10 ms spent, the thread sleeps 40 ms.
				if (elapsed < Config.frameTime)
				{
					Thread.sleep(Config.frameTime - elapsed);
				}
				else
				{
					// A frame that overruns still yields for 1 ms before the next one.
					Thread.sleep(1L);
				}
			}
			catch (InterruptedException e)
			{
			}
		}
	}


	public static void cinitclone()
	{
	}


	public static void clears()
	{
		viewWidth = 0;
		width = 0;
		BaseScreen.screenWidth = 0;
		viewHeight = 0;
		height = 0;
		Clock.screenHeight = 0;
		viewCenterX = 0;
		viewCenterY = 0;
		centerX = 0;
		running = false;
	}

	static
	{
		Static.regClass(75);
		cinitclone();
	}
}
