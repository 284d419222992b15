package com.lanberix.hualiao.utils;

import android.content.Context;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * Plays the piano keys through a SoundPlayer's pool and sound ids, keyed by raw resource id.
 */
public final class DrawTools {
	private final SoundPool soundPool;
	private final HashMap<Integer, Integer> soundIds;

	public DrawTools(Context context, SoundPool soundPool, HashMap<Integer, Integer> soundIds) {
		this.soundPool = soundPool;
		this.soundIds = soundIds;
	}

	public void play(int rawId) {
		Integer id = soundIds.get(rawId);
		if (soundPool != null && id != null) {
			soundPool.play(id, 1f, 1f, 0, 0, 1f);
		}
	}
}
