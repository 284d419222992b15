package com.lanberix.hualiao.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.lanberix.hualiao.R;

import java.util.HashMap;

/**
 * Plays the app's short sounds through one SoundPool. Set 2 holds the drawing effects and the
 * piano keys, keyed by their raw resource id; set 3 the about page's five voices, keyed 1 to 5.
 */
public final class SoundPlayer {
	public SoundPool soundPool;
	public HashMap<Integer, Integer> soundIds = new HashMap<Integer, Integer>();

	public SoundPlayer(Context context, int set) {
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		if (set == 3) {
			int[] voices = {R.raw.voice1, R.raw.voice2, R.raw.voice3, R.raw.voice4, R.raw.voice5};
			for (int i = 0; i < voices.length; i++) {
				soundIds.put(i + 1, soundPool.load(context, voices[i], 1));
			}
		} else {
			int[] effects = {R.raw.kuaimen, R.raw.bianbian, R.raw.open_note, R.raw.soundstart2, R.raw.white1,
					R.raw.white2, R.raw.white3, R.raw.white4, R.raw.white5, R.raw.white6, R.raw.white7, R.raw.white8,
					R.raw.black1, R.raw.black2, R.raw.black3, R.raw.black4, R.raw.black5};
			for (int id : effects) {
				soundIds.put(id, soundPool.load(context, id, 1));
			}
		}
	}

	/** Plays the sound with the key; an unknown key or a released player plays nothing. */
	public void play(int key) {
		Integer id = soundIds.get(key);
		if (soundPool != null && id != null) {
			soundPool.play(id, 1f, 1f, 0, 0, 1f);
		}
	}

	public void release() {
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
	}
}
