package unnamed;

/**
 * Một nhiệm vụ: trạng thái, yêu cầu (effects) và phần thưởng.
 */
public final class Quest {
	public int index;
	public int targetId;
	public int kind;
	public int state;
	public int area;
	public int reward;
	public String title = "";
	public String text = "";
	public ObjectList effects = new ObjectList();
	// Thời điểm hết hạn, theo Clock.time
	public int endTime;

	/**
	 * Thời gian còn lại, "phút:giây".
	 */
	public final String currentTime() {
		int seconds = Math.max(0, (endTime - Clock.time) / 1000);
		int s = seconds % 60;
		return seconds / 60 + ":" + (s < 10 ? "0" : "") + s;
	}

	/**
	 * Báo máy chủ rằng nhiệm vụ ở vị trí index không còn được chỉ tới.
	 */
	public final void notifyChanged(short index) {
		GameCore.get().notify((byte) 10, index);
	}
}
