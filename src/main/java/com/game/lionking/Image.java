package com.game.lionking;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * A drawable decoded without density scaling and then scaled by Device.scaledTo, so that the 1x
 * clip tables, once scaled by the same factor, address it.
 */
public class Image {

	Bitmap bitmap;

	private Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public static Image createImage(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Without density scaling the bitmap keeps its file size, so the only scaling is the whole
		// Device.scaledTo factor. At scaledTo 2, a 16x16 file becomes 32x32.
		options.inScaled = false;
		Bitmap source = BitmapFactory.decodeResource(Platform.context.getResources(),
				Platform.drawableId(path), options);
		// Filtering is off, so pixels stay sharp when enlarged by a whole factor.
		return new Image(Bitmap.createScaledBitmap(source, source.getWidth() * Device.scaledTo,
				source.getHeight() * Device.scaledTo, false));
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}
}
