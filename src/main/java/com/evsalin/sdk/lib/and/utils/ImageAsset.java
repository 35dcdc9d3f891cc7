/*
 * Draws each asset constant as a new Drawable on every getDrawable call: a filled oval spanning
 * its bounds, with a centred "X" in the text colour over it. Each Drawable keeps its own paint and
 * alpha, and the alpha applies to both the oval and the letter.
 */
package com.evsalin.sdk.lib.and.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Placeholder art of the ad package: a plain solid circle each with the word "X" on it, the
 * pressed close button in other colours than the normal one.
 */
public enum ImageAsset {
	INTERSTITIAL_CLOSE_BUTTON_NORMAL(0xFF404040, 0xFFFFFFFF), INTERSTITIAL_CLOSE_BUTTON_PRESSED(0xFFE0A000, 0xFF000000);

	private final int color, textColor;

	ImageAsset(int color, int textColor) {
		this.color = color;
		this.textColor = textColor;
	}

	public Drawable getDrawable(Context context) {
		return new Drawable() {
			private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			private int alpha = 255;

			@Override
			public void draw(Canvas canvas) {
				Rect bounds = getBounds();
				paint.setColor(color);
				// setColor also replaces the paint's alpha with the colour's own, so the alpha
				// must be set again after each colour change.
				paint.setAlpha(alpha);
				canvas.drawOval(new RectF(bounds), paint);
				paint.setColor(textColor);
				paint.setAlpha(alpha);
				paint.setTextAlign(Paint.Align.CENTER);
				// Text is half the bounds' height, so a 48-pixel button gets a 24-pixel "X".
				paint.setTextSize(bounds.height() / 2f);
				// Ascent is negative, so this shifts the baseline down to put the glyph's middle
				// on the centre. With ascent -30 and descent 8, the baseline sits 11 pixels below
				// centre.
				canvas.drawText("X", bounds.exactCenterX(), bounds.exactCenterY() - (paint.ascent() + paint.descent()) / 2, paint);
			}

			@Override
			public void setAlpha(int alpha) {
				this.alpha = alpha;
			}

			@Override
			public void setColorFilter(ColorFilter filter) {
				paint.setColorFilter(filter);
			}

			@Override
			public int getOpacity() {
				// Translucent, since the corners outside the oval are never painted.
				return PixelFormat.TRANSLUCENT;
			}
		};
	}
}
