/*
 * Plays one looping MIDI track at a time from the /sound resources; starting a track stops the one
 * before, and clears stops it.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Background music: the track /sound/<id>.mid, looping until it is stopped.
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
			// A missing track leaves music null, so nothing plays.
			if (in == null) return;
			music = Manager.createPlayer(in, "audio/midi");
			// A count of -1 loops without end.
			music.setLoopCount(-1);
			music.start();
		} catch (Exception e) {
			// The device cannot play music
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
