package com.evsalin.sdk.lib.and.utils;

import android.content.Context;
import android.util.TypedValue;

public class DisplayUtils {

	/**
	 * Density-independent pixels to actual pixels on the given context's display.
	 */
	public static int dpToPx(float dp, Context context) {
		// The result is rounded to the nearest pixel. For example, 10 dp at density 1.5 gives 15
		// px.
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics()));
	}
}
