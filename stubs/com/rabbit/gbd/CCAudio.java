// Stand-in for the engine com.rabbit.gbd's audio: keeps the switches and the music that would play, plays nothing.
package com.rabbit.gbd;

public class CCAudio {
	private boolean musicEnable = true;
	private boolean soundEnable = true;
	private int music = -1;

	public void init(int musicChannels, int soundChannels, int soundSlots) {
	}

	public boolean getMusicEnable() {
		return musicEnable;
	}

	public boolean getSoundEnable() {
		return soundEnable;
	}

	public void setMusicEnable(boolean enable) {
		musicEnable = enable;
	}

	public void setSoundEnable(boolean enable) {
		soundEnable = enable;
	}

	public void playMusic(int index) {
		if (musicEnable)
			music = index;
	}

	public void stopMusic(int index) {
		if (music == index)
			music = -1;
	}

	public boolean isMusicPlaying() {
		return music >= 0;
	}

	public void playSound(int id) {
	}
}
