/*
 * Holds a named text entry with its position, flags and category, plus three static defaults that
 * cinitclone sets to -1, 1 and 2 and clears sets to zero.
 */
package unnamed;

public final class UnitData {
	public String name;
	public String text;
	public int y;
	public int x;
	public int width;
	public short flags;
	public byte category = -1;

	public UnitData() {
	}

	public static byte defaultCategory;
	static {
		Static.regClass(80);
		cinitclone();
	}

	public static void cinitclone() {
		defaultCategory = -1;
		defaultState = 1;
		defaultMode = 2;
	}

	public static byte defaultState;
	public UnitData(String name, String text, int y, int x, short flags, byte category) {
		this.name = name;
		this.text = text;
		this.x = x;
		this.y = y;
		this.flags = flags;
		this.category = category;
		int width = 0;
		// Bề rộng tối đa là 260
		if (260 < View.width) width = 260;
		else width = View.width;
		// With View.width 240 and text 150 wide, width is 150-(240-130)=40, then 70 after padding.
		// A negative result gets no padding.
		this.width = FontSet.normal.width(this.text) - (width - 130);
		if (this.width > 0) this.width += 30;
	}

	public static byte defaultMode;

	public static void clears() {
		defaultCategory = 0;
		defaultState = 0;
		defaultMode = 0;
	}
}
