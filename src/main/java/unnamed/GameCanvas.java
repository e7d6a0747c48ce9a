package unnamed;

import lib.Canvas;

public abstract class GameCanvas extends Canvas implements Runnable
{
	public static int viewWidth;
	public static int viewHeight;
	public static int viewCenterX;
	public static int viewCenterY;
	// The view's size and centre under the names the lists read; set with the view sizes
	public static int width, height, centerX;
	private static boolean running;


	public GameCanvas()
	{
		this.setFullScreenMode(true);
		int width = super.getWidth();
		int height = super.getHeight();
		Graphics.scale = 1;
		// Rounds up so a partial scaled pixel still counts; with width 241 and scale 2 the view is
		// 121 wide.
		viewWidth = (width + Graphics.scale - 1) / Graphics.scale;
		viewHeight = (height + Graphics.scale - 1) / Graphics.scale;
		viewCenterX = viewWidth / 2;
		Display2.centerX = viewCenterX;
		viewCenterY = viewHeight / 2;
		GameCanvas.width = viewWidth;
		GameCanvas.height = viewHeight;
		centerX = viewCenterX;
	}

	/**
	 * Pointer coordinates are divided by the scale so handlers work in view units, matching
	 * viewWidth and viewHeight.
	 */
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
		running = true;
		// The loop ends only when clears resets running to false.
		while (running)
		{
			long elapsed = System.currentTimeMillis();
			update();
			repaint();
			serviceRepaints();
			// Sleeps the rest of the frame budget; if a frame overran, still sleeps 1 ms so other
			// threads get time.
			elapsed = System.currentTimeMillis() - elapsed;
			try
			{
				if (elapsed < Config.frameTime)
				{
					Thread.sleep(Config.frameTime - elapsed);
				}
				else
				{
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
		viewHeight = 0;
		viewCenterX = 0;
		Display2.centerX = 0;
		viewCenterY = 0;
		GameCanvas.width = GameCanvas.height = centerX = 0;
		running = false;
	}

	static
	{
		Static.regClass(75);
		cinitclone();
	}
}
