package com.game.JewelsStar.Function;

import com.game.JewelsStar.Data.CCSave;
import com.rabbit.gbd.Gbd;

/** Music and sound through Gbd.audio: one music track (index 0) and sound ids 0..14. */
public class CCMedia {
	private static boolean menuPlay;

	/** Sounds are played by id through Gbd.audio, so there is nothing to load here. */
	public static void InitSound() {
	}

	/** Applies the saved options. */
	public static void setMediaState() {
		// Reads the saved flags, so CCSave must be loaded first.
		Gbd.audio.setMusicEnable(CCSave.musicOn);
		Gbd.audio.setSoundEnable(CCSave.effectOn);
	}

	public static void setMenuPlay(boolean b) {
		// Clearing it only stops the restart; a playing track is not stopped here.
		menuPlay = b;
	}

	public static void PlayGameMusic() {
		// Set before playing, so MediaContrl restarts the track whenever it stops.
		menuPlay = true;
		Gbd.audio.playMusic(0);
	}

	/** Once per frame: the music, once started, keeps playing while it is switched on. */
	public static void MediaContrl() {
		// getMusicEnable is read every frame, so switching music back on restarts the track on the
		// next frame.
		if (menuPlay && Gbd.audio.getMusicEnable() && !Gbd.audio.isMusicPlaying())
			Gbd.audio.playMusic(0);
	}

	public static void PlaySound(int id) {
		Gbd.audio.playSound(id);
	}
}
