package com.game.lionking;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Drives the real MainActivity and its canvas frame by frame, as Device.onDraw does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

	static final int TW = MyCanvas.TILE_WIDTH, TH = MyCanvas.TILE_HEIGHT;
	ActivityController<MainActivity> controller;
	MainActivity activity;
	MyCanvas game;
	Hero hero;
	private final Canvas screen = new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));

	@Before
	public void freshGame() {
		// Every media source gets a 1000 ms duration, so Robolectric's ShadowMediaPlayer accepts
		// the game's music and sounds.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// myCanvas and the key state are static and outlive a test, so clearing them starts each
		// test with no game.
		MainActivity.myCanvas = null;
		MyCanvas.clearKeys();
	}

	/**
	 * Opens MainActivity as the level screen does, taps "tap to play" and runs the loading page.
	 */
	void startLevel(int level) {
		open(new Intent().putExtra("currpage", true).putExtra("gameLevel", (byte) level));
		// soundOn is static and a test may turn it off, but the sound checks need it on.
		MyCanvas.soundOn = true;
		tap(Device.KEY_NUM5);
		frames(4);
		hero = game.hero;
	}

	void open(Intent intent) {
		controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		activity = controller.get();
		MainActivity.device.isRunning = false;
		game = MainActivity.myCanvas;
	}

	void frames(int n) {
		for (int i = 0; i < n; i++)
			MainActivity.device.draw(screen);
	}

	void tap(int key) {
		// The press stays readable once after the release, so a tap needs no frame between the
		// two.
		game.keyPressed(key);
		game.keyReleased(key);
	}

	/**
	 * Runs frames until the hero's action is the given one, at most limit frames.
	 */
	boolean framesUntil(byte action, int limit) {
		for (int i = 0; i < limit && hero.action != action; i++)
			frames(1);
		return hero.action == action;
	}

	/**
	 * Row and column of the first tile that holds ch.
	 */
	int[] find(char ch) {
		for (int r = 0; r < game.levelTileMap.length; r++)
			for (int c = 0; c < game.levelTileMap[r].length; c++)
				if (game.levelTileMap[r][c] == ch)
					return new int[] { r, c };
		// A missing letter fails the test, so find also serves as a check.
		throw new AssertionError("no " + ch);
	}

	/**
	 * Puts the standing hero at column col with its feet on the top of row.
	 */
	void standAt(int col, int row) {
		hero.xPosition = col * TW;
		hero.yPosition = row * TH - hero.height;
		hero.action = Hero.STAND;
		frames(1);
	}
}
