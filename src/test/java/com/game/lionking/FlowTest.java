/*
 * Follows the game across screens: pausing and its menu, leaving and resuming the app, death and
 * retry, finishing levels, loading a stored level, and the record store. Screen changes are read
 * as the intents that an activity starts. Those intents are fed back into new activities built
 * with ScreensTest's helpers, or back into the running MainActivity through controller.newIntent.
 * The page number in MyCanvas.currPage is checked at each step.
 */
package com.game.lionking;

import static com.game.lionking.ScreensTest.next;
import static com.game.lionking.ScreensTest.start;
import static com.game.lionking.ScreensTest.touch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import org.junit.Test;

public class FlowTest extends GameTestBase {

	private void swipe(int fromX, int toX) throws InterruptedException {
		Thread.sleep(80);
		long now = SystemClock.uptimeMillis();
		// The down and up events share one timestamp and the same y, and differ only in x. In the
		// help screen, 600 to 300 moves helpPage to 1 and 300 to 600 moves it back to 0.
		MainActivity.device.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 240, 0));
		MainActivity.device.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, 240, 0));
		frames(1);
	}

	private void choose(int downs) {
		// The down key is pressed downs times, one frame is run for each press, and then KEY_NUM5
		// picks the item.
		for (int i = 0; i < downs; i++)
			tap(Device.KEY_NUM8);
		frames(downs);
		tap(Device.KEY_NUM5);
		frames(1);
	}

	@Test
	public void backPausesAndEachPauseItemWorks() throws Exception {
		startLevel(1);
		standAt(5, 12);
		int x = hero.xPosition;
		activity.onBackPressed();
		assertEquals(5, MyCanvas.currPage);
		assertTrue(MyCanvas.isPaused);
		// Two frames on the pause page leave the hero's x unchanged, which shows the game does not
		// advance.
		frames(2);
		assertEquals(x, hero.xPosition);

		// In this sequence the first choose(1) turns the sound off and the second opens page 6,
		// the page the swipes below page through.
		choose(1);
		assertFalse(MyCanvas.soundOn);
		choose(1);
		assertEquals(6, MyCanvas.currPage);
		swipe(600, 300);
		assertEquals(1, game.helpPage);
		swipe(300, 600);
		assertEquals(0, game.helpPage);
		// Key code 7 maps to bit 1024 in the key test, the same bit as the on-screen pause button.
		tap(7);
		frames(1);
		assertEquals(5, MyCanvas.currPage);

		choose(1);
		Intent menuIntent = next(activity);
		// The intent to the menu carries ContinueFlag and the sound state that was turned off
		// above.
		assertTrue(menuIntent.getBooleanExtra("ContinueFlag", false));
		assertFalse(menuIntent.getBooleanExtra("sound", true));
		MenuActivity menu = start(MenuActivity.class, menuIntent);
		touch(menu.img_continue);
		// The menu's continue intent is delivered to the existing MainActivity, so the hero's x
		// from before the pause must survive.
		controller.newIntent(next(menu));
		frames(2);
		assertEquals(8, MyCanvas.currPage);
		assertEquals(x, hero.xPosition);

		tap(Device.KEY_NUM8);
		frames(1);
		tap(7); // the pause button, and the same key resumes
		frames(1);
		assertEquals(5, MyCanvas.currPage);
		tap(7);
		frames(1);
		assertEquals(8, MyCanvas.currPage);
	}

	@Test
	public void leavingTheAppWhilePlayingPausesIt() {
		startLevel(1);
		game.keyPressed(Device.KEY_NUM6);
		controller.pause();
		assertEquals(5, MyCanvas.currPage);
		// Pausing through the activity lifecycle goes to page 5 and drops the held right key (bit
		// 4). After resume, no new press of it is left pending.
		assertFalse(MyCanvas.haveKeyHold(4));
		controller.resume();
		assertFalse(MyCanvas.haveKeyPressed(4));
	}

	@Test
	public void aDeathReachesTryAgainWhoseYesRestartsTheLevel() {
		startLevel(1);
		standAt(10, 12);
		game.life = 0;
		Intent tryAgainIntent = null;
		// Frames are run until the game starts an activity, for at most 60 frames.
		for (int i = 0; i < 60 && tryAgainIntent == null; i++) {
			frames(1);
			tryAgainIntent = next(activity);
		}
		assertEquals(9, MyCanvas.currPage);
		assertEquals(TryAgainActivity.class.getName(), tryAgainIntent.getComponent().getClassName());
		assertEquals(1, tryAgainIntent.getByteExtra("gameLevel", (byte) 0));

		TryAgainActivity tryAgain = start(TryAgainActivity.class, tryAgainIntent);
		tryAgain.yesbtn.performClick();
		controller.newIntent(next(tryAgain));
		frames(3);
		assertEquals(8, MyCanvas.currPage);
		assertEquals(100, game.life);
		// The retry puts the hero back at the 'P' column with full life and alive.
		assertEquals(find('P')[1] * TW, game.hero.xPosition);
		assertFalse(game.hero.isDead);
	}

	@Test
	public void finishingALevelSavesItAndTheTapOpensTheNextLevel() {
		startLevel(1);
		int[] exit = find('E');
		// Row exit[0] + 1 puts the hero's feet on the top of the row below the exit, so it stands
		// in the exit tile's row.
		standAt(exit[1], exit[0] + 1);
		frames(1);
		assertEquals(10, MyCanvas.currPage);
		assertEquals(2, PreferenceStore.getInstance(activity).getGamelevel());
		// The pointer is zeroed before readRS, so the 2 must come from storage and not from the
		// state left by finishing the level.
		game.maxLoadGamePtr = 0;
		game.readRS();
		assertEquals(2, game.maxLoadGamePtr);
		assertTrue(shadowOf(game.sound.pool).wasResourcePlayed(R.raw.levelup));
		LoadLevelsActivity levels = start(LoadLevelsActivity.class, null);
		assertEquals(View.VISIBLE, levels.img_btn_level_2.getVisibility());
		assertEquals(View.GONE, levels.img_btn_level_3.getVisibility());

		tap(Device.KEY_NUM5);
		frames(1);
		Intent title = next(activity);
		assertEquals(LevelDescriptionActivity.class.getName(), title.getComponent().getClassName());
		LevelDescriptionActivity description = start(LevelDescriptionActivity.class, title);
		touch(description.findViewById(R.id.layout1));
		controller.newIntent(next(description));
		assertEquals(13, MyCanvas.currPage);
		assertEquals(2, MyCanvas.gameLevel);
		tap(Device.KEY_NUM5);
		frames(4);
		assertEquals(8, MyCanvas.currPage);
		// find throws AssertionError when the letter is absent, so this confirms that level 2's
		// map is loaded.
		find('X');
	}

	@Test
	public void finishingLevelFiveOpensGameWon() {
		startLevel(5);
		MyCanvas.currPage = 10; // as Boss sets it when the last boss is beaten
		frames(1);
		assertEquals(5, PreferenceStore.getInstance(activity).getGamelevel());
		tap(Device.KEY_NUM5);
		frames(1);
		assertEquals(GameWinActivity.class.getName(), next(activity).getComponent().getClassName());
	}

	@Test
	public void loadGameStartsTheChosenLevel() {
		// The level is stored before the screen is built, because LoadLevelsActivity reads it when
		// it is set up.
		PreferenceStore.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).setGamelevel(3);
		LoadLevelsActivity levels = start(LoadLevelsActivity.class, null);
		levels.img_btn_level_3.performClick();
		open(next(levels));
		assertEquals(7, MyCanvas.currPage);
		frames(3);
		assertEquals(8, MyCanvas.currPage);
		assertEquals(3, MyCanvas.gameLevel);
		// open does not set hero, and only startLevel does.
		hero = game.hero;
		find('V');
	}

	@Test
	public void recordStoresMapNamesToTablesAndKeepTheirRecords() throws Exception {
		startLevel(1);
		RecordStore alpha = RecordStore.openRecordStore("alpha", false);
		RecordStore beta = RecordStore.openRecordStore("beta", false);
		// Stores map to tables db0, db1 and so on in the order they are first opened. Names match
		// without regard to case, so "ALPHA" reopens db0.
		assertEquals("db0", alpha.tableName);
		assertEquals("db1", beta.tableName);
		assertEquals("db0", RecordStore.openRecordStore("ALPHA", true).tableName);

		// Only the given slice is stored. Offset 1 and length 2 of {1, 2, 3} give {2, 3}, and
		// record ids run consecutively.
		int first = alpha.addRecord(new byte[] { 1, 2, 3 }, 1, 2);
		int second = alpha.addRecord(new byte[] { 4 }, 0, 1);
		assertEquals(first + 1, second);
		assertArrayEquals(new byte[] { 2, 3 }, alpha.getRecord(first));
		alpha.setRecord(first, new byte[] { 9, 8 }, 1, 1);
		byte[] copy = new byte[3];
		// setRecord stored the single byte 8, taken from offset 1 of {9, 8}. getRecord with a
		// buffer writes it at offset 2 and returns the length 1.
		assertEquals(1, alpha.getRecord(first, copy, 2));
		assertEquals(8, copy[2]);
		assertEquals(2, alpha.getNumRecords());
		assertEquals(0, beta.getNumRecords());
		alpha.deleteRecord(first);
		assertEquals(1, alpha.getNumRecords());
		assertNull(alpha.getRecord(first));

		beta.addRecord(new byte[] { 5 }, 0, 1);
		RecordStore.deleteRecordStore("alpha");
		// Deleting "alpha" empties its records without touching "beta", which keeps table db1 and
		// its record when reopened.
		assertEquals(0, alpha.getNumRecords());
		RecordStore kept = RecordStore.openRecordStore("beta", true);
		assertEquals("db1", kept.tableName);
		assertEquals(1, kept.getNumRecords());
	}
}
