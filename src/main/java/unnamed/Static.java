package unnamed;

/**
 * Ghi lại các class có biến static (mỗi class một số) để khi huỷ game thì đặt lại chúng.
 */
public final class Static {
	private static final boolean[] registered = new boolean[256];

	public static void regClass(int n) {
		registered[n] = true;
	}

	public static boolean isRegistered(int n) {
		return registered[n];
	}

	/**
	 * Đặt lại biến static của mọi class đã ghi, bằng hàm clears của chính class đó.
	 */
	public static void clearAll() {
		for (int n = 0; n < registered.length; n++) {
			if (registered[n]) clear(n);
		}
	}

	private static void clear(int n) {
		switch (n) {
		case 22: GameScreen.clears(); break;
		case 26: ServerSettings.clears(); break;
		case 50: MainScreen.clears(); break;
		case 75: GameCanvas.clears(); break;
		case 130: Clock.clears(); break;
		case 131: Notices.clears(); break;
		case 132: GameRoot.clears(); break;
		case 133: GameCore.clears(); break;
		case 134: ImageLoader.clears(); break;
		// Bảng danh sách (issue 4)
		case 59: BoardPanel.clearStatics(); break;
		case 73: ToolPanel.clears(); break;
		case 81: AuctionScreen.clears(); break;
		case 82: MapScreen.clears(); break;
		case 92: MessagePanel.clears(); break;
		case 150: Fields.clears(); break;
		}
	}
}
