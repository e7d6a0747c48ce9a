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
	public ObjectList messages = new ObjectList();
	public int selectedIndex;
	public Message selectedMessage;
	public int headerHeight = Clock.headerHeight;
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
	// Danh sách trang và cửa hàng (issue 5): loại danh sách (tham số đầu của hàm dựng), và danh sách
	// đang chờ máy chủ gửi lại (vẽ hình chờ thay các dòng)
	public byte kind;
	public boolean needsRefresh;

	public BasePanel() {
	}

	public BasePanel(byte kind, ObjectList messages, String title, int width, int height) {
		this.kind = kind;
		this.messages = messages;
		// Biểu tượng của các dòng, nạp ở bảng đầu tiên (issue 5)
		if (priorityIcons == null) {
			priorityIcons = new ItemGrid(SpriteImage.loadImage("/interface/priority.png"), 12, 12);
			valueIcon = new ItemGrid(SpriteImage.loadImage("/interface/value.png"), 10, 10);
		}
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
		if (selectedIndex >= 0 && selectedIndex < messages.size()) {
			selectedMessage = (Message) messages.getItem(selectedIndex);
			list.add(selectButton);
			list.add(secondItem);
			text = selectedMessage.text;
		}
		list.add(thirdItem);
		Clock.popupMenu.show(list, 2, text);
	}

	public void update() {
		if (!visible) return;
		onUpdate();
		super.update();
	}

	/**
	 * Phím của danh sách mỗi khung: lên và xuống đổi dòng chọn, qua một đầu thì sang đầu kia.
	 */
	public void onUpdate() {
		if (messages.size() > 0 && (Clock.isPressed(1) || Clock.isPressed(3))) {
			int key = Clock.isPressed(1) ? 1 : 3;
			Clock.pressAction(key);
			selectedIndex = clampIndex(selectedIndex + key - 2, messages.size() - 1, true);
			refreshList();
		}
	}

	/**
	 * Chạm: kéo để cuộn, các nút, và dòng dưới ngón tay (tính cả độ cuộn).
	 */
	public void handleInput() {
		scroller.poll();
		super.handleInput();
		if (messages.size() > 0 && Clock.tapInside(x, y + headerHeight, width, listHeight)) {
			Clock.pointerPressed = false;
			int row = (Clock.pointerY - (y + headerHeight) + scroller.scrollY) / rowHeight;
			if (row >= 0 && row < messages.size()) {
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
		clampCursor();
		int scroll = scroller.scrollY;
		createScroller();
		scroller.scrollY = scroll;
	}

	// Danh sách trang và cửa hàng (issue 5)
	public void refresh() {
		refreshList();
	}

	/**
	 * Giữ dòng chọn trong danh sách.
	 */
	public void clampCursor() {
		selectedIndex = Math.max(0, Math.min(selectedIndex, messages.size() - 1));
	}

	/**
	 * Các dòng mới cho bảng đang mở, chọn dòng selection; hết chờ.
	 */
	public void onOpen(int selection, ObjectList list) {
		messages = list;
		selectedIndex = selection;
		needsRefresh = false;
		refreshList();
	}

	/**
	 * Vùng cuộn của danh sách; cuộn để dòng chọn nằm gần giữa.
	 */
	public void createScroller() {
		scroller = new Panel(x + 10, y + headerHeight, width - 20, listHeight, messages.size() * rowHeight - listHeight + scrollPadding, true);
		scroller.scrollTo((selectedIndex + 1) * rowHeight - listHeight / 2);
	}

	public void paint(Graphics g) {
		if (!visible) return;
		if (subScreen != null) subScreen.paint(g);
		Clock.resetGraphics(g);
		drawHeader(g);
		int rowWidth = Math.min(width - 2 * margin, maxWidth);
		g.clipRect(x, y + headerHeight, width, listHeight);
		if (needsRefresh) {
			// Đang chờ danh sách mới: hình chờ thay các dòng
			if (loadingSprite != null) loadingSprite.drawItem(Clock.frame / 6 % loadingSprite.columns, x + width / 2, y + headerHeight + rowHeight, 0, 3, g);
		} else {
			if (messages.size() == 0) FontSet.small.drawString(g, emptyText, x + width / 2, y + headerHeight + 10, 2);
			if (selectedIndex >= 0 && selectedIndex < messages.size()) drawSelection(g, x + margin, y + headerHeight - scroller.scrollY, rowWidth);
			for (int i = 0; i < messages.size(); i++) {
				int rowY = y + headerHeight + i * rowHeight - scroller.scrollY;
				if (rowY + rowHeight < y + headerHeight || rowY > y + headerHeight + listHeight) continue;
				drawRow(g, (Message) messages.getItem(i), x + margin, rowY, i, rowWidth);
			}
		}
		Clock.resetGraphics(g);
		drawScrollbar(g);
		drawButtons(g);
		super.paint(g);
	}

	/**
	 * Khung và tiêu đề của bảng.
	 */
	public void drawHeader(Graphics g) {
		drawPanel(g, x, y, width, height, 0);
		drawText(g, title, x + width / 2, y + 8, 2, 3, 1);
	}

	/**
	 * Nền của dòng đang chọn; (x, y) là đầu danh sách (đã trừ độ cuộn).
	 */
	public void drawSelection(Graphics g, int x, int y, int width) {
		g.setColor(0x5a3a1a);
		g.fillPlain(x, y + selectedIndex * rowHeight, width, rowHeight - 2);
	}

	/**
	 * Danh sách bắt đầu ở y + top (phần trên là tiêu đề, phần dưới chừa dòng số trang); list là
	 * các nút của bảng, mỗi nút đã được đặt chỗ.
	 */
	public void initLayout(int top, ObjectList list) {
		headerHeight = top;
		listHeight = height - top - Clock.headerHeight - 5;
		buttons = list;
		refreshList();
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
		g.fillPlain(x + width - 7, top + (listHeight - thumb) * Math.max(0, Math.min(scroller.scrollY, scroller.overflow)) / scroller.overflow, 3, thumb);
	}
}
