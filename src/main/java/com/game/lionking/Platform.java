package com.game.lionking;

import android.content.Context;

/**
 * Keeps the context that images and data files are read through.
 */
public class Platform {

	static Context context;

	static void init(Context activity) {
		// The application context is kept, so this static field does not hold an activity.
		context = activity.getApplicationContext();
	}

	/**
	 * A path such as "/h_poleRoll.png" names the drawable h_poleroll: the file's base name in
	 * lower case.
	 */
	static int drawableId(String path) {
		String name = path.substring(path.lastIndexOf('/') + 1);
		// The name is cut at the first dot, so "a.b.png" names drawable a.
		int dot = name.indexOf('.');
		if (dot >= 0)
			name = name.substring(0, dot);
		// getIdentifier returns 0 when no drawable has the name.
		return context.getResources().getIdentifier(name.toLowerCase(), "drawable",
				context.getPackageName());
	}
}
