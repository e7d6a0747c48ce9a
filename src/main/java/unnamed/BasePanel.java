package unnamed;

/**
 * Bảng danh sách: khung có tiêu đề, các dòng (store, mỗi dòng một Message) cuộn được, một dòng
 * được chọn, hàng nút và phím mềm. Lên/xuống chọn dòng; chạm chọn dòng, chạm lần nữa vào nó gọi
 * confirm; nút chính (phím mềm trái, phím chọn) gọi requestSelection; nút quay lại đóng bảng.
 * Lớp con thay các hook: drawRow, drawSelection, confirm, requestSelection, createScroller, dispatch.
 */
public class BasePanel extends Widget {
	// Lệnh của các nút chung (lớp con dùng số khác cho nút của nó)
	public static final int REFRESH = 0, CLOSE = 2, OPTIONS = 4, INFO = 5, CHAT = 6;
	// Lề trái của dòng, chỗ bắt đầu cột thứ hai, độ rộng dòng lớn nhất
	public static final int marginSize = 10, captionSize = 30, maxSize = 160;
	// Chế độ của hộp thoại chủ hàng mở từ danh sách
	public static final byte inventoryX = 1;
	// Khoảng trống dưới dòng cuối khi cuộn hết
	public static final int scrollPadding = 4;
	public String[] lines = new String[0];
	// Các dòng, và dòng đang chọn
	public ObjectList store = new ObjectList();
	public int selectedIndex;
	public Message selectedMessage;
	public int headerHeight = 30;
	public int listHeight;
	public int margin = marginSize;
	public int captionWidth = captionSize;
	public int maxWidth = maxSize;
	// Độ cuộn của danh sách: y là độ cuộn hiện tại
	public Panel scroller = new Panel();
	public String emptyText = Strings.emptyListText;
	// Nút chính (menu của dòng) và nút quay lại: phím mềm trái và phải
	public MenuButton primaryButton;
	public MenuButton secondaryButton;
	// Dấu đóng ở góc trên phải
	public MenuButton anchor;
	// Các lựa chọn chung cho một dòng: xem thông tin, nhắn tin, đóng
	public MenuButton selectButton;
	public MenuButton secondItem;
	public MenuButton thirdItem;

	public BasePanel() {
	}

	public BasePanel(byte mode, ObjectList store, String title, int width, int height) {
		super(mode);
		this.store = store;
		this.title = title;
		this.width = width;
		this.height = height;
		rowHeight = 40;
		x = GameCanvas.viewCenterX - width / 2;
		y = (GameCanvas.viewHeight - Clock.footerHeight - height) / 2;
		listHeight = height - headerHeight - 10;
		primaryButton = new MenuButton(Strings.optionsLabel, OPTIONS, this);
		secondaryButton = new MenuButton(Labels.BACK, CLOSE, this);
		anchor = new MenuButton("", CLOSE, this);
		anchor.place(x + width - 12, y + 12, Icons.WHITE_MARK, "");
		selectButton = new MenuButton(Strings.infoLabel, INFO, this);
		secondItem = new MenuButton(Strings.chatLabel, CHAT, this);
		thirdItem = new MenuButton(Strings.closeLabel, CLOSE, this);
		leftCommand = primaryButton;
		rightCommand = secondaryButton;
		selectedButton = primaryButton;
		backButton = secondaryButton;
		buttons.add(anchor);
	}

	public void dispatch(int command, int index) {
		switch (command) {
		case REFRESH:
			selectedIndex = index;
			refreshList();
			break;
		case CLOSE:
			close();
			break;
		case OPTIONS:
			requestSelection();
			break;
		case INFO:
			if (selectedMessage != null) GameCore.get().showMember(selectedMessage.text);
			break;
		case CHAT:
			if (selectedMessage != null) {
				Clock.mainMenu.show(selectedMessage.text, "", "", (byte) 0, true);
				Clock.mainMenu.show(this);
			}
			break;
		default:
			super.dispatch(command, index);
		}
	}

	/**
	 * Chạm lần hai vào dòng đang chọn.
	 */
	public void confirm() {
		requestSelection();
	}

	/**
	 * Nút chính: menu các lựa chọn chung cho dòng đang chọn.
	 */
	public void requestSelection() {
		ObjectList list = new ObjectList();
		String text = Strings.optionsLabel;
		if (selectedIndex >= 0 && selectedIndex < store.size()) {
			selectedMessage = (Message) store.getItem(selectedIndex);
			list.add(selectButton);
			list.add(secondItem);
			text = selectedMessage.text;
		}
		list.add(thirdItem);
		Clock.popupMenu.show(list, 2, text);
	}

	public void update() {
		if (!visible) return;
		// Lên và xuống đổi dòng chọn, qua một đầu thì sang đầu kia
		if (store.size() > 0 && (Clock.isPressed(1) || Clock.isPressed(3))) {
			int key = Clock.isPressed(1) ? 1 : 3;
			Clock.pressAction(key);
			selectedIndex = clampIndex(selectedIndex + key - 2, store.size() - 1, true);
			refreshList();
		}
		super.update();
	}

	/**
	 * Chạm: kéo để cuộn, các nút, và dòng dưới ngón tay (tính cả độ cuộn).
	 */
	public void handleInput() {
		scroller.poll();
		super.handleInput();
		if (store.size() > 0 && Clock.tapInside(x, y + headerHeight, width, listHeight)) {
			Clock.pointerPressed = false;
			int row = (Clock.pointerY - (y + headerHeight) + scroller.y) / rowHeight;
			if (row >= 0 && row < store.size()) {
				if (selectedIndex != row) {
					selectedIndex = row;
				} else {
					confirm();
				}
			}
		}
	}

	public void lateUpdate() {
		scroller.tick();
	}

	public void onEnter() {
		super.onEnter();
		refreshList();
	}

	public void refreshAll() {
		super.refreshAll();
		refreshList();
	}

	/**
	 * Danh sách đã đổi: giữ dòng chọn trong danh sách và dựng lại vùng cuộn, giữ độ cuộn hiện tại.
	 */
	public void refreshList() {
		selectedIndex = Math.max(0, Math.min(selectedIndex, store.size() - 1));
		int scroll = scroller.y;
		createScroller();
		scroller.y = scroll;
	}

	/**
	 * Vùng cuộn của danh sách; cuộn để dòng chọn nằm gần giữa.
	 */
	public void createScroller() {
		scroller = new Panel(x + 10, y + headerHeight, width - 20, listHeight, store.size() * rowHeight - listHeight + scrollPadding, true);
		scroller.scrollTo((selectedIndex + 1) * rowHeight - listHeight / 2);
	}

	public void paint(Graphics g) {
		if (!visible) return;
		if (subScreen != null) subScreen.paint(g);
		Clock.resetGraphics(g);
		drawPanel(g, x, y, width, height, 0);
		drawText(g, title, x + width / 2, y + 8, 2, 3, 1);
		int rowWidth = Math.min(width - 2 * margin, maxWidth);
		g.clipRect(x, y + headerHeight, width, listHeight);
		if (store.size() == 0) FontSet.small.drawString(g, emptyText, x + width / 2, y + headerHeight + 10, 2);
		for (int i = 0; i < store.size(); i++) {
			int rowY = y + headerHeight + i * rowHeight - scroller.y;
			if (rowY + rowHeight < y + headerHeight || rowY > y + headerHeight + listHeight) continue;
			if (i == selectedIndex) drawSelection(g, x + margin, rowY, rowWidth);
			drawRow(g, (Message) store.getItem(i), x + margin, rowY, i, rowWidth);
		}
		Clock.resetGraphics(g);
		drawScrollbar(g);
		drawButtons(g);
		super.paint(g);
	}

	/**
	 * Nền của dòng đang chọn.
	 */
	public void drawSelection(Graphics g, int x, int y, int width) {
		g.setColor(0x5a3a1a);
		g.fillPlain(x, y, width, rowHeight - 2);
	}

	/**
	 * Vẽ một dòng tại (x, y), rộng width.
	 */
	public void drawRow(Graphics g, Message message, int x, int y, int index, int width) {
		FontSet.normal.drawString(g, message.text, x + 4, y + 4, 0);
	}

	public void drawScrollbar(Graphics g) {
		if (scroller.overflow <= 0) return;
		int top = y + headerHeight;
		int thumb = listHeight * listHeight / (listHeight + scroller.overflow);
		g.setColor(0x8a5a2a);
		g.fillPlain(x + width - 7, top, 3, listHeight);
		g.setColor(0xffd24a);
		g.fillPlain(x + width - 7, top + (listHeight - thumb) * Math.max(0, Math.min(scroller.y, scroller.overflow)) / scroller.overflow, 3, thumb);
	}
}
