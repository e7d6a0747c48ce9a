package unnamed;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Nhạc nền: bản nhạc /sound/<mã>.mid, lặp mãi tới khi tắt.
 */
public final class Audio {
	public static Player music;

	static {
		Static.regClass(170);
	}

	public static void playMusic(int id) {
		stopMusic();
		try {
			InputStream in = Audio.class.getResourceAsStream("/sound/" + id + ".mid");
			if (in == null) return;
			music = Manager.createPlayer(in, "audio/midi");
			music.setLoopCount(-1);
			music.start();
		} catch (Exception e) {
			// Máy không phát được nhạc
			music = null;
		}
	}

	public static void stopMusic() {
		if (music == null) return;
		try {
			music.stop();
			music.close();
		} catch (Exception e) {
		}
		music = null;
	}

	public static void clears() {
		stopMusic();
	}
}
