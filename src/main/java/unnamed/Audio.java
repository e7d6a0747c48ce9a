package unnamed;

import javax.microedition.media.Player;

/**
 * Nhạc nền.
 */
public final class Audio {
	public static Player music;

	public static void stopMusic() {
		if (music == null) return;
		try {
			music.stop();
		} catch (Exception e) {
		}
		music = null;
	}
}
