package com.game.lionking;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The highest level reached, kept in SharedPreferences for the Load Game screen.
 */
public class PreferenceStore {

	private final SharedPreferences preferences;

	private PreferenceStore(Context context) {
		preferences = context.getSharedPreferences("lionking", Context.MODE_PRIVATE);
	}

	public static PreferenceStore getInstance(Context context) {
		// Each call makes a new wrapper, but all of them share the "lionking" file.
		return new PreferenceStore(context);
	}

	/**
	 * 1 while nothing is stored.
	 */
	public int getGamelevel() {
		return preferences.getInt("gamelevel", 1);
	}

	public void setGamelevel(int level) {
		// apply writes in the background; the new value reads back at once.
		preferences.edit().putInt("gamelevel", level).apply();
	}
}
