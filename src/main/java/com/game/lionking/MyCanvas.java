package com.game.lionking;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * The game itself. Device calls paint once a frame on the 640x480 offscreen frame; currPage picks
 * the page: 13 level start, 7 loading, 8 play, 5 pause, 6 help, 9 died, 10 level complete.
 */
public class MyCanvas {

	static int canvasWidth, canvasHeight;
	/**
	 * Play begins at the level start page.
	 */
	static int currPage = 13;
	static byte gameLevel = 1;
	static boolean soundOn, isPaused;
	static int menuPointer;
	/**
	 * World coordinates are scaled pixels; a tile is 16 at 1x.
	 */
	static final int TILE_WIDTH = 16 * Device.scaledTo;
	static final int TILE_HEIGHT = 16 * Device.scaledTo;
	static boolean isGroundTouched, isReadyToClimb, isCollided;
	static byte frame;

	/**
	 * Each enemy type has its own frame group: first frame, frame count, 1x frame width and
	 * height, and the Enemy.image slot that Enemy.initResources loads for it.
	 */
	static final byte[] enemyFramePos = { 0, 4, 10, 14, 21, 28 };
	/**
	 * Each type's start in enemyFramePos is the previous start plus the previous count. The last
	 * group ends at 28 + 3 = 31 frames, the size of the tables below.
	 */
	private static final int[][] enemyTypes = { { 4, 24, 18, 2 }, { 6, 20, 14, 1 },
			{ 4, 24, 18, 3 }, { 7, 28, 20, 0 }, { 7, 20, 24, 4 }, { 3, 16, 16, 5 } };
	// 1x clip (x, y, width, height) and drawing offsets of every enemy frame; each frame group
	// starts at x 0 of its type's own sheet
	static short[] enemyClipping = new short[31 * 4];
	static short[] enemyPlacingRt = new short[31 * 2];
	static short[] enemyPlacingLf = new short[31 * 2];
	static {
		for (int type = 0; type < enemyTypes.length; type++) {
			for (int f = 0; f < enemyTypes[type][0]; f++) {
				int i = (enemyFramePos[type] + f) * 4;
				// A group's frames lie side by side, e.g. frame 2 of type 0 sits at x 48 (2 * 24).
				// The y values and placing offsets stay 0.
				enemyClipping[i] = (short) (f * enemyTypes[type][1]);
				enemyClipping[i + 2] = (short) enemyTypes[type][1];
				enemyClipping[i + 3] = (short) enemyTypes[type][2];
			}
		}
	}
	static short[] effClip;

	static Image levelTileImg, monkey_stoneImg, EnemydieEffImg, jumpButtonImg, roarImgButton,
			pauseButtonImg, arrowUpButtonImgPressed;
	private static Image moveImg, arrowDownImg, arrowLeftImg, arrowRightImg, jumpGlowImg,
			roarGlowImg, pauseGlowImg, tapToPlayImg, tapToContinueImg, levelUpImg, helpTextImg;

	// key bits: set by keyPressed, answered once by haveKeyPressed/haveKeyReleased
	private static int keysPressed, keysHeld, keysReleased;

	Device device;
	Hero hero;
	char[][] levelTileMap;
	short[] tileClip;
	int tilePtr;
	int life, score;
	int edgeOffX, edgeOffY;
	int HeroXposOnScr, HeroYposOnScr;
	int shutterY, shutterMaxY;
	int dialogTime;
	boolean showDialogFlag;
	int imgCtr;
	int loadGamePtr, maxLoadGamePtr;
	boolean ScrollMenuTextLeft, ScrollMenuTextRight;
	MySound sound;

	final ArrayList<Enemy> enemies = new ArrayList<Enemy>();
	final ArrayList<Elements> elements = new ArrayList<Elements>();
	private final ArrayList<Elements> topLayer = new ArrayList<Elements>();
	Boss boss;
	private int camX, camY;
	private int resumePage = 8;
	int helpPage;
	private boolean levelSaved;
	private final Paint textPaint = new Paint();
	private static final Random rnd = new Random();
	private static final String STORE = "lionking";

	MyCanvas(MainActivity activity) {
		sound = new MySound(activity.getApplicationContext());
		textPaint.setTextSize(12 * Device.scaledTo);
		textPaint.setAntiAlias(true);
	}

	void paint(Graphics g) {
		frame++;
		// The dialog closes once dialogTime has counted 50 frames while it shows.
		if (showDialogFlag && dialogTime++ >= 50) {
			showDialogFlag = false;
			MainActivity.instance.dismiss_dialog();
		}
		switch (currPage) {
		case 13:
			g.setColor(0x603010);
			g.fillRect(0, 0, canvasWidth, canvasHeight);
			drawText(g, "Level " + gameLevel, canvasWidth / 2, canvasHeight / 3, 0xffffff);
			g.drawImage(tapToPlayImg, canvasWidth / 2, canvasHeight / 2, Graphics.HCENTER);
			// Any key or tap starts loading; clearKeys keeps that press from reaching the game.
			if (keysPressed != 0) {
				clearKeys();
				currPage = 7;
				imgCtr = 0;
			}
			break;
		case 7:
			paintLoading(g);
			break;
		case 8:
			paintGame(g);
			break;
		case 5:
			paintPause(g);
			break;
		case 6:
			paintHelp(g);
			break;
		case 9:
			drawWorld(g);
			g.setColor(0);
			// At shutterY == shutterMaxY each band is half the screen, so the two bands meet.
			int band = canvasHeight * shutterY / (shutterMaxY * 2);
			g.fillRect(0, 0, canvasWidth, band);
			g.fillRect(0, canvasHeight - band, canvasWidth, band);
			// The steps of 4 land exactly on shutterMaxY, since 2 * TILE_HEIGHT is a multiple of
			// 32. The ++ in the next branch then makes the try-again screen start only once.
			if (shutterY < shutterMaxY) {
				shutterY += 4;
			} else if (shutterY == shutterMaxY) {
				shutterY++;
				Intent intent = new Intent(MainActivity.instance, TryAgainActivity.class);
				intent.putExtra("gameLevel", gameLevel);
				intent.putExtra("sound", soundOn);
				MainActivity.instance.startActivity(intent);
			}
			break;
		case 10:
			drawWorld(g);
			paintLevelComplete();
			break;
		}
	}

	/**
	 * One loading step a frame: 0 the images, 1 the level, 2 play.
	 */
	private void paintLoading(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, canvasWidth, canvasHeight);
		g.setColor(0xffcc00);
		// The bar is a sixth, a third, then half of the width for steps 0, 1 and 2: on 640 px,
		// 106, 213 and 320.
		g.fillRect(canvasWidth / 4, canvasHeight / 2, canvasWidth / 2 * (imgCtr + 1) / 3,
				TILE_HEIGHT / 2);
		switch (imgCtr) {
		case 0:
			// These run a step before loadLevel, which reads Hero.heroClipping; isExit reads
			// Enemy.image.
			Hero.initResources();
			Enemy.initResources();
			levelTileImg = Image.createImage("/t_l" + gameLevel + ".png");
			// The level's tile clip table is converted from 1x to scaled pixels.
			tileClip = scaled(convertBytetoShort(readFile("/tileclip" + gameLevel)));
			loadMenuImages();
			// The shared images load once per process; a null monkey_stoneImg marks them as not
			// yet loaded.
			if (monkey_stoneImg == null) {
				monkey_stoneImg = Image.createImage("/monkey_stone.png");
				EnemydieEffImg = Image.createImage("/enemydieeffimg.png");
				effClip = scaled(convertBytetoShort(readFile("/effclip")));
				moveImg = Image.createImage("/move_icon.png");
				arrowUpButtonImgPressed = Image.createImage("/arrow_up_glow_new.png");
				arrowDownImg = Image.createImage("/arrow_down_glow_new.png");
				arrowLeftImg = Image.createImage("/arrow_back_glow_new.png");
				arrowRightImg = Image.createImage("/arrow_next_glow_new.png");
				jumpButtonImg = Image.createImage("/jump_icon.png");
				jumpGlowImg = Image.createImage("/jump_icon_glow.png");
				roarImgButton = Image.createImage("/roar.png");
				roarGlowImg = Image.createImage("/roar_glow.png");
				pauseButtonImg = Image.createImage("/pause.png");
				pauseGlowImg = Image.createImage("/pause_glow.png");
			}
			device.createControlRects();
			break;
		case 1:
			loadLevel();
			break;
		case 2:
			// With no 'P' in the map there is no hero, so the game returns to the level start
			// page.
			currPage = hero == null ? 13 : 8;
			break;
		}
		imgCtr++;
	}

	/**
	 * The table is scaled in place, and the same array is returned.
	 */
	private static short[] scaled(short[] table) {
		for (int i = 0; i < table.length; i++)
			table[i] *= Device.scaledTo;
		return table;
	}

	/**
	 * Reads the level map: one text line a tile row, rows shorter than the longest are air past
	 * their end. The hero starts on 'P' with full life; enemies, elements and boss are cleared.
	 */
	private void loadLevel() {
		String[] rows = new String(readFile("/l" + gameLevel)).split("\n");
		int cols = 0;
		for (String row : rows)
			cols = Math.max(cols, row.length());
		// Every row has the longest row's width, which drawTiles reads from row 0.
		levelTileMap = new char[rows.length][cols];
		int heroWidth = Hero.heroClipping[2] / Device.scaledTo;
		int heroHeight = Hero.heroClipping[3] / Device.scaledTo;
		for (int r = 0; r < rows.length; r++) {
			for (int c = 0; c < cols; c++) {
				levelTileMap[r][c] = c < rows[r].length() ? rows[r].charAt(c) : ' ';
				// A later 'P' replaces an earlier hero. The feet rest on the bottom of the 'P'
				// tile.
				if (levelTileMap[r][c] == 'P')
					hero = new Hero(c * TILE_WIDTH, (r + 1) * TILE_HEIGHT - heroHeight, heroWidth,
							heroHeight, 1, false, this);
			}
		}
		// where Hero.update keeps it facing right, for the first frame's camera
		HeroXposOnScr = (canvasWidth >> 1) - heroWidth;
		HeroYposOnScr = canvasHeight >> 1;
		life = 100;
		// Objects from an earlier try or level are dropped; drawTiles spawns them again from the
		// map.
		clearLevelObjects();
		isCollided = false;
		levelSaved = false;
		clearKeys();
	}

	private void paintGame(Graphics g) {
		// The pause key is checked before anything moves.
		if (haveKeyPressed(1024)) {
			pauseGame();
			return;
		}
		checkTiles();
		// checkTiles may have switched to death (9) or level complete (10); nothing more is drawn
		// this frame.
		if (currPage != 8)
			return;
		// level 4 does not scroll vertically
		if (gameLevel == 4)
			HeroYposOnScr = hero.yPosition;
		g.setColor(0x80c0e0);
		g.fillRect(0, 0, canvasWidth, canvasHeight);
		// The camera is the hero's world position minus its place on screen.
		camX = hero.xPosition - HeroXposOnScr;
		camY = hero.yPosition - HeroYposOnScr;
		g.translate(-camX, -camY);
		drawTiles(g, true);
		drawElements(elements, g);
		for (int i = 0; i < enemies.size(); i++) {
			Enemy enemy = enemies.get(i);
			// A type 5 enemy above the hero that overlaps it sideways counts as a hit.
			if (enemy.type == 5 && !enemy.isDead && hero.yPosition > enemy.yPosition
					&& hero.xPosition < enemy.xPosition + enemy.width
					&& enemy.xPosition < hero.xPosition + hero.width)
				isCollided = true;
			boolean wasDead = enemy.isDead;
			enemy.draw(g);
			// Score rises only in the frame a kill happens, and never for type 5.
			if (!wasDead && enemy.isDead && enemy.type != 5)
				score += 100;
			// Stepping i back keeps the next enemy from being skipped after a removal.
			if (enemy.hidden)
				enemies.remove(i--);
		}
		if (boss != null) {
			boss.draw(g);
			if (boss.hidden)
				boss = null;
		}
		hero.draw(g);
		drawElements(topLayer, g);
		// The translation is undone before the fixed life bar and score are drawn.
		g.translate(camX, camY);
		// The hero moves after drawing, so each frame shows the position checkTiles settled.
		moveHero();
		g.setColor(0x400000);
		g.fillRect(TILE_WIDTH / 2, TILE_HEIGHT / 2, 100 * Device.scaledTo, TILE_HEIGHT / 2);
		g.setColor(0xe02020);
		// Life is clamped at 0, so the bar never gets a negative width; a full bar is life 100.
		g.fillRect(TILE_WIDTH / 2, TILE_HEIGHT / 2, Math.max(0, life) * Device.scaledTo,
				TILE_HEIGHT / 2);
		drawText(g, "Score " + score, canvasWidth - 4 * TILE_WIDTH, TILE_HEIGHT, 0xffffff);
	}

	private void drawElements(ArrayList<Elements> list, Graphics g) {
		// elements added while drawing (a crumbling floor spreading) are drawn in the same frame
		for (int i = 0; i < list.size(); i++) {
			list.get(i).draw(g);
			if (list.get(i).hidden)
				list.remove(i--);
		}
	}

	/**
	 * The tiles the hero rests on: ground, landing, falling off the map, edges to hang from,
	 * getting down a ledge, swing points, poles, crumbling floors, messages and the exit.
	 */
	private void checkTiles() {
		int x = hero.xPosition, y = hero.yPosition, w = hero.width, h = hero.height;
		int d = hero.dir == 1 ? 1 : -1;
		// floorDiv rounds down for negative values, so y + h = -1 is row -1, not 0.
		int feetRow = Math.floorDiv(y + h, TILE_HEIGHT);
		// Falling below the map's last row starts the death shutter.
		if (y > levelTileMap.length * TILE_HEIGHT) {
			life = 0;
			hero.isDead = true;
			currPage = 9;
			shutterY = 0;
			shutterMaxY = 2 * TILE_HEIGHT;
			return;
		}
		if (life <= 0 && !hero.isDead) {
			hero.isDead = true;
			hero.action = Hero.FALL;
		}
		isGroundTouched = false;
		for (int c = Math.floorDiv(x, TILE_WIDTH); c <= Math.floorDiv(x + w - 1, TILE_WIDTH); c++) {
			if (isSolid(feetRow, c)) {
				isGroundTouched = true;
				// A floor tile starts crumbling once; isCrumbling keeps a second element off it.
				if (tileAt(feetRow, c) == '~' && !isCrumbling(feetRow, c))
					addElementArr(new Elements(c * TILE_WIDTH, feetRow * TILE_HEIGHT, TILE_WIDTH,
							TILE_HEIGHT, 0, TILE_HEIGHT >> 2, false, 4, c, feetRow, this));
			}
		}
		boolean hanging = isHanging(hero.action);
		if (isGroundTouched && !hanging) {
			// The feet snap to the top of the ground row.
			hero.yPosition = y = feetRow * TILE_HEIGHT - h;
			if (hero.action == Hero.JUMP_ROLL && hero.JumpHtReached)
				hero.action = Hero.FALL;
		}
		// an edge: a solid tile ahead within half a tile, with air above it and beside it
		isReadyToClimb = false;
		// The column half a tile ahead, in the facing direction.
		int c = Math.floorDiv(d > 0 ? x + w + TILE_WIDTH / 2 : x - TILE_WIDTH / 2, TILE_WIDTH);
		int r = Math.floorDiv(y + TILE_HEIGHT / 2, TILE_HEIGHT);
		if (!hero.isDead && isEdge(r, c, d)
				&& (d > 0 ? x + w <= c * TILE_WIDTH : x >= (c + 1) * TILE_WIDTH)) {
			isReadyToClimb = true;
			setEdge(r, c, d);
		}
		// standing at a ledge's end, down hangs from it
		if (hero.action == Hero.STAND && isGroundTouched) {
			int ledge = Math.floorDiv(d > 0 ? x + w - 1 : x, TILE_WIDTH);
			// If the front tile under the feet is air, the ledge is the tile behind it.
			if (!isSolid(feetRow, ledge))
				ledge -= d;
			// The edge faces backwards here: air above it and on the far side.
			if (isEdge(feetRow, ledge, -d) && haveKeyPressed(16)) {
				hero.dir = (byte) -d;
				hero.action = Hero.TOP_EDGE_GETDOWN;
				hero.frame = 7;
				setEdge(feetRow, ledge, -d);
			}
		}
		for (r = Math.floorDiv(y, TILE_HEIGHT); r <= Math.floorDiv(y + h - 1, TILE_HEIGHT); r++) {
			for (c = Math.floorDiv(x, TILE_WIDTH); c <= Math.floorDiv(x + w - 1, TILE_WIDTH); c++) {
				char tile = tileAt(r, c);
				boolean flying = hero.action == Hero.JUMP || hero.action == Hero.FALL;
				if (tile >= '0' && tile <= '9') {
					// The message tile is cleared, so its dialog shows only once.
					levelTileMap[r][c] = ' ';
					MainActivity.instance.showDialog(tile - '0');
				} else if (isExit(tile)) {
					currPage = 10;
				} else if (flying && !hero.isDead && (tile == 'W' || tile == '|')) {
					hero.action = tile == 'W' ? Hero.SWING : Hero.POLE_ROLL;
					hero.frame = 0;
					hero.xVel = 0;
					// The hero is centred on the pole or swing column.
					hero.xPosition = c * TILE_WIDTH + TILE_WIDTH / 2 - w / 2;
					if (tile == 'W')
						hero.yPosition = (r + 1) * TILE_HEIGHT;
					// Once attached, the scan stops so no later tile changes the action.
					return;
				}
			}
		}
	}

	/**
	 * 'E' is both the exit and the thrower's letter: it is the thrower only where
	 * Enemy.initResources loads the thrower's image (level 5, which ends with its boss).
	 */
	private boolean isExit(char tile) {
		return tile == 'E' && Enemy.image[4] == null;
	}

	private boolean isHanging(byte action) {
		return action == Hero.EDGE_HANG || action == Hero.EDGE_CLIMB || action == Hero.SWING
				|| action == Hero.POLE_ROLL || action == Hero.TOP_EDGE_CLIMB
				|| action == Hero.TOP_EDGE_GETDOWN;
	}

	private boolean isEdge(int r, int c, int d) {
		// An edge is solid, with air above it and air on the side the hero comes from (c - d).
		return isSolid(r, c) && !isSolid(r - 1, c) && !isSolid(r, c - d);
	}

	/**
	 * The hang position beside the edge tile (r, c) for a hero facing d.
	 */
	private void setEdge(int r, int c, int d) {
		// Facing right at column 5 with 16 px tiles and a 20 px hero, the hero hangs at x 60.
		edgeOffX = d > 0 ? c * TILE_WIDTH - hero.width : (c + 1) * TILE_WIDTH;
		edgeOffY = r * TILE_HEIGHT;
	}

	private boolean isCrumbling(int r, int c) {
		for (Elements e : elements)
			if (e.type == 4 && e.tileX == c && e.tileY == r)
				return true;
		return false;
	}

	private char tileAt(int r, int c) {
		if (r < 0 || r >= levelTileMap.length || c < 0 || c >= levelTileMap[r].length)
			return ' ';
		return levelTileMap[r][c];
	}

	/**
	 * Ground and crumbling floor are solid, and so is everything left of the map.
	 */
	private boolean isSolid(int r, int c) {
		char tile = tileAt(r, c);
		// Only the left map edge acts as a wall; past the right end and the bottom, tileAt gives
		// air.
		return c < 0 || tile == '#' || tile == '~';
	}

	private boolean hitsTile(int x, int y) {
		for (int r = Math.floorDiv(y, TILE_HEIGHT); r <= Math.floorDiv(y + hero.height - 1, TILE_HEIGHT); r++)
			for (int c = Math.floorDiv(x, TILE_WIDTH); c <= Math.floorDiv(x + hero.width - 1, TILE_WIDTH); c++)
				if (isSolid(r, c))
					return true;
		return false;
	}

	/**
	 * Runs the hero's update, then stops it at walls and ceilings, and runs the swing frames
	 * that Hero leaves to the canvas.
	 */
	private void moveHero() {
		int oldX = hero.xPosition, oldY = hero.yPosition;
		boolean wasHanging = isHanging(hero.action);
		hero.update();
		if (hero.action == Hero.SWING) {
			hero.actionFrmPtr = 4;
			hero.imageNo = 7;
			// The swing frames cycle 0, 1, 2.
			hero.frame = (byte) ((hero.frame + 1) % 3);
			hero.framePtr = (byte) (hero.framePos[4] + hero.frame);
		}
		// Hanging moves keep the position Hero set, with no wall checks.
		if (wasHanging || isHanging(hero.action))
			return;
		// The sideways move is tested at the old y, so blocking it leaves the vertical move
		// intact.
		if (hitsTile(hero.xPosition, oldY))
			hero.xPosition = oldX;
		if (hero.yPosition < oldY && hitsTile(hero.xPosition, hero.yPosition)) {
			// A ceiling pushes the hero to the bottom of the hit row, and JumpHtReached ends the
			// rise.
			hero.yPosition = (Math.floorDiv(hero.yPosition, TILE_HEIGHT) + 1) * TILE_HEIGHT;
			hero.JumpHtReached = true;
		}
	}

	/**
	 * Draws the tiles in view; with spawn set, the letters coming into view become their
	 * enemies, platforms and bosses, and are kept in lower case while those live.
	 */
	private void drawTiles(Graphics g, boolean spawn) {
		int firstRow = Math.max(0, Math.floorDiv(camY, TILE_HEIGHT));
		// Rows and columns cut at the far edges are included.
		int lastRow = Math.min(levelTileMap.length - 1, Math.floorDiv(camY + canvasHeight, TILE_HEIGHT));
		int firstCol = Math.max(0, Math.floorDiv(camX, TILE_WIDTH));
		int lastCol = Math.min(levelTileMap[0].length - 1, Math.floorDiv(camX + canvasWidth, TILE_WIDTH));
		for (int r = firstRow; r <= lastRow; r++) {
			for (int c = firstCol; c <= lastCol; c++) {
				char tile = levelTileMap[r][c];
				int x = c * TILE_WIDTH, y = r * TILE_HEIGHT;
				// tile clips: ground 0, pole 1, swing point 2, crumbling floor 3 (its falling
				// frames 3 to 7), platforms 8 and 9, exit 10
				int clip = isExit(tile) ? 10 : "#|W~".indexOf(tile);
				if (clip >= 0) {
					g.drawRegion(levelTileImg, tileClip[clip * 4], tileClip[clip * 4 + 1],
							tileClip[clip * 4 + 2], tileClip[clip * 4 + 3], 0, x, y, 0);
				} else if (spawn && tile >= 'A' && tile <= 'F') {
					int[] type = enemyTypes[tile - 'A'];
					int h = type[2];
					boolean airborne = tile == 'B' || tile == 'F';
					// Airborne types sit at the tile's top, the others on its bottom. Enemies face
					// the hero.
					enemies.add(new Enemy(x, airborne ? y : y + TILE_HEIGHT - h, type[1], h,
							hero.xPosition < x ? -1 : 1, tile == 'D' || tile == 'E' ? 2 : 1,
							tile - 'A', type[3], tile - 'A', this, c, r, tile));
				} else if (spawn && (tile == 'H' || tile == 'V')) {
					addElementArr(new Elements(x, y, TILE_WIDTH, TILE_HEIGHT, tile == 'H' ? 7 : 0,
							tile == 'H' ? 0 : 3, false, tile == 'H' ? 2 : 3, c, r, this));
				} else if (spawn && (tile == 'X' || tile == 'Y')) {
					int h = 32 * Device.scaledTo;
					boss = new Boss(x, y + TILE_HEIGHT - h, 40 * Device.scaledTo, h, -1, 8,
							tile - 'X', this);
				} else {
					continue;
				}
				if (spawn && clip < 0)
					levelTileMap[r][c] += 32;
			}
		}
	}

	/**
	 * The world as it stands, without moving it: behind the death shutter and the level-up screen.
	 */
	private void drawWorld(Graphics g) {
		g.setColor(0x80c0e0);
		g.fillRect(0, 0, canvasWidth, canvasHeight);
		g.translate(-camX, -camY);
		drawTiles(g, false);
		hero.draw(g);
		g.translate(camX, camY);
	}

	private void paintLevelComplete() {
		if (!levelSaved) {
			levelSaved = true;
			// No level past 5 is saved.
			saveLevel(Math.min(gameLevel + 1, 5));
			playSound(1);
			clearKeys();
		} else if (keysPressed != 0) {
			clearKeys();
			Intent intent = new Intent(MainActivity.instance,
					gameLevel < 5 ? LevelDescriptionActivity.class : GameWinActivity.class);
			intent.putExtra("currpage", true);
			intent.putExtra("gameLevel", (byte) (gameLevel + 1));
			intent.putExtra("sound", soundOn);
			MainActivity.instance.startActivity(intent);
		}
	}

	/**
	 * Stores the reached level where it is higher, in PreferenceStore and in the record that
	 * readRS reads.
	 */
	private void saveLevel(int level) {
		PreferenceStore preferences = PreferenceStore.getInstance(MainActivity.instance);
		if (level > preferences.getGamelevel())
			preferences.setGamelevel(level);
		// maxLoadGamePtr is refreshed from the record before comparing.
		readRS();
		if (level > maxLoadGamePtr) {
			RecordStore rs = RecordStore.openRecordStore(STORE, false);
			byte[] data = { (byte) level };
			try {
				// Record 1 holds the level: it is added when the store is empty and overwritten
				// after that.
				if (rs.getNumRecords() == 0)
					rs.addRecord(data, 0, data.length);
				else
					rs.setRecord(1, data, 0, data.length);
				maxLoadGamePtr = level;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	void readRS() {
		RecordStore rs = RecordStore.openRecordStore(STORE, true);
		if (rs.getNumRecords() > 0)
			maxLoadGamePtr = rs.getRecord(1)[0];
	}

	void loadGame(byte level) {
		gameLevel = level;
		hero = null;
		levelTileMap = null;
		clearLevelObjects();
		mainMenuValueReset();
	}

	private void clearLevelObjects() {
		enemies.clear();
		elements.clear();
		topLayer.clear();
		boss = null;
	}

	void tryAgainYes() {
		currPage = 7;
		imgCtr = 0;
		mainMenuValueReset();
	}

	private static final String[] pauseItems = { "Resume", "Sound", "Help", "Main menu" };

	private void paintPause(Graphics g) {
		g.setColor(0x202040);
		g.fillRect(0, 0, canvasWidth, canvasHeight);
		for (int i = 0; i < pauseItems.length; i++) {
			String item = i == 1 ? (soundOn ? "Sound: On" : "Sound: Off") : pauseItems[i];
			drawText(g, item, canvasWidth / 2, canvasHeight / 4 + i * 2 * TILE_HEIGHT,
					i == menuPointer ? 0xffcc00 : 0xffffff);
		}
		if (haveKeyPressed(1)) {
			// Adding length - 1 wraps upward, so item 0 goes to item 3.
			menuPointer = (menuPointer + pauseItems.length - 1) % pauseItems.length;
		} else if (haveKeyPressed(16)) {
			menuPointer = (menuPointer + 1) % pauseItems.length;
		} else if (haveKeyPressed(1024)) {
			resume();
		} else if (haveKeyPressed(256)) {
			switch (menuPointer) {
			case 0:
				resume();
				break;
			case 1:
				soundOn = !soundOn;
				break;
			case 2:
				helpPage = 0;
				currPage = 6;
				break;
			case 3:
				Intent intent = new Intent(MainActivity.instance, MenuActivity.class);
				intent.putExtra("ContinueFlag", true);
				intent.putExtra("sound", soundOn);
				MainActivity.instance.startActivity(intent);
				break;
			}
		}
	}

	private void resume() {
		currPage = resumePage;
		isPaused = false;
	}

	/**
	 * The help text a screen at a time; swipes move it and a soft key goes back to the pause page.
	 */
	private void paintHelp(Graphics g) {
		// A 1920 px wide help image on a 640 px frame gives 3 pages.
		int pages = helpTextImg.getWidth() / canvasWidth;
		if (ScrollMenuTextRight && helpPage < pages - 1)
			helpPage++;
		if (ScrollMenuTextLeft && helpPage > 0)
			helpPage--;
		ScrollMenuTextLeft = ScrollMenuTextRight = false;
		g.drawRegion(helpTextImg, helpPage * canvasWidth, 0, canvasWidth, canvasHeight, 0, 0, 0, 0);
		if (haveKeyPressed(512 | 1024))
			currPage = 5;
	}

	private void drawText(Graphics g, String text, int x, int y, int color) {
		// The colour is forced opaque.
		textPaint.setColor(0xff000000 | color);
		// The text is centred on x by its measured width; y is the baseline.
		g.g.drawText(text, x - textPaint.measureText(text) / 2, y, textPaint);
	}

	/**
	 * The on-screen controls, in device pixels where Device.createControlRects put their touch
	 * zones; a held control is drawn in its glow image.
	 */
	void drawControls(Graphics g, int w, int h) {
		Image pad = haveKeyHold(1) ? arrowUpButtonImgPressed : haveKeyHold(16) ? arrowDownImg
				: haveKeyHold(64) ? arrowLeftImg : haveKeyHold(4) ? arrowRightImg : moveImg;
		g.drawImage(pad, 0, h - pad.getHeight(), 0);
		// Either jump bit, 2 or 128, lights the jump button.
		g.drawImage(haveKeyHold(2 | 128) ? jumpGlowImg : jumpButtonImg, Device.jump_Arrow.left,
				Device.jump_Arrow.top, 0);
		g.drawImage(haveKeyHold(256) ? roarGlowImg : roarImgButton, Device.roar_Btn.left,
				Device.roar_Btn.top, 0);
		g.drawImage(haveKeyHold(1024) ? pauseGlowImg : pauseButtonImg, Device.pause_Btn.left,
				Device.pause_Btn.top, 0);
	}

	void drawLevelUpScreen(Graphics g, int w, int h) {
		g.drawImage(levelUpImg, w / 2, h / 3, Graphics.HCENTER | Graphics.VCENTER);
		g.drawImage(tapToContinueImg, w / 2, h * 2 / 3, Graphics.HCENTER | Graphics.VCENTER);
	}

	void loadMenuImages() {
		if (tapToPlayImg == null) {
			tapToPlayImg = Image.createImage("/tap_to_play.png");
			tapToContinueImg = Image.createImage("/tap_to_continue.png");
			levelUpImg = Image.createImage("/level_up.png");
			helpTextImg = Image.createImage("/img_help_text.png");
		}
	}

	void mainMenuValueReset() {
		menuPointer = 0;
		isPaused = false;
		helpPage = 0;
		ScrollMenuTextLeft = ScrollMenuTextRight = false;
		clearKeys();
	}

	/**
	 * Remembers the page that the pause page resumes to.
	 */
	void inGamePause() {
		// Pausing from the pause or help page keeps resumePage, so resuming returns to the game.
		if (currPage != 5 && currPage != 6)
			resumePage = currPage;
		clearKeys();
	}

	private void pauseGame() {
		inGamePause();
		currPage = 5;
		isPaused = true;
		menuPointer = 0;
	}

	void showNotify() {
		clearKeys();
	}

	void hideNotify() {
		// Only the play page pauses when hidden.
		if (currPage == 8)
			pauseGame();
	}

	private static int keyBit(int keyCode) {
		switch (keyCode) {
		case Device.KEY_NUM2: return 1;
		case Device.KEY_NUM3: return 2;
		case Device.KEY_NUM6: return 4;
		case Device.KEY_NUM9: return 8;
		case Device.KEY_NUM8: return 16;
		case Device.KEY_NUM7: return 32;
		case Device.KEY_NUM4: return 64;
		case Device.KEY_NUM1: return 128;
		case Device.KEY_NUM5: return 256;
		case 6: return 512; // left soft key
		case 7: return 1024; // right soft key
		case Device.KEY_NUM0: return 2048;
		}
		return 0;
	}

	void keyPressed(int keyCode) {
		keysPressed |= keyBit(keyCode);
		keysHeld |= keyBit(keyCode);
	}

	void keyReleased(int keyCode) {
		keysHeld &= ~keyBit(keyCode);
		keysReleased |= keyBit(keyCode);
	}

	static boolean haveKeyPressed(int bit) {
		boolean pressed = (keysPressed & bit) != 0;
		// A press is answered once; the bit is then cleared.
		keysPressed &= ~bit;
		return pressed;
	}

	static boolean haveKeyHold(int bit) {
		return (keysHeld & bit) != 0;
	}

	static boolean haveKeyReleased(int bit) {
		boolean released = (keysReleased & bit) != 0;
		keysReleased &= ~bit;
		return released;
	}

	static void clearKeys() {
		keysPressed = keysHeld = keysReleased = 0;
	}

	/**
	 * Boxes by their top-left corner.
	 */
	static boolean intersectsOfSprites(int x1, int y1, int w1, int h1, int x2, int y2, int w2,
			int h2) {
		// Boxes that only touch do not intersect: x1 + w1 == x2 gives false.
		return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
	}

	/**
	 * Whether a world box is within the view or two tiles around it.
	 */
	boolean isInView(int x, int y, int w, int h) {
		return intersectsOfSprites(x, y, w, h, camX - 2 * TILE_WIDTH, camY - 2 * TILE_HEIGHT,
				canvasWidth + 4 * TILE_WIDTH, canvasHeight + 4 * TILE_HEIGHT);
	}

	static int random(int min, int max) {
		// Both ends are included: random(1, 3) gives 1, 2 or 3.
		return min + rnd.nextInt(max - min + 1);
	}

	/**
	 * Sine of an angle in degrees, 256 being 1.0.
	 */
	static int sin(int angle) {
		// Negative angles wrap, so -90 becomes 270.
		angle = ((angle % 360) + 360) % 360;
		// sin(270) = -sin(90) = -256.
		if (angle > 180)
			return -sin(angle - 180);
		// The table covers 0 to 90 degrees.
		return Enemy.SinusPrecalc[angle <= 90 ? angle : 180 - angle];
	}

	static int cos(int angle) {
		return sin(angle + 90);
	}

	void addElementArr(Elements element) {
		elements.add(element);
	}

	void addTopLayerElement(Elements element) {
		topLayer.add(element);
	}

	void playSound(int n) {
		if (soundOn)
			sound.play(n);
	}

	/**
	 * Stops a falling stone on the first solid tile under it and kills it there.
	 */
	void checkEnemyTilesCollision(Enemy enemy) {
		int row = Math.floorDiv(enemy.yPosition + enemy.height, TILE_HEIGHT);
		if (isSolid(row, Math.floorDiv(enemy.xPosition + enemy.width / 2, TILE_WIDTH))) {
			enemy.yPosition = row * TILE_HEIGHT - enemy.height;
			enemy.isDead = true;
		}
	}

	/**
	 * The raw bytes of a data drawable, "/b0" being drawable b0.
	 */
	byte[] readFile(String path) {
		Resources resources = Platform.context.getResources();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			InputStream in = resources.openRawResource(Platform.drawableId(path));
			byte[] buffer = new byte[1024];
			// Reading stops when read returns -1 at the end of the stream.
			for (int n; (n = in.read(buffer)) > 0;)
				out.write(buffer, 0, n);
			in.close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return out.toByteArray();
	}

	/**
	 * Big-endian byte pairs to shorts.
	 */
	short[] convertBytetoShort(byte[] data) {
		short[] values = new short[data.length / 2];
		for (int i = 0; i < values.length; i++)
			values[i] = (short) ((data[i * 2] << 8) | (data[i * 2 + 1] & 0xff));
		return values;
	}
}
