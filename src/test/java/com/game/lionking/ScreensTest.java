/*
 * Tests the screens around the game, one activity at a time: logo, splash, menu, help, about,
 * level list, level title, game won and try again. Each activity is built and set up with
 * Robolectric, then driven by touches, clicks, back presses or idle time on the main looper. The
 * intent it starts is then checked for its target class and extras. The static helpers start, next
 * and touch are also used by FlowTest.
 */
package com.game.lionking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.view.MotionEvent;
import android.view.View;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Before
	public void silentMediaPlayer() {
		// Every media source reports a duration of 1000 ms and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static Intent next(Activity activity) {
		// getNextStartedActivity removes the intent it returns, so each started intent is seen
		// once and a second call returns null.
		return shadowOf(activity).getNextStartedActivity();
	}

	static void assertOpens(Class<?> type, Intent intent) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
	}

	static void touch(View view) {
		// Both events go through dispatchTouchEvent at (1, 1) with time 0, so the view's touch
		// handling sees a full press and release.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	@Test
	public void logoOpensSplashAfterThreeSecondsAndBackCancelsIt() {
		LogoScreen logo = start(LogoScreen.class, null);
		ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
		// At 2900 ms nothing has started. Another 200 ms, 3100 ms in all, opens the splash.
		assertNull(next(logo));
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertOpens(SplashScreen.class, next(logo));

		LogoScreen left = start(LogoScreen.class, null);
		left.onBackPressed();
		// After back, even 5 s of idle time starts nothing, so the delayed start was cancelled.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertNull(next(left));
	}

	@Test
	public void splashOpensMenuAfterThreeSecondsAndBackCancelsIt() {
		SplashScreen splash = start(SplashScreen.class, null);
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertOpens(MenuActivity.class, next(splash));
		// Only one menu intent is started after the delay.
		assertNull(next(splash));

		SplashScreen left = start(SplashScreen.class, null);
		left.onBackPressed();
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertNull(next(left));
	}

	@Test
	public void soundButtonStartsAndPausesTheMenuMusic() {
		MenuActivity menu = start(MenuActivity.class, new Intent().putExtra("sound", false));
		// The first touch turns the static MenuActivity.sound on and starts playback, and the
		// second turns both off.
		touch(menu.img_sound);
		assertTrue(MenuActivity.sound);
		assertTrue(menu.mp.isPlaying());
		touch(menu.img_sound);
		assertFalse(MenuActivity.sound);
		assertFalse(menu.mp.isPlaying());
	}

	@Test
	public void eachMenuButtonOpensItsScreen() {
		// Without ContinueFlag the continue button is hidden.
		assertEquals(View.GONE, start(MenuActivity.class, null).img_continue.getVisibility());
		MenuActivity menu = start(MenuActivity.class, new Intent().putExtra("ContinueFlag", true));
		assertEquals(View.VISIBLE, menu.img_continue.getVisibility());

		touch(menu.img_continue);
		Intent intent = next(menu);
		assertOpens(MainActivity.class, intent);
		// menuFlag tells MainActivity how it was reached: 0 from continue, 1 from new game
		// (through the level title) and 2 from load game, as the level-list test shows.
		assertEquals(0, intent.getIntExtra("menuFlag", -1));
		touch(menu.img_newgame);
		intent = next(menu);
		assertOpens(LevelDescriptionActivity.class, intent);
		assertEquals(1, intent.getIntExtra("menuFlag", -1));
		touch(menu.img_loadgame);
		assertOpens(LoadLevelsActivity.class, next(menu));
		touch(menu.img_help);
		assertOpens(HelpActivity.class, next(menu));
		touch(menu.img_about);
		assertOpens(AboutActivity.class, next(menu));
		touch(menu.img_buy);
		assertEquals(Intent.ACTION_VIEW, next(menu).getAction());
	}

	@Test
	public void helpAndAboutCloseOnTheirBackButton() {
		for (Class<? extends Activity> type : new Class[] { HelpActivity.class, AboutActivity.class }) {
			Activity screen = start(type, null);
			screen.findViewById(R.id.img_btn_back).performClick();
			assertTrue(screen.isFinishing());
		}
	}

	@Test
	public void backThenYesOnTheMenuEndsInMainActivitysQuit() {
		MenuActivity menu = start(MenuActivity.class, null);
		menu.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The dialog's button click is handled through a message on the main looper, so the looper
		// is idled before the started intent is read.
		ShadowLooper.idleMainLooper();
		Intent quit = next(menu);
		assertTrue(quit.getBooleanExtra("Flag", false));

		// The static canvas is cleared so MainActivity is created fresh. Only create is run, and
		// it must finish the activity and kill the process.
		MainActivity.myCanvas = null;
		MainActivity main = Robolectric.buildActivity(MainActivity.class, quit).create().get();
		assertTrue(main.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void loadLevelsShowsTheStoredLevelsAndSendsTheChosenOne() {
		PreferenceStore.getInstance(Robolectric.buildActivity(Activity.class).get()).setGamelevel(3);
		LoadLevelsActivity levels = start(LoadLevelsActivity.class, null);
		// With level 3 stored, the button for level 3 is shown and the one for level 4 is gone.
		assertEquals(View.VISIBLE, levels.img_btn_level_3.getVisibility());
		assertEquals(View.GONE, levels.img_btn_level_4.getVisibility());
		levels.img_btn_level_3.performClick();
		Intent intent = next(levels);
		assertOpens(MainActivity.class, intent);
		assertEquals(2, intent.getIntExtra("menuFlag", -1));
		// The chosen level travels as a byte extra.
		assertEquals(3, intent.getByteExtra("gameLoadLevel", (byte) 0));
	}

	@Test
	public void levelDescriptionShowsEachTitleAndForwardsItsExtras() {
		int[] titles = { R.drawable.the_pride_land, R.drawable.simbas_exile, R.drawable.hakuna_matata,
				R.drawable.be_prepared, R.drawable.the_successor };
		for (byte level = 1; level <= 5; level++) {
			LevelDescriptionActivity screen = start(LevelDescriptionActivity.class, new Intent()
					.putExtra("gameLevel", level).putExtra("currpage", true).putExtra("sound", false));
			// Each level, 1 to 5, shows its own title drawable as the background.
			assertEquals(titles[level - 1], shadowOf(screen.img_title.getBackground()).getCreatedFromResId());
			touch(screen.findViewById(R.id.layout1));
			Intent intent = next(screen);
			assertOpens(MainActivity.class, intent);
			assertEquals(level, intent.getByteExtra("gameLevel", (byte) 0));
			assertTrue(intent.getBooleanExtra("currpage", false));
			// The level, the currpage flag and the sound state pass unchanged to MainActivity.
			assertFalse(intent.getBooleanExtra("sound", true));
		}
	}

	@Test
	public void gameWonReturnsToTheMenu() {
		GameWinActivity won = start(GameWinActivity.class, new Intent().putExtra("sound", false));
		touch(won.findViewById(R.id.layout1));
		Intent intent = next(won);
		assertOpens(MenuActivity.class, intent);
		assertFalse(intent.getBooleanExtra("sound", true));
	}

	@Test
	public void tryAgainYesRetriesAndNoGoesToTheMenu() {
		TryAgainActivity tryAgain = start(TryAgainActivity.class, null);
		tryAgain.yesbtn.performClick();
		// Yes starts an intent carrying TryAgainYesFlag, and a new screen is built to test no.
		assertTrue(next(tryAgain).getBooleanExtra("TryAgainYesFlag", false));
		tryAgain = start(TryAgainActivity.class, null);
		tryAgain.nobtn.performClick();
		assertOpens(MenuActivity.class, next(tryAgain));
	}
}
