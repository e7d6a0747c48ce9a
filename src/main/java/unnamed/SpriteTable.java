package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public final class SpriteTable
{

	public short left;
	public short top;
	public short right;
	public short bottom;


	private static int[][] records;


	public SpriteTable(int left, int top, int right, int bottom)
	{
		this.left = (short) left;
		this.top = (short) top;
		this.right = (short) right;
		this.bottom = (short) bottom;
	}

	public SpriteTable()
	{
	}


	public static void load(byte[] data)
	{
		try
		{
			DataInputStream stream = new DataInputStream(new ByteArrayInputStream(data));
			int length;
			// The count is a signed short capped at 600. Each record then takes 9 bytes, one
			// unsigned byte and four shorts, so 600 records read 5400 bytes.
			if ((length = stream.readShort()) > 600)
			{
				length = 600;
			}

			records = new int[length][];
			for (int i = 0; i < length; i++)
			{
				records[i] = new int[5];
				records[i][0] = stream.readUnsignedByte();
				records[i][1] = stream.readShort();
				records[i][2] = stream.readShort();
				records[i][3] = stream.readShort();
				records[i][4] = stream.readShort();
			}
			return;
		}
		catch (Exception e)
		{
			// A short or bad buffer is only logged, and records stays filled only up to the point
			// of failure.
			e.printStackTrace();
		}
	}


	public static void draw(Graphics g, int spriteID, int x, int y, int rotate, int anchor)
	{
		RemoteImage img = ImageLoader.get((short) spriteID, ImageLoader.spriteSet, (short) 10000);
		// Draws nothing while the image has no sprite yet.
		if (img.sprite != null)
		{
			g.drawRegion(img.sprite, 0, 0, img.width, img.height, rotate, x, y, anchor);
		}
	}


	static
	{
		Static.regClass(103);
		cinitclone();
	}


	public static void cinitclone()
	{
	}


	public static void clears()
	{
		records = null;
	}
}
