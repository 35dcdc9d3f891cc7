package com.game.lionking;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * The game's short sounds, loaded once into a SoundPool; menuSound is the key under which
 * MenuActivity plays its looping menu music.
 */
public class MySound {

	static final String menuSound = "Menu!";

	/**
	 * Indexed by the sound number that MyCanvas.playSound takes: 1 levelup, 2 powerup, 3
	 * enemykill.
	 */
	private static final int[] sounds = { 0, R.raw.levelup, R.raw.powerup, R.raw.enemykill };

	/**
	 * At most as many streams as slots play at once.
	 */
	SoundPool pool = new SoundPool(sounds.length, AudioManager.STREAM_MUSIC, 0);
	private final int[] soundIds = new int[sounds.length];

	MySound(Context context) {
		for (int i = 1; i < sounds.length; i++)
			soundIds[i] = pool.load(context, sounds[i], 1);
	}

	void play(int sound) {
		// Full volume on both channels, priority 1, no loop, normal rate.
		pool.play(soundIds[sound], 1, 1, 1, 0, 1);
	}
}
