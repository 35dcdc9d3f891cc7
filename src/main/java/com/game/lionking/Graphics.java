/*
 * Wraps an Android Canvas in a drawing API with anchor flags and eight region transforms, turning
 * each call into Canvas calls. Every shape and text call shares one Paint kept in STROKE style.
 * The fill methods switch it to FILL and back, so a colour set once applies to all later calls.
 * The Canvas comes from a constructor or from setCanvas, and setClip and translate change its
 * state for the calls that follow.
 */
package com.game.lionking;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class Graphics {


	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;


	/**
	 * Reused on each call rather than allocating a rectangle per draw.
	 */
	private final Rect srcRect = new Rect();
	private final Rect dstRect = new Rect();
	private final RectF srcRectF = new RectF();

	private int translateX;
	private int translateY;
	// The save that setClip made on this canvas, undone by the next setClip; 0 before any.
	private int clipSaveCount;

	int currentAngle = 0;

	Canvas g;
	private Image image;
	
	private Paint strokePaint;

	protected Graphics() {
		strokePaint = new Paint();
		strokePaint.setStyle(Paint.Style.STROKE);
		// paintAngle, used only by the five-argument fillArc, gets its colour and antialiasing
		// only in this constructor; the others leave it a default Paint.
		paintAngle.setARGB(255, 00, 187, 238);
		paintAngle.setAntiAlias(true);
	}

	protected Graphics(Canvas g) {
		this.g = g;
		strokePaint = new Paint();
		strokePaint.setStyle(Paint.Style.STROKE);
	}

	protected Graphics(Image image) {
		this.image = image;
		this.g = new Canvas(image.bitmap);
		strokePaint = new Paint();
		strokePaint.setStyle(Paint.Style.STROKE);
	}

	/**
	 * A save count from one Canvas means nothing on another, so switching canvases forgets it and
	 * the next setClip restores nothing first.
	 */
	void setCanvas(Canvas g) {
		if (this.g != g)
			clipSaveCount = 0;
		this.g = g;
	}

	public Image getImage() {
		return image;
	}

	/**
	 * Each clip getter asks the Canvas for its clip bounds anew, in its current translated
	 * coordinates.
	 */
	public int getClipX() {
		return g.getClipBounds().left;
	}

	public int getClipY() {
		return g.getClipBounds().top;
	}

	public int getClipWidth() {
		return g.getClipBounds().width();
	}

	public int getClipHeight() {
		return g.getClipBounds().height();
	}

	public int getTranslateX() {
		return translateX;
	}

	public int getTranslateY() {
		return translateY;
	}

	/**
	 * Example: a 40x20 image placed at (100, 50) with HCENTER|VCENTER is drawn from (80, 40).
	 */
	public void drawImage(Image img, int x, int y, int anchor) {
		x = recalculateXPositionAccordingToAnchor(x, img.getWidth(),
				anchor);
		y = recalculateYPositionAccordingToAnchor(y, img.getHeight(),
				anchor);
		g.drawBitmap(img.bitmap, x, y, null);
	}

	/**
	 * Anchor offsets use the drawn width and height: the region is drawn unscaled, and codes 4 to 7
	 * turn it a quarter, which swaps its sides.
	 */
	public void drawRegion(Image src, int x_src, int y_src, int width,
			int height, int transform, int x_dest, int y_dest, int anchor) {
		boolean turned = transform >= 4 && transform <= 7;
		x_dest = recalculateXPositionAccordingToAnchor(x_dest, turned ? height : width, anchor);
		y_dest = recalculateYPositionAccordingToAnchor(y_dest, turned ? width : height, anchor);

		srcRect.set(x_src, y_src, x_src + width, y_src + height);
		dstRect.set(x_dest, y_dest, x_dest + width, y_dest + height);

		g.save();

		switch (transform) {
		case 0:
			break;
		case 1:
			// scale(1, -1) maps y to -y, so the box is mirrored first: top 10 with height 20
			// becomes -30 to -10, which the flip draws back at 10 to 30 upside down.
			dstRect.top = -dstRect.top - height;
			dstRect.bottom = dstRect.top + height;
			g.scale(1, -1);
			break;
		case 2:
			// The same mirroring on x gives a left-right flip.
			dstRect.left = -dstRect.left - width;
			dstRect.right = dstRect.left + width;
			g.scale(-1, 1);
			break;
		case 3:
			// Turning about the centre of the destination keeps the region in place, upside down.
			g.rotate(180, width/2 + x_dest, height/2 + y_dest);
			break;
		case 4:
			g.rotate(270, x_dest,y_dest); 
			dstRect.left = dstRect.left - width;
			dstRect.right = dstRect.right - width;
			g.scale(-1, 1);
			dstRect.left = -dstRect.left - width;
			dstRect.right = dstRect.left + width;
			break;
		case 5:
			g.rotate(90, x_dest, y_dest+height);
			dstRect.left = dstRect.left - height;
			dstRect.right = dstRect.right - height;
			break; 
		case 6:
			// Shifting the box left by width and turning 270 about (x_dest, y_dest) lands it at
			// x_dest to x_dest+height across and y_dest to y_dest+width down, the size the anchor
			// step used; case 5 reaches the same spot by turning 90 about the bottom-left corner.
			g.rotate(270, x_dest, y_dest); 
			dstRect.left = dstRect.left - width;
			dstRect.right = dstRect.right - width;
			break;
		case 7:
			g.rotate(90, x_dest, y_dest+height);
			dstRect.left = dstRect.left - height;
			dstRect.right = dstRect.right - height;

			g.scale(-1, 1);
			dstRect.left = -dstRect.left - width;
			dstRect.right = dstRect.left + width;
			break; 
		// Unknown codes are logged and the region drawn untransformed.
		default:
			System.out.println(transform + " inside drawRegion:"+src.getWidth()+":"+src.getHeight());
			break;
		}
		g.drawBitmap(src.bitmap, srcRect, dstRect, null);
		// restore undoes the rotate or scale so later draws are unaffected; the clip from setClip
		// lies beneath this save and stays.
		g.restore();
	}

	public void drawRGB(int[] rgb, int offset, int scanlength, int x, int y,
			int width, int height, boolean processAlpha) {

		// scanlength is the number of ints from the start of one row in rgb to the start of the
		// next.
		g.drawBitmap(rgb, offset, scanlength, x, y, width, height, processAlpha, null);
	}

	private int recalculateXPositionAccordingToAnchor(int posX, int width,
			int anchor) {

		// RIGHT wins over HCENTER when both are set, and LEFT or no horizontal flag leaves x as
		// given; the y helper below works the same way with BOTTOM and VCENTER.
		if ((anchor & RIGHT) != 0) {
			posX -= width;
		} else if ((anchor & HCENTER) != 0) {
			posX -= width / 2;
		}
		return posX;
	}

	private int recalculateYPositionAccordingToAnchor(int posY, int height,
			int anchor) {

		if ((anchor & BOTTOM) != 0) {
			posY -= height;
		} else if ((anchor & VCENTER) != 0) {
			posY -= height / 2;
		}
		return posY;
	}

	public void setColor(int RGB) {
		// Forces full alpha so a plain 0xRRGGBB value draws opaque: 0x00FF00 becomes 0xFF00FF00.
		strokePaint.setColor(0xFF000000 | RGB);
	}

	public void setColor(int r, int g, int b) {
		strokePaint.setARGB(255, r, g, b);
	}

	public void setColor(int a, int r, int g, int b) {
		strokePaint.setARGB(a, r, g, b);
	}

	public void drawArc(int x, int y, int width, int height, int startAngle,
			int arcAngle) {
		srcRectF.set(x, y, x + width, y + height);
		g.drawArc(srcRectF, startAngle, arcAngle, false, strokePaint);
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		g.drawLine(x1, y1, x2, y2, strokePaint);
	}

	public void drawRect(int x, int y, int width, int height) {
		g.drawRect(x, y, x + width, y + height, strokePaint);
	}

	public void drawRoundRect(int x, int y, int width, int height,
			int arcWidth, int arcHeight) {
		srcRectF.set(x, y, x + width, y + height);
		// Arc sizes come in as diameters and are halved to the radii Canvas takes: arcWidth 10
		// gives radius 5.
		g.drawRoundRect(srcRectF, arcWidth / 2, arcHeight / 2, strokePaint);
	}
	
	public void fillRoundRect(int x, int y, int width, int height,
			int arcWidth, int arcHeight) {
		srcRectF.set(x, y, x + width, y + height);
		strokePaint.setStyle(Paint.Style.FILL);
		g.drawRoundRect(srcRectF, arcWidth / 2, arcHeight / 2, strokePaint);
		// Switching back to STROKE keeps the outline methods drawing outlines.
		strokePaint.setStyle(Paint.Style.STROKE);
	}

	public void drawString(String str, int x, int y, int anchor) {
		// y is the text baseline, as Canvas.drawText takes it.
		g.drawText(str, x, y, strokePaint);

	}

	public void fillRect(int x, int y, int width, int height) {
		strokePaint.setStyle(Paint.Style.FILL);
		g.drawRect(x, y, x + width, y + height, strokePaint);
		strokePaint.setStyle(Paint.Style.STROKE);
	}

	Paint paintAngle = new Paint();

	public void fillArc(int x, int y, int width, int height, int angle) {

		RectF rect = new RectF(x, y, x + width, y + height);

		// Draws a filled wedge from 0 degrees through angle, joined to the centre.
		g.drawArc(rect, 0, angle, true, paintAngle);
	}

	public void fillArc(int x, int y, int width, int height, int startAngle,
			int arcAngle) {
		strokePaint.setStyle(Paint.Style.FILL);
		srcRectF.set(x, y, x + width, y + height);
		g.drawArc(srcRectF, startAngle, arcAngle, true, strokePaint);
		strokePaint.setStyle(Paint.Style.STROKE);
	}

	public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
		strokePaint.setStyle(Paint.Style.FILL);
		// 6 counts float values: three points of two coordinates each.
		g.drawVertices(Canvas.VertexMode.TRIANGLES, 6, new float[] { x1, y1, x2, y2,
				x3, y3 }, 0, null, 0, null, 0, null, 0, 0, strokePaint);
		strokePaint.setStyle(Paint.Style.STROKE);
	}

	public void setClip(int x, int y, int width, int height) {
		srcRect.set(x, y, x + width, y + height);
		// Android 9 and later refuse REPLACE, so the old clip is dropped by restoring the state
		// saved with it, the current matrix is kept, and the new clip is intersected with the rest.
		Matrix matrix = g.getMatrix();
		if (clipSaveCount > 0)
			g.restoreToCount(clipSaveCount);
		clipSaveCount = g.save();
		g.setMatrix(matrix);
		g.clipRect(srcRect);
	}

	public void translate(int x, int y) {
		// The totals are kept here because getTranslateX and getTranslateY read them rather than
		// the Canvas matrix.
		translateX += x;
		translateY += y;
		g.translate(x, y);
	}
	
	public void drawString(int font, String str,int x,int y,int flag)
	{
		g.drawText(str, x,y, strokePaint);	
	}
	
	public void drawChars(int font, char buff[], int offset,int length, int x, int y, int anchor)
	{
		g.drawText(buff, offset,length, x,y,strokePaint);
	}
}
