package com.evsalin.sdk.lib.and.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Placeholder art of the ad package: a plain solid circle each, the pressed close button in
 * another colour than the normal one.
 */
public enum ImageAsset {
	INTERSTITIAL_CLOSE_BUTTON_NORMAL(0xFF404040), INTERSTITIAL_CLOSE_BUTTON_PRESSED(0xFFE0A000);

	private final int color;

	ImageAsset(int color) {
		this.color = color;
	}

	public Drawable getDrawable(Context context) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.OVAL);
		drawable.setColor(color);
		return drawable;
	}
}
