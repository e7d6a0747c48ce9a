package unnamed;

/**
 * Khung trên màn hình: vị trí, cỡ, chế độ, tiêu đề và hàng nút của nó.
 * Mỗi khung hình: handleInput (phím và chạm của khung), rồi phím mềm (BaseScreen), rồi lateUpdate.
 * Mở chồng lên màn hình khác (open) thì subScreen là màn hình đó; lệnh -1 đóng khung và trở về nó.
 */
public class Widget extends BaseScreen {
	public int x;
	public int y;
	public int width;
	public int height;
	public int mode;
	public int rowHeight;
	public boolean visible = true;
	public String title = "";
	// Hàng nút của khung (attach): chạm được; ở chế độ phím, trái/phải chọn và phím chọn bấm
	public ObjectList buttons = new ObjectList();
	// Nút đang chọn trong hàng, -1 là chưa chọn nút nào
	public int buttonIndex = -1;

	public Widget() {
	}

	public Widget(int mode) {
		this.mode = mode;
	}

	/**
	 * Hiện khung này thay màn hình hiện tại; under được vẽ bên dưới và là chỗ trở về khi đóng.
	 */
	public void open(BaseScreen under) {
		setSubScreen(under);
	}

	public void dispatch(int command, int index) {
		if (command == -1) close();
	}

	public void update() {
		handleInput();
		super.update();
		lateUpdate();
	}

	/**
	 * Phím và chạm của khung: mặc định là hàng nút.
	 */
	public void handleInput() {
		int count = buttons.size();
		if (Clock.isConfirming() && count > 0) {
			int last = buttonIndex;
			if (Clock.isPressed(0)) {
				Clock.pressAction(0);
				buttonIndex = buttonIndex <= 0 ? count - 1 : buttonIndex - 1;
			} else if (Clock.isPressed(2)) {
				Clock.pressAction(2);
				buttonIndex = buttonIndex >= count - 1 ? 0 : buttonIndex + 1;
			}
			if (last != buttonIndex) {
				for (int i = 0; i < count; i++) ((MenuButton) buttons.getItem(i)).selected = i == buttonIndex;
			}
			if (buttonIndex >= 0 && buttonIndex < count && Clock.isPressed(5)) {
				Clock.pressAction(5);
				((MenuButton) buttons.getItem(buttonIndex)).press();
			}
		}
		handleTouch();
		updateState();
	}

	/**
	 * Chạm của khung: mặc định là chạm vào các nút trong hàng.
	 */
	public void handleTouch() {
		for (int i = 0; i < buttons.size(); i++) ((MenuButton) buttons.getItem(i)).handleInput();
	}

	/**
	 * Sau phần vào: phím quay lại đóng khung khi khung không có nút quay lại riêng.
	 */
	public void updateState() {
		if (backButton == null && Clock.isPressed(4)) {
			Clock.pressAction(4);
			dispatch(-1, 0);
		}
	}

	/**
	 * Phím vừa nhả (mã phím của máy) và thời gian giữ nó, mili giây.
	 */
	public void onKey(int keyCode, int holdTime) {
	}

	/**
	 * Đặt hàng nút của khung thành một hàng giữa khung: ở y + top, hoặc trên cạnh dưới khi top là 0.
	 */
	public void attach(int top, ObjectList list) {
		buttons = list;
		buttonIndex = -1;
		int count = list.size();
		int rowY = top != 0 ? y + top : y + height;
		for (int i = 0; i < count; i++) {
			MenuButton b = (MenuButton) list.getItem(i);
			b.selected = false;
			b.place(x + width / 2 + (2 * i - count + 1) * (MenuButton.WIDTH + 4) / 2, rowY, b.icon, b.label);
		}
	}

	// Cửa hàng (issue 5): hàng nút trên cạnh dưới khung
	public void layoutButtons(ObjectList list) {
		attach(0, list);
	}

	public void drawButtons(Graphics g) {
		for (int i = 0; i < buttons.size(); i++) {
			MenuButton b = (MenuButton) buttons.getItem(i);
			b.draw(g, b.x, b.y);
		}
	}

	// Bảng xếp hạng (issue 7): khung làm phần trong của WidgetFrame, được đặt chỗ, cuộn và vẽ ở đó
	// Lề quanh phần trong (nền rộng thêm pad mỗi bên) và độ thụt đầu dòng
	public int pad;
	public int indent;

	public Widget(String title, byte mode) {
		this.title = title;
		this.mode = mode;
	}

	/**
	 * Đặt khung vào vùng (x, y, w, h) mà khung chứa dành cho nó.
	 */
	public void setup(int x, int y, int w, int h, int pad, int indent) {
		this.x = x;
		this.y = y;
		width = w;
		height = h;
		this.pad = pad;
		this.indent = indent;
	}

	/**
	 * Vẽ phần của khung; cuối cùng (lớp con gọi super.draw) là hàng nút và các phím mềm.
	 */
	public void draw(Graphics g) {
		Clock.resetGraphics(g);
		drawButtons(g);
		super.paint(g);
	}

	/**
	 * Mỗi khung hình sau update: khung thường không cuộn gì.
	 */
	public void updateScroll() {
	}

	/**
	 * Số dòng đã đổi: khung thường không có dòng nào.
	 */
	public void updateScrollRange() {
	}

	/**
	 * Khung vừa được mở: khung thường không chờ gì.
	 */
	public void clearCooldown() {
	}

	/**
	 * Nền một dòng ở y, cao h, từ mép trái thụt vào dx: màu colors[style], viền sáng khi đang chọn;
	 * mark từ 0 trở lên là biểu tượng nhỏ ở đầu dòng.
	 */
	public void drawRowBackground(Graphics g, byte style, byte mark, int dx, int h, int y, boolean selected) {
		int left = x - 2 + dx;
		g.setColor(colors[style % colors.length]);
		g.fillPlain(left, y - 1, width + 4 - dx, h);
		if (selected) {
			g.setColor(colors[0]);
			g.drawRect(left, y - 1, width + 3 - dx, h - 1);
		}
		if (mark >= 0) Icons.SMALL.drawItem(mark, left + 8, y - 1 + h / 2, 0, 3, g);
	}
}
