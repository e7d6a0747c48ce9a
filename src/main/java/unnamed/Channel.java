/*
 * Lays out a horizontal strip of contact slots, each span pixels wide with 3-pixel gaps, and
 * scrolls it back and forth when it is wider than the visible range. reset measures the strip and
 * turns scrolling on or off, tick moves the scroll offset once per frame, and draw ties both to
 * whether the row is selected, clipping the moving strip to its visible window.
 */
package unnamed;

public final class Channel extends StatRecord
{
    public ObjectList   slots = new ObjectList();
    public int          width;
    public byte         scale;
    public short        size;
    private int         offset;
    public boolean      active = false;
    private boolean     reverse = false;
    private int         frame;
    private int         step = 1;
    private int         limit = 0;
    /**
     * Slot width in pixels; range is the visible window width and hold the number of frames to
     * pause at each end.
     */
    private int         span = 29;
    private int         range = 93;
    private int         hold = 20;
    private boolean     pausing = false;
    private int         pauseUntil;
    public int          count;
    // The row holding this strip is highlighted
    public boolean      selected;
	
	public Channel(int width, byte scale, short size)
	{
		super();
		this.width = width;
		this.scale = scale;
		this.size = size;
        reset();
	}
	
	public final void drawItems(Graphics g, int x, int y)
	{
        if (active && size > 3)
        {
            // Scrolling draws every slot shifted left by offset; the clip set in draw hides what
            // falls outside the window.
            for (int i = 0; i < size; ++i)
                ((Contact)slots.getItem(i)).draw(g, (x-offset)+(span+3)*i+span/2, y+span/2, span);
        }
        else
        {
            // A strip that does not scroll shows at most its first three slots, skipping empty
            // ones.
            for (int i = 0; i < 3; ++i)
            {
                Contact st = (Contact)slots.getItem(i);
                if (st == null)
                    continue;
                st.draw(g, x+(span+3)*i+span/2, y+span/2, span);
            }
        }
	}
	
	// scrolls the row back and forth when it is wider than the visible range, pausing at each end
	public final void tick()
	{
        if (active)
        {
            ++frame;
            if (pausing)
            {
                if (frame <= pauseUntil)
                    return;
                pausing = false;
            }
            
            // The first 10 frames after activation keep the strip still before it starts moving.
            if (frame > 10)
            {
                if (!reverse)
                    offset += step;
                else offset -= step;
            }
            
            // Offset turns around only after it steps past either end, so it briefly reaches
            // limit+1 or -1 before the pause begins.
            if (offset > limit || offset < 0)
            {
                reverse = !reverse;
                pausing = true;
                pauseUntil = frame + hold;
            }
        }
        else
        {
            offset = 0;
            frame = 0;
            pausing = false;
        }
	}

    public void reset()
    {
        offset = 0;
        frame = 0;
        reverse = false;
        // Width of all slots minus the trailing gap: with size 4, (29+3)*4-3 = 125, which exceeds
        // 93, so limit is 32; with size 3 it is 93, so the strip stays still.
        int full = (span+3)*size-3;
        if (full > range)
        {
            limit = full-range;
            active = true;
        }
        else active = false;
    }

    // The lists draw the strip under these names, once a frame: only the highlighted row's strip
    // is active and moves, inside its outline; the others show their first slots
    public final void draw(Graphics g, int x, int y)
    {
        if (selected)
        {
            // Re-measuring on first selection restarts the scroll from the left edge.
            if (!active)
                reset();
            tick();
            g.clipRect(x, y, range, span);
        }
        else active = false;
        drawItems(g, x, y);
    }

    public final void renderSlot(Graphics g, int x, int y)
    {
        draw(g, x, y);
    }

    public final void update()
    {
        tick();
    }
}
