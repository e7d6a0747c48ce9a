package unnamed;

/**
 * Bảng nằm trong màn hình: vị trí, cỡ, chế độ và các dòng chữ của nó.
 */
public class BasePanel extends BaseScreen {
	public int x;
	public int y;
	public int width;
	public int height;
	public int mode;
	public String[] lines = new String[0];
}
