/*
 * Exercises enemies, hazards, platforms and bosses on the level maps through the shared
 * frame-by-frame harness. Each test starts a level, moves the hero or an enemy to a known spot by
 * tile coordinates, runs frames, and checks positions, score, life, sound and page. Enemies are
 * found by the map letter they spawned from, and that letter changes case while an enemy is out.
 */
package com.game.lionking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

public class EnemiesTest extends GameTestBase {

	/**
	 * The live enemy that spawned from the letter at (r, c).
	 */
	Enemy enemyFrom(int[] tile) {
		// Hidden enemies are skipped, so a hidden enemy on the same tile is never returned.
		for (Enemy enemy : game.enemies)
			if (enemy.tileY == tile[0] && enemy.tileX == tile[1] && !enemy.hidden)
				return enemy;
		return null;
	}

	/**
	 * Level 1's first enemy, put gap pixels in front of the hero standing at column 3.
	 */
	Enemy enemyAhead(int gap) {
		startLevel(1);
		standAt(3, 12);
		Enemy enemy = enemyFrom(find('a'));
		// The gap is measured from the hero's right edge. A negative gap, as in the bite test,
		// makes the two boxes overlap by that many pixels.
		enemy.xPosition = hero.xPosition + hero.width + gap;
		return enemy;
	}

	void assertKilled(Enemy enemy) {
		assertTrue(enemy.isDead);
		// A score of exactly 100 holds only for the first kill in a fresh level.
		assertEquals(100, game.score);
		assertTrue(shadowOf(game.sound.pool).wasResourcePlayed(R.raw.enemykill));
	}

	@Test
	public void aRoarKillsAnEnemyInFront() {
		Enemy enemy = enemyAhead(30);
		// By the key test in GameTest, KEY_NUM5 sets bit 256, the same bit as the on-screen roar
		// button.
		tap(Device.KEY_NUM5);
		frames(5);
		assertKilled(enemy);
	}

	@Test
	public void aStompKillsAnEnemy() {
		Enemy enemy = enemyAhead(30);
		hero.xPosition = enemy.xPosition;
		// The hero's feet end 4 pixels inside the enemy's top edge, while it is falling.
		hero.yPosition = enemy.yPosition - hero.height + 4;
		hero.action = Hero.FALL;
		hero.frame = 6;
		frames(1);
		assertKilled(enemy);
	}

	@Test
	public void aCrouchRollKillsAnEnemy() {
		Enemy enemy = enemyAhead(80);
		tap(Device.KEY_NUM8);
		frames(8);
		assertKilled(enemy);
	}

	@Test
	public void noKillIsHeardWithTheSoundOff() {
		Enemy enemy = enemyAhead(30);
		// soundOn is static, and startLevel sets it to true, so it is switched off only after the
		// level has started.
		MyCanvas.soundOn = false;
		tap(Device.KEY_NUM5);
		frames(5);
		assertTrue(enemy.isDead);
		assertFalse(shadowOf(game.sound.pool).wasResourcePlayed(R.raw.enemykill));
	}

	@Test
	public void anEnemysBiteTakesLife() {
		enemyAhead(-10);
		frames(12);
		assertTrue(game.life < 100);
	}

	@Test
	public void aFlyerSteersAtTheHero() {
		startLevel(4);
		int[] letter = find('B');
		standAt(letter[1] - 6, 12);
		Enemy flyer = enemyFrom(find('b'));
		flyer.xPosition = hero.xPosition + 2 * hero.width;
		// The flyer starts two hero widths to the right and three tiles above the hero, facing
		// left. A larger yPosition after two frames means it has moved down toward the hero.
		flyer.yPosition = hero.yPosition - 3 * TH;
		flyer.dir = -1;
		int y = flyer.yPosition;
		frames(2);
		assertTrue(flyer.yPosition > y);
		for (int i = 0; i < 20 && !hero.isHit; i++)
			frames(1);
		assertTrue(hero.isHit);
	}

	@Test
	public void aThrowersStoneHitsTheHero() {
		startLevel(5);
		int[] letter = find('E');
		standAt(letter[1] - 4, 12);
		Enemy thrower = enemyFrom(find('e'));
		thrower.xPosition = hero.xPosition + hero.width + 40;
		boolean thrown = false;
		for (int i = 0; i < 40 && game.life == 100; i++) {
			frames(1);
			for (Elements element : game.elements)
				thrown |= element.type == 0;
		}
		assertTrue(thrown);
		assertTrue(game.life < 100);
	}

	@Test
	public void aFallingStoneDropsWhenTheHeroPassesUnderAndDiesOnTheGround() {
		startLevel(4);
		int[] letter = find('F');
		standAt(letter[1] - 4, 12);
		Enemy stone = enemyFrom(find('f'));
		int y = stone.yPosition;
		frames(3);
		// Three frames with the hero 4 columns short leave the stone unmoved. Standing under it
		// sets isCollided, and it falls only after that.
		assertEquals(y, stone.yPosition);
		standAt(letter[1], 12);
		assertTrue(MyCanvas.isCollided);
		standAt(letter[1] + 4, 12);
		frames(2);
		assertTrue(stone.yPosition > y);
		for (int i = 0; i < 20 && !stone.isDead; i++)
			frames(1);
		assertTrue(stone.isDead);
		// The stone stops with its bottom on the top of row 12, the row the hero stands on. The
		// score of 0 shows that its death does not count as a kill.
		assertEquals(12 * TH, stone.yPosition + stone.height);
		assertEquals(0, game.score);
	}

	@Test
	public void aHorizontalPlatformCarriesTheHero() {
		startLevel(4);
		int[] letter = find('H');
		standAt(letter[1], letter[0]);
		int x = hero.xPosition;
		frames(5);
		assertEquals(Hero.STAND, hero.action);
		assertTrue(hero.xPosition > x);
		// The hero rides 3 pixels lower than where standAt placed its feet, on the top of the
		// letter's row.
		assertEquals(letter[0] * TH - hero.height + 3, hero.yPosition);
	}

	@Test
	public void aVerticalPlatformCarriesTheHero() {
		startLevel(3);
		int[] letter = find('V');
		hero.xPosition = (letter[1] - 1) * TW - 10;
		hero.yPosition = letter[0] * TH - hero.height + 8;
		frames(1);
		int y = hero.yPosition;
		boolean moved = false;
		for (int i = 0; i < 12; i++) {
			frames(1);
			moved |= hero.yPosition != y;
			// The hero's feet must stay above the bottom of the platform letter's row on every
			// frame, so the hero is carried and never drops through.
			assertTrue(hero.yPosition + hero.height < (letter[0] + 1) * TH);
		}
		assertTrue(moved);
	}

	@Test
	public void anEnemyThatLeavesTheViewWritesItsLetterBackAndSpawnsAgain() {
		startLevel(1);
		frames(1);
		int[] letter = find('a');
		Enemy first = enemyFrom(letter);
		standAt(letter[1] + 40, 12);
		frames(1);
		// Once the enemy is out of view it leaves the list and its tile shows the upper-case
		// letter. Coming back within view spawns a new object and restores the lower-case letter.
		assertEquals('A', game.levelTileMap[letter[0]][letter[1]]);
		assertFalse(game.enemies.contains(first));
		standAt(letter[1] - 4, 12);
		Enemy again = enemyFrom(letter);
		assertNotNull(again);
		assertTrue(again != first);
		assertEquals('a', game.levelTileMap[letter[0]][letter[1]]);
	}

	/**
	 * Stomps the boss of the level eight times, then waits for its death.
	 */
	void beatBoss(int level, char letter) {
		startLevel(level);
		int[] tile = find(letter);
		standAt(tile[1] + 4, 12);
		Boss boss = game.boss;
		assertNotNull(boss);
		for (int i = 0; i < 8; i++) {
			// Checking hits before each stomp shows that the boss survives the first seven.
			assertTrue(boss.hits < 8);
			// from the side it walks to, which it keeps touching after pushing the hero out
			hero.xPosition = boss.dir < 0 ? boss.xPosition - 10 : boss.xPosition + boss.width - hero.width + 10;
			hero.yPosition = boss.yPosition - hero.height + 8;
			hero.action = Hero.FALL;
			hero.frame = 6;
			// Life is refilled before each stomp so that touching the boss cannot end the run
			// before eight hits.
			game.life = 100;
			frames(1);
		}
		standAt(tile[1] + 5, 12);
		// The boss may take up to 60 frames to die after the eighth hit. game.boss becomes null
		// when it does.
		for (int i = 0; i < 60 && game.boss != null; i++)
			frames(1);
		assertNull(game.boss);
	}

	@Test
	public void eachBossDiesAfterEightHitsAndEndsItsLevel() {
		beatBoss(2, 'X');
		assertEquals(10, MyCanvas.currPage);
		// freshGame clears the static canvas and keys, so the second boss is fought in a newly
		// opened activity.
		freshGame();
		beatBoss(5, 'Y');
		assertEquals(10, MyCanvas.currPage);
	}

	@Test
	public void theBossOfLevelFourDoesNotEndItsLevel() {
		beatBoss(4, 'Y');
		// Beating the level 4 boss leaves the page at 8, where the level-2 and level-5 bosses move
		// it to 10.
		assertEquals(8, MyCanvas.currPage);
	}

	@Test
	public void sinCosAndRandomFollowTheTable() {
		assertEquals(256, MyCanvas.sin(90));
		// Results are scaled so that sin(90) is 256. sin(30) gives 127, not 128, and the same
		// value comes back at 150 degrees and, negated, at 210 and at -30.
		assertEquals(127, MyCanvas.sin(30));
		assertEquals(127, MyCanvas.sin(150));
		assertEquals(-127, MyCanvas.sin(210));
		assertEquals(-127, MyCanvas.sin(-30));
		assertEquals(256, MyCanvas.cos(0));
		assertEquals(-256, MyCanvas.cos(180));
		boolean low = false, high = false;
		for (int i = 0; i < 200; i++) {
			// random(0, 2) includes both ends, and 200 draws must produce both 0 and 2.
			int value = MyCanvas.random(0, 2);
			assertTrue(value >= 0 && value <= 2);
			low |= value == 0;
			high |= value == 2;
		}
		assertTrue(low && high);
	}
}
