/*
 * Checks the hero's movement, the tile-map features, input and drawing in the running game, using
 * the shared harness that draws MainActivity's canvas frame by frame. Movement tests place the
 * hero with standAt, press keys, and run frames until an expected action is reached or a limit
 * runs out. Static helpers such as key state, box intersection, view bounds and Graphics drawing
 * are tested directly. The last test checks each of the five level maps for the tiles the game
 * relies on.
 */
package com.game.lionking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class GameTest extends GameTestBase {

	@Test
	public void newGameReachesPlayWithTheHeroAtTheStartAndDismissesTheLoadingDialog() {
		startLevel(1);
		assertEquals(8, MyCanvas.currPage);
		int[] start = find('P');
		assertEquals(start[1] * TW, hero.xPosition);
		// The hero starts on the 'P' column, with its feet on the bottom of the 'P' row.
		assertEquals((start[0] + 1) * TH, hero.yPosition + hero.height);
		assertEquals(100, game.life);
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		frames(50);
		assertFalse(loading.isShowing());
		// The loading dialog is still up when play begins, and after 50 frames it has closed and
		// dialogTime is past 50.
		assertTrue(game.dialogTime > 50);
	}

	@Test
	public void rightAndLeftMoveTheHeroAndAWallStopsIt() {
		startLevel(1);
		standAt(11, 12);
		int x = hero.xPosition;
		game.keyPressed(Device.KEY_NUM4);
		frames(3);
		assertTrue(hero.xPosition < x);
		game.keyReleased(Device.KEY_NUM4);
		frames(2);
		x = hero.xPosition;
		game.keyPressed(Device.KEY_NUM6);
		frames(3);
		assertTrue(hero.xPosition > x);
		frames(30);
		// the block of level 1 stands on columns 13 and 14
		assertEquals(13 * TW - 5, hero.xPosition + hero.width, 5);
	}

	@Test
	public void aJumpRisesAndLandsOnTheGround() {
		startLevel(1);
		int ground = hero.yPosition;
		tap(Device.KEY_NUM2);
		frames(3);
		// Three frames after the jump key, the hero is more than one tile above the ground it
		// left.
		assertTrue(hero.yPosition < ground - TH);
		assertTrue(framesUntil(Hero.STAND, 30));
		assertEquals(ground, hero.yPosition);
	}

	@Test
	public void theHeroGrabsAnEdgeAndClimbsOntoTheLedge() {
		startLevel(1);
		standAt(10, 12); // the block of level 1 stands on columns 13 and 14, rows 9 to 11
		tap(Device.KEY_NUM3);
		game.keyPressed(Device.KEY_NUM6);
		// KEY_NUM3 followed by holding right (KEY_NUM6) is a jump that reaches the block's side
		// and hangs from its edge.
		assertTrue(framesUntil(Hero.EDGE_HANG, 20));
		game.keyReleased(Device.KEY_NUM6);
		tap(Device.KEY_NUM2);
		frames(1);
		assertEquals(Hero.TOP_EDGE_CLIMB, hero.action);
		assertTrue(framesUntil(Hero.STAND, 20));
		// The climb ends with the hero's feet on row 9, the block's top, and its right edge past
		// the start of column 13.
		assertEquals(9 * TH, hero.yPosition + hero.height);
		assertTrue(hero.xPosition + hero.width > 13 * TW);

		// and down at the ledge's end hangs from it again
		standAt(13, 9);
		hero.dir = -1;
		tap(Device.KEY_NUM8);
		frames(1);
		assertEquals(Hero.TOP_EDGE_GETDOWN, hero.action);
		assertTrue(framesUntil(Hero.EDGE_HANG, 5));
		// Facing left with the down key, the hero hangs with its right edge on the block's left
		// side: 13 * TW minus its width.
		assertEquals(13 * TW - hero.width, hero.xPosition);
	}

	@Test
	public void aSwingPointCatchesAJumpingHeroAndLetsItJumpOn() {
		startLevel(1);
		int[] swing = find('W');
		standAt(swing[1] - 1, 12);
		tap(Device.KEY_NUM2);
		assertTrue(framesUntil(Hero.SWING, 8));
		frames(2);
		assertEquals(Hero.SWING, hero.action);
		// Two frames into the swing, the hero shows image 7.
		assertEquals(7, hero.imageNo);
		int x = hero.xPosition;
		tap(Device.KEY_NUM6);
		frames(1);
		assertEquals(Hero.JUMP, hero.action);
		assertTrue(framesUntil(Hero.STAND, 30));
		assertTrue(hero.xPosition > x);
	}

	@Test
	public void aPoleCatchesAJumpingHeroAndLetsItJumpOn() {
		startLevel(1);
		int[] pole = find('|');
		standAt(pole[1] - 6, 12);
		tap(Device.KEY_NUM3);
		game.keyPressed(Device.KEY_NUM6);
		// The key test shows haveKeyPressed returns true only once per press. Calling it here uses
		// up the new press of KEY_NUM6 (bit 4), so the game sees only a held key.
		MyCanvas.haveKeyPressed(4); // held, not a new press
		assertTrue(framesUntil(Hero.POLE_ROLL, 20));
		int y = hero.yPosition;
		frames(3);
		assertEquals(Hero.POLE_ROLL, hero.action);
		// While rolling on the pole the hero keeps its height for three frames.
		assertEquals(y, hero.yPosition);
		game.keyReleased(Device.KEY_NUM6);
		tap(Device.KEY_NUM6);
		frames(1);
		assertEquals(Hero.JUMP_ROLL, hero.action);
		assertTrue(framesUntil(Hero.STAND, 40));
		assertTrue(hero.xPosition > pole[1] * TW);
		assertEquals(8, MyCanvas.currPage);

		// a roll that peaks on the ground ends in a landing
		hero.action = Hero.JUMP_ROLL;
		hero.JumpHtReached = true;
		MyCanvas.isGroundTouched = true;
		// update is called directly, with no frame, to reach the case where the roll has peaked
		// while isGroundTouched is set.
		hero.update();
		assertEquals(Hero.FALL, hero.action);
	}

	@Test
	public void aCrumblingFloorDropsTheHero() {
		startLevel(1);
		int[] floor = find('~');
		// The hero stands one column past the first '~', with its feet on the top of that row.
		standAt(floor[1] + 1, floor[0]);
		int y = hero.yPosition;
		frames(12);
		assertEquals('@', game.levelTileMap[floor[0]][floor[1] + 1]);
		assertTrue(hero.yPosition > y);
	}

	@Test
	public void aMessageTileShowsItsDialogOnce() {
		startLevel(1);
		int[] message = find('0');
		standAt(message[1] - 2, message[0] + 1);
		game.keyPressed(Device.KEY_NUM6);
		frames(8);
		game.keyReleased(Device.KEY_NUM6);
		Dialog shown = ShadowDialog.getLatestDialog();
		assertTrue(shown instanceof ShowMessageDialogs);
		ImageView tip = ((ShowMessageDialogs) shown).MessageBox;
		assertEquals(R.drawable.level_1_1, shadowOf(tip.getBackground()).getCreatedFromResId());
		assertNull(tip.getDrawable());
		// After the dialog shows, the '0' tile becomes a space. The second walk then opens no new
		// dialog, and the latest dialog stays the same one.
		assertEquals(' ', game.levelTileMap[message[0]][message[1]]);
		shown.dismiss();
		standAt(message[1] - 2, message[0] + 1);
		game.keyPressed(Device.KEY_NUM6);
		frames(8);
		assertEquals(shown, ShadowDialog.getLatestDialog());
	}

	@Test
	public void aTouchOnEachOnScreenControlGivesItsKey() throws Exception {
		startLevel(1);
		Rect[] controls = { Device.up_Arrow, Device.left_Arrow, Device.right_Arrow, Device.down_Arrow,
				Device.jump_Arrow, Device.roar_Btn, Device.pause_Btn };
		// These are the bits that the key test assigns to the key codes. Up is KEY_NUM2 (1), left
		// is KEY_NUM4 (64), right is KEY_NUM6 (4), down is KEY_NUM8 (16), jump is KEY_NUM3 (2),
		// roar is KEY_NUM5 (256) and pause is code 7 (1024).
		int[] bits = { 1, 64, 4, 16, 2, 256, 1024 };
		for (int i = 0; i < controls.length; i++) {
			Thread.sleep(80);
			touch(MotionEvent.ACTION_DOWN, controls[i]);
			assertTrue("control " + i, MyCanvas.haveKeyHold(bits[i]));
			Thread.sleep(80);
			touch(MotionEvent.ACTION_UP, controls[i]);
			assertFalse("control " + i, MyCanvas.haveKeyHold(bits[i]));
		}
	}

	/**
	 * Touches the centre of the zone, with both times taken from uptimeMillis.
	 */
	private void touch(int action, Rect zone) {
		long now = SystemClock.uptimeMillis();
		MainActivity.device.onTouchEvent(MotionEvent.obtain(now, now, action, zone.centerX(), zone.centerY(), 0));
	}

	@Test
	public void reachingTheExitCompletesTheLevel() {
		startLevel(1);
		int[] exit = find('E');
		// Starting two columns short of the exit in its row, six frames of walking right reach it.
		standAt(exit[1] - 2, exit[0] + 1);
		game.keyPressed(Device.KEY_NUM6);
		frames(6);
		assertEquals(10, MyCanvas.currPage);
	}

	@Test
	public void fallingOffTheMapStartsTheDeath() {
		startLevel(1);
		int[] pole = find('|');
		// Column pole - 2 on row 12 is over the gap before the pole, so the hero falls out of the
		// map and the game moves to page 9.
		standAt(pole[1] - 2, 12); // over the gap before the pole
		frames(20);
		assertEquals(9, MyCanvas.currPage);
		assertTrue(hero.isDead);
	}

	@Test
	public void lifeRunningOutKillsTheHero() {
		startLevel(1);
		game.life = 0;
		frames(1);
		assertTrue(hero.isDead);
		// The death runs for up to 30 frames on page 8 before the page changes.
		for (int i = 0; i < 30 && MyCanvas.currPage == 8; i++)
			frames(1);
		assertEquals(Hero.DIE, hero.action);
		assertEquals(9, MyCanvas.currPage);
	}

	@Test
	public void keysAreAnsweredOncePressedWhileHeldAndOnceReleased() {
		startLevel(1);
		game.keyPressed(Device.KEY_NUM5);
		assertTrue(MyCanvas.haveKeyHold(256));
		assertTrue(MyCanvas.haveKeyPressed(256));
		// A press is reported once by haveKeyPressed while haveKeyHold stays true. A release is
		// likewise reported once.
		assertFalse(MyCanvas.haveKeyPressed(256));
		assertTrue(MyCanvas.haveKeyHold(256));
		game.keyReleased(Device.KEY_NUM5);
		assertFalse(MyCanvas.haveKeyHold(256));
		assertTrue(MyCanvas.haveKeyReleased(256));
		assertFalse(MyCanvas.haveKeyReleased(256));
		int[] codes = { Device.KEY_NUM2, Device.KEY_NUM3, Device.KEY_NUM6, Device.KEY_NUM9, Device.KEY_NUM8,
				Device.KEY_NUM7, Device.KEY_NUM4, Device.KEY_NUM1, Device.KEY_NUM5, 6, 7, Device.KEY_NUM0 };
		for (int i = 0; i < codes.length; i++) {
			game.keyPressed(codes[i]);
			// The i-th code sets bit 1 << i. For example, KEY_NUM5 at index 8 gives 256, and code
			// 7 at index 10 gives 1024.
			assertTrue(MyCanvas.haveKeyPressed(1 << i));
		}
		MyCanvas.clearKeys();
		// The twelve codes use bits 0 to 11, all inside 0xfff, so clearKeys leaves none of them
		// held.
		assertFalse(MyCanvas.haveKeyHold(0xfff));
	}

	@Test
	public void boxesIntersectOnlyWhenTheyOverlap() {
		assertTrue(MyCanvas.intersectsOfSprites(0, 0, 10, 10, 9, 9, 10, 10));
		// Arguments are x, y, width and height for each box. At x = 10 the second box only touches
		// the first box's right edge, which does not count. The same holds for the bottom edge in
		// the next line.
		assertFalse(MyCanvas.intersectsOfSprites(0, 0, 10, 10, 10, 0, 10, 10));
		assertFalse(MyCanvas.intersectsOfSprites(0, 0, 10, 10, 0, 10, 10, 10));
		assertTrue(MyCanvas.intersectsOfSprites(5, 5, 2, 2, 0, 0, 20, 20));
	}

	@Test
	public void graphicsDrawsOutlinesWedgesClipsAndTurnedRegionsInPlace() throws Exception {
		startLevel(1);
		Bitmap frame = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		Graphics g = new Graphics();
		g.setCanvas(new Canvas(frame));
		g.setColor(0xFF0000);
		g.drawRect(10, 10, 20, 20);
		assertNotEquals(0, frame.getPixel(10, 20));
		// drawRect(10, 10, 20, 20) draws only an outline. Pixel (10, 20) lies on its left side,
		// and (20, 20) lies inside and stays empty.
		assertEquals(0, frame.getPixel(20, 20));

		frame.eraseColor(0);
		// The pixel just below and right of the centre (50, 50) falls inside the filled wedge.
		g.fillArc(0, 0, 100, 100, 0, 90);
		assertEquals(Color.RED, frame.getPixel(55, 55));

		// a device gives Canvas the manifest's targetSdkVersion, which bars the REPLACE clip
		Method compatibility = Canvas.class.getDeclaredMethod("setCompatibilityVersion", int.class);
		compatibility.setAccessible(true);
		// The method is static, so it is invoked with a null target. The value is set before the
		// clip calls below.
		compatibility.invoke(null, 34);
		frame.eraseColor(0);
		g.setClip(0, 0, 10, 10);
		// The second setClip replaces the first, so the later fill reaches (25, 25) but leaves (5,
		// 5) empty.
		g.setClip(20, 20, 10, 10);
		g.fillRect(0, 0, 100, 100);
		assertEquals(Color.RED, frame.getPixel(25, 25));
		assertEquals(0, frame.getPixel(5, 5));

		frame.eraseColor(0);
		g.setCanvas(new Canvas(frame));
		Image region = Image.createImage("/f");
		region.bitmap = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
		region.bitmap.eraseColor(Color.BLUE);
		// turned a quarter, the 20x10 region is 10 wide and 20 high
		g.drawRegion(region, 0, 0, 20, 10, 5, 50, 50, Graphics.RIGHT | Graphics.BOTTOM);
		// Anchored by its right and bottom edges at (50, 50), the 10 by 20 region covers x from 40
		// to 50 and y from 30 to 50, so (45, 35) is blue. The unturned 20 by 10 region would have
		// covered (35, 45), which stays empty.
		assertEquals(Color.BLUE, frame.getPixel(45, 35));
		assertEquals(0, frame.getPixel(35, 45));
	}

	@Test
	public void theViewReachesTwoTilesAroundTheScreen() {
		startLevel(1);
		frames(1);
		// left and top are the world coordinates of the screen's top-left corner, found from where
		// the hero is drawn on screen.
		int left = hero.xPosition - game.HeroXposOnScr;
		int top = hero.yPosition - game.HeroYposOnScr;
		assertTrue(game.isInView(left - 2 * TW, top, 1, 1));
		// A 1 by 1 box is in view from 2 * TW left of the screen up to one pixel before 2 * TW
		// past its right edge. One pixel beyond either limit is out of view.
		assertFalse(game.isInView(left - 2 * TW - 1, top, 1, 1));
		assertTrue(game.isInView(left + MyCanvas.canvasWidth + 2 * TW - 1, top, 1, 1));
		assertFalse(game.isInView(left + MyCanvas.canvasWidth + 2 * TW, top, 1, 1));
	}

	@Test
	public void everyLevelMapHasAStartAnExitOrBossAndItsMessages() {
		for (int level = 1; level <= 5; level++) {
			// Each level is opened in a new activity, so the static canvas is cleared first.
			freshGame();
			startLevel(level);
			find('P');
			Set<Character> tiles = new HashSet<Character>();
			for (char[] row : game.levelTileMap)
				for (char tile : row)
					tiles.add(tile);
			assertTrue(tiles.contains('E') || tiles.contains('X') || tiles.contains('Y'));
			// The number of message images for the level sets which digit tiles must exist. With 3
			// images, '0' to '2' must appear and '3' to '9' must not.
			int messages = new ShowMessageDialogs(activity, (byte) level, 0).messageImages[level - 1].length;
			for (char id = '0'; id <= '9'; id++)
				assertEquals("level " + level + " message " + id, id < '0' + messages, tiles.contains(id));
		}
	}
}
