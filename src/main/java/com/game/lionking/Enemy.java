/*
 * Drives one enemy on screen: each instance keeps its own position, facing, animation counters and
 * hit tally, and draw is the per-tick entry point that first runs update and then draws the
 * current frame from a shared per-level sprite sheet. update branches on type into six behaviours:
 * walkers that pace and attack when the hero is close, a mover that homes vertically on the hero,
 * one that spawns Elements objects, and one that drops while MyCanvas.isCollided is set. Each
 * branch reads the hero through the canvas and writes back hits, life, hero.isHit or the hero's
 * position. Frame index, clip rectangle and draw offset all come from MyCanvas tables through
 * framePtr, and initResources must have filled the image array for the current level before any
 * draw.
 */
package com.game.lionking;

public class Enemy {
	public static int tLen, tBase, tang;

	public static byte roar = 0;
	public static int TangentMax = 14666;
	static final int[] TangentPrecalc = { 0, 4, 8, 13, 17, 22, 26, 31, 35, 40, 45,
			49, 54, 59, 63, 68, 73, 78, 83, 88, 93, 98, 103, 108, 113, 119, 124,
			130, 136, 141, 147, 153, 159, 166, 172, 179, 185, 192, 200, 207,
			214, 222, 230, 238, 247, 256, 265, 274, 284, 294, 305, 316, 327,
			339, 352, 365, 379, 394, 409, 426, 443, 461, 481, 502, 524, 548,
			574, 603, 633, 666, 703, 743, 787, 837, 892, 955, 1026, 1108, 1204,
			1317, 1451, 1616, 1821, 2084, 2435, 2926, 3660, 4884, 7330, 14666 };

	static final short[] SinusPrecalc = { 0, 4, 8, 13, 17, 22, 26, 31, 35, 40,
			44, 48, 53, 57, 61, 66, 70, 74, 79, 83, 87, 91, 95, 100, 104, 108,
			112, 116, 120, 124, 127, 131, 135, 139, 143, 146, 150, 154, 157,
			161, 164, 167, 171, 174, 177, 181, 184, 187, 190, 193, 196, 198,
			201, 204, 207, 209, 212, 214, 217, 219, 221, 223, 226, 228, 230,
			232, 233, 235, 237, 238, 240, 242, 243, 244, 246, 247, 248, 249,
			250, 251, 252, 252, 253, 254, 254, 255, 255, 255, 255, 255, 256 };

	public short angle;

	public byte xVel, hits, yVel, waitCtr, frame, frameCtr;
	byte action, counter;
	private byte damage, framePtr, imageNo, imageRotation;
	/**
	 * xDistance and yDistance hold enemy-minus-hero offsets from the last update, positive
	 * xDistance meaning the enemy is to the right; distX and distY are scratch values for
	 * getDirectionAndVelocity.
	 */
	int xDistance, yDistance, distX, distY, xPosition, yPosition;
	int tileX;
	int tileY;
	char tileType;
	/**
	 * isEnd records which way the walking animation is stepping; hidden is set when the death
	 * timers run out or the enemy leaves the view.
	 */
	boolean isEnd, isDead, isAttack, hidden;
	byte dir, deadCtr, type;
	/**
	 * tempX is the patrol offset from the spawn x, except in type 5 where it stores the centre x;
	 * tempY is the patrol pause counter and stays 0 while walking.
	 */
	int tempX;
	int tempY, xEnd, yEnd;

	public byte actionFrmPtr, hitCounter;
	int width;
	int height;
	int rand;
	/**
	 * Sprite sheets shared by all enemies and indexed by imageNo; slots not loaded for the current
	 * level stay null.
	 */
	public static Image image[];
	private MyCanvas canvas;

	public Enemy(int x, int y, int w, int h, int d, int hitCtr, int type, int imageNumber,
			int actionFrmPtr, MyCanvas canvas,int tx,int ty,char tileType) {
		// Stores spawn state only. dir is expected as 1 or -1: movement multiplies by it while
		// drawing mirrors only for dir == 1. tx, ty and tileType are the map cell and character
		// written back to levelTileMap when the enemy leaves the view.
		this.canvas = canvas;
		this.xPosition = x;
		this.yPosition = y;
		this.width = w;
		this.height = h;
		this.dir = (byte) d;
		this.type = (byte) type;
		this.imageNo = (byte) imageNumber;
		this.actionFrmPtr = (byte) actionFrmPtr;
		hitCounter = (byte) hitCtr;
		tileX=tx;
		tileY=ty;
		this.tileType=tileType;
	}

	public static void initResources() {
		try {
			// Which slots get loaded depends on MyCanvas.gameLevel, e.g. level 4 fills 0, 1, 2, 3
			// and 5, while level 1 fills only 2 and 3.
			image = new Image[6];
			if (MyCanvas.gameLevel != 1)
				image[0] = Image.createImage("/enemy_1.png");
			image[2] = Image.createImage("/enemy_3.png");
			image[3] = Image.createImage("/enemy_4.png");
			if (MyCanvas.gameLevel == 4) {
				image[1] = Image.createImage("/enemy_2.png");
				image[5] = Image.createImage("/FallingStone.png");
			}
			if (MyCanvas.gameLevel == 5)
				image[4] = Image.createImage("/enemy_5.png");
		} catch (Exception e) {
			// One try wraps every load, so a failing image leaves all later slots null as well.
			e.printStackTrace();
		}
	}

	/**
	 * Collision tests inside the switch use the framePtr from the previous tick, because framePtr
	 * is recomputed only after the switch.
	 */
	private void update(Graphics g) {
		try {

			switch (type) {

			case 0:
				xDistance = (xPosition + (width >> 1))
						- ((canvas.hero.xPosition + (canvas.hero.width >> 1)));
				yDistance = yPosition - (canvas.hero.yPosition);
				// Dead: hold frame 3 and hide once frameCtr passes 8, nine ticks after the reset
				// made at death.
				if (isDead) {
					frame = 3;
					frameCtr++;
					if (frameCtr > 8) {
						hidden = true;
					}

				} else {
					blockHero();
					// Attack range is within one enemy height vertically and one hero width
					// horizontally, and only while the hero is on the ground; otherwise the enemy
					// patrols.
					if (Math.abs(yDistance) < height && Math.abs(xDistance) < canvas.hero.width
							&& MyCanvas.isGroundTouched) {
						// A positive xDistance puts the hero to the left, so the enemy turns that
						// way.
						if (xDistance > 0) {
							dir = -1;
						} else	dir = 1;

						// Every third tick the frame flips between 1 and 2, and each flip to 2 is
						// one bite attempt.
						frameCtr++;
						if (frameCtr > 2) {
							frameCtr = 0;
							frame = (byte) (frame == 2 ? 1 : 2);
							if (frame == 2) {
								waitCtr++;
								frameCtr = 0;
								if (frame == 2 && MyCanvas.isGroundTouched
										&& !canvas.hero.isHit) {
									// The hero box is doubled in width so the bite reaches
									// slightly past the hero; the placing table follows dir.
									if (MyCanvas
											.intersectsOfSprites(
													canvas.hero.xPosition,
													canvas.hero.yPosition,
													canvas.hero.width << 1,
													canvas.hero.height,
													xPosition
															+ ((dir > 0 ? MyCanvas.enemyPlacingRt[framePtr * 2]
																	: MyCanvas.enemyPlacingLf[framePtr * 2])),
													yPosition
															+ ((dir > 0 ? MyCanvas.enemyPlacingRt[framePtr * 2 + 1]
																	: MyCanvas.enemyPlacingLf[framePtr * 2 + 1])),
													MyCanvas.enemyClipping[framePtr * 4 + 2] + 5,
													MyCanvas.enemyClipping[framePtr * 4 + 3])) {
										waitCtr++;
										// This type takes life from the canvas directly instead of
										// setting hero.isHit.
										canvas.life -= 50;
									}
								}
							}
						}
					} else {// Velocity movement
						 // Walk an eighth of a tile per tick while within two tiles of the spawn
						 // x, e.g. with 16-pixel tiles, 2 pixels per tick up to an offset of 32
						 // either way.
						 if (Math.abs(tempX) < MyCanvas.TILE_WIDTH << 1
								&& tempY == 0) {
							tempX += (MyCanvas.TILE_WIDTH >> 3) * dir;
							xPosition += (MyCanvas.TILE_WIDTH >> 3) * dir;
							// walking animation
							if (isEnd) {
								frame = (byte) (frame > 0 ? frame - 1 : 2);
								frame = (frame >= 1 && frame <= 2) ? 0 : frame;
								if (frame <= 0)
									isEnd = false;
							} else {
								frame = (byte) (frame < 2 ? frame + 1 : 0);
								frame = (frame >= 1 && frame <= 1) ? 2 : frame;
								if (frame >= 2)
									isEnd = true;
							}
						}
						else {

							// At the limit, pause: every third tick tempY counts 1, 2, 3, 4 and
							// back to 0; at 0 the enemy turns and steps a quarter tile back inside
							// the limit, so the walk branch runs again.
							frameCtr++;
							// break leaves the whole switch, so on these ticks the hero-attack
							// check below is not run.
							if (frameCtr <= 2)
								break;
							frameCtr = 0;
							frame = (byte) (frame == 1 ? 0 : 1);
							tempY = tempY > 3 ? 0 : tempY + 1;
							if (tempY == 0) {
								dir *= -1;
								tempX += (MyCanvas.TILE_WIDTH >> 2) * dir;
								xPosition += (MyCanvas.TILE_WIDTH >> 2) * dir;
							}
						}
					}
					// =================collision detection========================
					if (checkHeroAttack()) {
						hits+=damage;
						if (hits>=hitCounter) {
							isDead = true;
							frame = frameCtr = 0;
							canvas.playSound(3);// playing enemy sound

						}
						canvas.addTopLayerElement(new Elements(xPosition + 20,
								yPosition, 0, 0, 0, 0, false, 1, 0, 0, canvas));
					}

				}
				break;

			case 1:
				// Dead: show frame 2 and hide after two ticks.
				if (isDead) {
					frame = 2;
					frameCtr++;
					if (frameCtr > 1)
						hidden = true;

				} else {
					xDistance = (xPosition + (width >> 1))
							- ((canvas.hero.xPosition + (canvas.hero.width >> 1)));
					yDistance = yPosition - (canvas.hero.yPosition);
					// This type moves a quarter tile per tick along dir and cycles frames 0 to 5.
					// Near the hero it changes only its y from yVel; xVel is never applied.
					frame = (byte) (frame < 5 ? frame + 1 : 0);
					xPosition += (MyCanvas.TILE_WIDTH >> 2) * dir;
					if (Math.abs(xDistance) <= canvas.hero.width << 1) {
						// xDistance * -dir > 0 means the hero is ahead in the direction of travel,
						// e.g. dir = 1 with the hero to the right gives a negative xDistance; the
						// target point is an eighth of the hero's height below its y.
						if (xDistance
								* -dir > 0) {
							if (!getDirectionAndVelocity(xPosition,
									yPosition,
									(canvas.hero.xPosition + (canvas.hero.width >> 1)),
									(canvas.hero.yPosition + (canvas.hero.height >> 3)),
									2)) {
								frame = (byte) (frame < 5 ? frame + 1 : 0);

								yPosition += yVel;

							}
							if (!canvas.hero.isHit) { //checking collision with hero
								if (MyCanvas
										.intersectsOfSprites(
												canvas.hero.xPosition,
												canvas.hero.yPosition,
												canvas.hero.width,
												canvas.hero.height,
												xPosition
														+ ((dir > 0 ? MyCanvas.enemyPlacingRt[framePtr * 2]
																: MyCanvas.enemyPlacingLf[framePtr * 2])),
												yPosition
														+ ((dir > 0 ? MyCanvas.enemyPlacingRt[framePtr * 2 + 1]
																: MyCanvas.enemyPlacingLf[framePtr * 2 + 1])),
												MyCanvas.enemyClipping[framePtr * 4 + 2],
												MyCanvas.enemyClipping[framePtr * 4 + 3])) {
									frame = 4;
									canvas.hero.isHit = true;
								}
							}
						} else if (xDistance * -dir < 0 && yDistance < height) {
							if (!getDirectionAndVelocity(xPosition,
									yPosition,
									(canvas.hero.xPosition + (canvas.hero.width >> 1)),
									(canvas.hero.yPosition - (canvas.hero.height >> 2)),
									2)) {
								yPosition += yVel;
							}
						}
					}
					if (checkHeroAttack()) {
						hits+=damage;
						if (hits>=hitCounter) {
							isDead = true;
							frame = frameCtr = 0;
							canvas.playSound(3);// playing enemy sound

						}
						canvas.addTopLayerElement(new Elements(xPosition + 20,
								yPosition, 0, 0, 0, 0, false, 1, 0, 0, canvas));
						// Any landed hero attack ends this type, because isDead is set here
						// whether or not hits has reached hitCounter.
						isDead = true;
					} 

					else if (xPosition < 0 && dir < 0 || xPosition + width > MyCanvas.canvasWidth
							&& dir > 0) //checking end of canvas;
						dir *= -1;
				}
				break;

			case 2:
				xDistance = (xPosition + (width >> 1))
						- ((canvas.hero.xPosition + (canvas.hero.width >> 1)));
				yDistance = yPosition - (canvas.hero.yPosition);
				if (isDead) {
					frame = 3;
					frameCtr++;
					if (frameCtr > 8) {
						hidden = true;
					}

				} else {
					blockHero();
					// Same pattern as type 0 with a wider reach: twice the enemy height
					// vertically, a three-tile patrol either side, and a bite box four hero widths
					// wide against twice the clip width; a bite sets hero.isHit.
					if (Math.abs(yDistance) < height << 1
							&& Math.abs(xDistance) < canvas.hero.width
							&& MyCanvas.isGroundTouched) {
							if (xDistance > 0)
								dir = -1;
							else
								dir = 1;
							frameCtr++;
							if (frameCtr > 2) {
								frameCtr = 0;
								frame = (byte) (frame == 2 ? 1 : 2);
								if (frame == 2) {
									waitCtr++;
									frameCtr = 0;
									if (frame == 2 && MyCanvas.isGroundTouched
											&& !canvas.hero.isHit) { //collision detection with hero
										if (MyCanvas
												.intersectsOfSprites(
														canvas.hero.xPosition,
														canvas.hero.yPosition,
														canvas.hero.width << 2,
														canvas.hero.height,
														xPosition
																+ ((dir > 0 ? MyCanvas.enemyPlacingRt[framePtr * 2]
																		: MyCanvas.enemyPlacingLf[framePtr * 2])),
														yPosition
																+ ((dir > 0 ? MyCanvas.enemyPlacingRt[framePtr * 2 + 1]
																		: MyCanvas.enemyPlacingLf[framePtr * 2 + 1])),
														MyCanvas.enemyClipping[framePtr * 4 + 2] << 1,
														MyCanvas.enemyClipping[framePtr * 4 + 3])) {
											waitCtr++;
											canvas.hero.isHit = true;

										}

									}
								}
							}
					} else {// Velocity movement
						
						if (Math.abs(tempX) < MyCanvas.TILE_WIDTH * 3
								&& tempY == 0) {
							tempX += (MyCanvas.TILE_WIDTH >> 3) * dir;
							xPosition += (MyCanvas.TILE_WIDTH >> 3) * dir;
							// walking animation
							if (isEnd) {
								frame = (byte) (frame > 0 ? frame - 1 : 2);
								frame = (frame >= 1 && frame <= 2) ? 0 : frame;
								if (frame <= 0)
									isEnd = false;
							} else {
								frame = (byte) (frame < 2 ? frame + 1 : 0);
								frame = (frame >= 1 && frame <= 1) ? 2 : frame;
								if (frame >= 2)
									isEnd = true;
							}
						} else {

							frameCtr++;
							if (frameCtr <= 2)
								break;
							frameCtr = 0;
							frame = (byte) (frame == 2 ? 1 : 2);
							tempY = tempY > 3 ? 0 : tempY + 1;
							if (tempY == 0) {
								dir *= -1;
								tempX += (MyCanvas.TILE_WIDTH >> 2) * dir;
								xPosition += (MyCanvas.TILE_WIDTH >> 2) * dir;
							}
						}
					}
					// ======collision========================
					if (checkHeroAttack()) {
						hits+=damage;
						if (hits>=hitCounter) {
							isDead = true;
							frame = frameCtr = 0;
							canvas.playSound(3);// playing enemy sound

						}
						canvas.addTopLayerElement(new Elements(xPosition + 20,
								yPosition, 0, 0, 0, 0, false, 1, 0, 0, canvas));
					}
				}
				break;

			case 3:
				xDistance = (xPosition + (width >> 1))
						- ((canvas.hero.xPosition + (canvas.hero.width >> 1)));
				yDistance = yPosition - (canvas.hero.yPosition);
				if (isDead) {
					frame = 6;
					frameCtr++;
					if (frameCtr > 8) {
						hidden = true;
					}
				} else {
					blockHero();

					// Attack reach is the hero width plus 25 pixels; the strike alternates frames
					// 4 and 5 every fifth tick and tests contact on frame 4.
					if (Math.abs(yDistance) < height
							&& Math.abs(xDistance) < canvas.hero.width + 25
							&& MyCanvas.isGroundTouched) {
							if (xDistance > 0)
								dir = -1;
							else
								dir = 1;
							frameCtr++;
							if (frameCtr > 4) {
								frameCtr = 0;
								frame = (byte) (frame == 5 ? 4 : 5);
								if (frame == 4) {
									waitCtr++;
									frameCtr = 0;
									if (MyCanvas.isGroundTouched && !canvas.hero.isHit) {
										if (MyCanvas
												.intersectsOfSprites(
														canvas.hero.xPosition,
														canvas.hero.yPosition,
														canvas.hero.width,
														canvas.hero.height,
														xPosition
																+ ((dir > 0 ? MyCanvas.enemyPlacingRt[framePtr * 2]
																		: MyCanvas.enemyPlacingLf[framePtr * 2])),
														yPosition
																+ ((dir > 0 ? MyCanvas.enemyPlacingRt[framePtr * 2 + 1]
																		: MyCanvas.enemyPlacingLf[framePtr * 2 + 1])),
														MyCanvas.enemyClipping[framePtr * 4 + 2],
														MyCanvas.enemyClipping[framePtr * 4 + 3])) {
											waitCtr++;
											canvas.hero.isHit = true;
										}
									}
								}
							}
					} else {// Velocity movement
						if (Math.abs(tempX) < MyCanvas.TILE_WIDTH << 1
								&& tempY == 0) {
							tempX += (MyCanvas.TILE_WIDTH >> 3) * dir;
							xPosition += (MyCanvas.TILE_WIDTH >> 3) * dir;
							// walking animation
							if (isEnd) {
								frame = (byte) (frame > 0 ? frame - 1 : 3);
								frame = (frame >= 3 && frame <= 3) ? 0 : frame;
								if (frame <= 0)
									isEnd = false;
							} else {
								frame = (byte) (frame < 3 ? frame + 1 : 0);
								frame = (frame >= 1 && frame <= 2) ? 3 : frame;
								if (frame >= 3)
									isEnd = true;
							}
						} else {

							frameCtr++;
							if (frameCtr <= 2)
								break;
							frameCtr = 0;
							frame = (byte) (frame == 0 ? 0 : 1);
							tempY = tempY > 3 ? 0 : tempY + 1;
							if (tempY == 0) {
								dir *= -1;
								tempX += (MyCanvas.TILE_WIDTH >> 2) * dir;
								xPosition += (MyCanvas.TILE_WIDTH >> 2) * dir;
							}
						}
					}

					if (checkHeroAttack()) {
						hits+=damage;
						if (hits>=hitCounter) {
							isDead = true;
							frame = frameCtr = 0;
							canvas.playSound(3);// playing enemy sound

						}
						canvas.addTopLayerElement(new Elements(xPosition + 20,
								yPosition, 0, 0, 0, 0, false, 1, 0, 0, canvas));
					}
				}

				break;

			case 4:
				xDistance = (xPosition + (width >> 1))
						- ((canvas.hero.xPosition + (canvas.hero.width >> 1)));
				yDistance = yPosition - (canvas.hero.yPosition);
				if (isDead) {
					frame = 6;
					frameCtr++;
					if (frameCtr > 8) {
						hidden = true;
					}

				} else {
					blockHero();
					// This type always turns toward the hero, and also when it is out of range.
					dir = (byte) (xDistance > 0 ? -1 : 1);
					// Within the enemy height vertically and two hero widths horizontally, with
					// the hero grounded, it alternates frames 5 and 6 every seventh tick and on 6
					// adds an Elements object 54 pixels right or 26 left of xPosition and 16 below
					// yPosition.
					if (Math.abs(yDistance) < height
							&& Math.abs(xDistance) < canvas.hero.width << 1) {
						if (MyCanvas.isGroundTouched) {
							if (xDistance > 0)
								dir = -1;
							else
								dir = 1;
							frameCtr++;
							if (frameCtr > 6) {
								frameCtr = 0;
								frame = (byte) (frame == 6 ? 5 : 6);
								if (frame == 6) {
									waitCtr++;
									frameCtr = 0;
									canvas.addElementArr(new Elements(
											xPosition + (dir > 0 ? 54 : -26),
											yPosition + 16, 3, 3, // bullet start
																	// pos
											(( MyCanvas.TILE_WIDTH
													* MyCanvas.cos(0) >> 9) * dir),
											( MyCanvas.TILE_WIDTH
													* MyCanvas.sin(0) >> 9), false, 0, 0, 0,
											canvas));
								}
							}
						}
					}
					frame = (byte) (frame < 6 ? frame + 1 : 0);
					if (checkHeroAttack()) {
						hits+=damage;
						if (hits>=hitCounter) {
							isDead = true;
							frame = frameCtr = 0;
							canvas.playSound(3);// playing enemy sound

						}
						canvas.addTopLayerElement(new Elements(xPosition + 20,
								yPosition, 0, 0, 0, 0, false, 1, 0, 0, canvas));
					}
				}
				break;
			case 5:
				
				// Dead: advance the frame while frameCtr is 0; once it passes 2 it returns to 0,
				// the shared isCollided flag is cleared and the enemy hides.
				if (isDead) {
					if (frameCtr == 0) {
						frame++;
						if (frame > 2) {
							frame = 0;

							MyCanvas.isCollided = false;
							hidden = true;
						}
					}
				} else {
					// While MyCanvas.isCollided is set the object drops three quarters of a tile
					// height per tick; it uses no hit tally and dies on any landed hero attack or
					// on touching the hero.
					if (MyCanvas.isCollided) {
						yPosition += (MyCanvas.TILE_HEIGHT >>2) * 3;
						tempX = xPosition + (width >> 1);
					}

					if (checkHeroAttack()) {
						isDead = true;
					} else {
						// Tile collision for this enemy is handled by the canvas, which receives
						// the enemy itself.
						canvas.checkEnemyTilesCollision( this);
						if (!canvas.hero.isHit) {
							if (MyCanvas.intersectsOfSprites(
									canvas.hero.xPosition,
									canvas.hero.yPosition, canvas.hero.width,
									canvas.hero.height,
									xPosition
											+ ((dir == 1 ? MyCanvas.enemyPlacingRt[framePtr * 2]
													: MyCanvas.enemyPlacingLf[framePtr * 2])),
									yPosition
											+ ((dir == 1 ? MyCanvas.enemyPlacingRt[framePtr * 2 + 1]
													: MyCanvas.enemyPlacingLf[framePtr * 2 + 1])),
									MyCanvas.enemyClipping[framePtr * 4 + 2],
									MyCanvas.enemyClipping[framePtr * 4 + 3])) {
								canvas.hero.isHit = true;
								isDead = true;
							}
						}
					}
				}

				break;
			}
			// In MIDP, transform 2 is Sprite.TRANS_MIRROR and 0 is TRANS_NONE, so only dir == 1 is
			// drawn mirrored.
			if (dir == 1)
				imageRotation = 2;
			else
				imageRotation = 0;
			// framePtr indexes four clip values (x, y, width, height) per frame in enemyClipping
			// and two offsets per frame in the placing tables; e.g. strip start 10 plus frame 2
			// gives framePtr 12 and clip entries 48 to 51.
			framePtr = (byte) (MyCanvas.enemyFramePos[actionFrmPtr] + frame);
			if (isDead) {
				// deadCtr counts ticks since death and hides any type after 51; draw uses its
				// parity to blink the sprite.
				deadCtr++;
				if (deadCtr > 50)
					hidden = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs even if the switch threw. Leaving the view hides the enemy and writes tileType back
		// into levelTileMap at row tileY, column tileX.
		if (!hidden)
			if (!canvas.isInView(xPosition, yPosition, height, width)) {
				hidden = true;
				canvas.levelTileMap[tileY][tileX] = tileType;
			}
	}

	public void draw(Graphics g) {
		try{
		update(g);
		// deadCtr stays 0 while alive, so the sprite always draws; after death it draws only on
		// even counts. Anchor 0 means top-left, and subtracting height makes yPosition plus the
		// offset the sprite's bottom edge.
		if (deadCtr % 2 == 0) {
			g.drawRegion(
					image[imageNo],
					MyCanvas.enemyClipping[framePtr * 4],
					MyCanvas.enemyClipping[framePtr * 4 + 1],
					MyCanvas.enemyClipping[framePtr * 4 + 2],
					MyCanvas.enemyClipping[framePtr * 4 + 3],
					imageRotation,
					xPosition
							+ ((dir == 1 ? MyCanvas.enemyPlacingRt[framePtr * 2]
									: MyCanvas.enemyPlacingLf[framePtr * 2])),
					yPosition
							+ ((dir == 1 ? MyCanvas.enemyPlacingRt[framePtr * 2 + 1]
									: MyCanvas.enemyPlacingLf[framePtr * 2 + 1])) - height,
					0);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reports whether the hero's current attack overlaps this enemy and sets damage as a side
	 * effect: 2 for FALL and CROUCH_ROLL, 1 for ROAR. Callers read damage only after a true
	 * result.
	 */
	public boolean checkHeroAttack() {
		switch (this.canvas.hero.action) {
		case Hero.FALL:
			// FALL counts from hero frame 6 on, with a plain box overlap in which touching edges
			// count horizontally but not vertically.
			if (this.canvas.hero.frame > 5) {
				if (this.canvas.hero.xPosition + this.canvas.hero.width >= this.xPosition
						&& this.canvas.hero.xPosition <= this.xPosition
								+ this.width
						&& (this.canvas.hero.yPosition + this.canvas.hero.height) > this.yPosition
						&& this.canvas.hero.yPosition < this.yPosition
								+ this.height) {
					this.damage = 2;
					return true;
				}
			}
			break;
		case Hero.ROAR:
			// ROAR hits only on hero frame 3; the attack box is two hero widths placed past the
			// hero's front (its right edge when dir > 0, otherwise two widths left of x), and both
			// boxes are raised half a tile.
			if (this.canvas.hero.frame == 3
					&& MyCanvas.intersectsOfSprites(
							this.canvas.hero.dir > 0 ? (this.canvas.hero.xPosition + this.canvas.hero.width)
									: (this.canvas.hero.xPosition - (this.canvas.hero.width << 1)),
							this.canvas.hero.yPosition
									- (MyCanvas.TILE_HEIGHT >> 1),
							this.canvas.hero.width << 1, this.canvas.hero.height,
							this.xPosition, this.yPosition
									- (MyCanvas.TILE_HEIGHT >> 1),
									this.width, this.height)) {
				this.damage = 1;
				return true;
			}
		// ROAR falls through to CROUCH_ROLL when its own check fails, so a roar can also
		// score a hit if the hero frame is above 5.
		case Hero.CROUCH_ROLL:
			// CROUCH_ROLL uses the same box as ROAR from hero frame 6 on; a failed check drops
			// into default and returns false.
			if (this.canvas.hero.frame > 5
					&& MyCanvas.intersectsOfSprites(
							this.canvas.hero.dir > 0 ? (this.canvas.hero.xPosition + this.canvas.hero.width)
									: (this.canvas.hero.xPosition - (this.canvas.hero.width << 1)),
							this.canvas.hero.yPosition
									- (MyCanvas.TILE_HEIGHT >> 1),
							this.canvas.hero.width << 1, this.canvas.hero.height,
							this.xPosition, this.yPosition
									- (MyCanvas.TILE_HEIGHT >> 1),
									this.width, this.height)) {
				this.damage = 2;
				System.out
						.println("canvas.hero.action           >>" + MyCanvas.frame);
				return true;
			}
		default:
			break;
		}
		return false;
	}

	/**
	 * Pushes the hero out to whichever side of this enemy it is on, so it cannot walk through.
	 * FALL is excluded so that a landing can overlap the enemy and be detected by
	 * checkHeroAttack.
	 */
	private void blockHero() {
		if (this.canvas.hero.action != Hero.FALL) {
			// Pushes only while the hero is grounded and the boxes overlap, e.g. a hero at x 90
			// with width 30 against an enemy at x 100 is moved to x 70.
			if (MyCanvas.isGroundTouched
					&& MyCanvas.intersectsOfSprites(this.canvas.hero.xPosition, this.canvas.hero.yPosition,
					this.canvas.hero.width, this.canvas.hero.height,
					this.xPosition, this.yPosition, this.width, this.height)) {
				if (this.canvas.hero.xPosition < this.xPosition) {
					this.canvas.hero.xPosition = this.xPosition
							- this.canvas.hero.width;
				} else
					this.canvas.hero.xPosition = this.xPosition + this.width;
			}
		}
	}

	/**
	 * Picks a coarse 8-way step toward (destX, destY) and stores it in xVel/yVel. Returns true,
	 * leaving the velocity unchanged, when the target is already within one step scaled by
	 * accelaration; callers only move when it returns false. Example: currX=0, currY=0, destX=100,
	 * destY=20, accelaration=2 gives distY 20 > 100/10, so xVel=6, yVel=4 after the sign step.
	 */
	private boolean getDirectionAndVelocity(int currX, int currY, int destX,
			int destY, int accelaration) {
		boolean retVal = false;
		distX = Math.abs(currX - destX);
		distY = Math.abs(currY - destY);
		// The arrival test uses the velocity left from the previous call: with xVel 6 and
		// accelaration 2 the target counts as reached within 12 pixels horizontally, and with both
		// velocities 0 only an exact match returns true.
		if (distX <= Math.abs(xVel * accelaration)
				&& distY <= Math.abs(yVel * accelaration)) {
			retVal = true;
		} else {
			xVel = 0;
			yVel = 0;
			// Magnitudes follow the slope: equal distances give 3 on both axes; otherwise the
			// minor axis gets 2 if it exceeds a tenth of the major distance, 1 if nonzero, else 0,
			// while the major axis gets 3 or 4.
			if (distX == distY) {
				xVel = yVel = (byte) (3 * accelaration);
			} else if (distX > distY) {
				if (distY > distX / 10) {
					xVel = (byte) (3 * accelaration);
					yVel = (byte) (2 * accelaration);
				} else if (distY != 0) {
					xVel = (byte) (4 * accelaration);
					yVel = (byte) (1 * accelaration);
				} else {
					xVel = (byte) (4 * accelaration);
					yVel = (byte) (0 * accelaration);
				}
			} else {
				if (distX > distY / 10) {
					yVel = (byte) (3 * accelaration);
					xVel = (byte) (2 * accelaration);
				} else if (distX != 0) {
					yVel = (byte) (4 * accelaration);
					xVel = (byte) (1 * accelaration);
				} else {
					yVel = (byte) (4 * accelaration);
					xVel = (byte) (0 * accelaration);
				}
			}
			// apply the sign according to the quadrant of the destination
			if (destX >= currX && destY <= currY) {
				xVel = (byte) (1 * xVel);
				yVel = (byte) (-1 * yVel);
			} else if (destX >= currX && destY >= currY) {
				xVel = (byte) (1 * xVel);
				yVel = (byte) (1 * yVel);
			} else if (destX <= currX && destY >= currY) {
				xVel = (byte) (-1 * xVel);
				yVel = (byte) (1 * yVel);
			} else if (destX <= currX && destY <= currY) {
				xVel = (byte) (-1 * xVel);
				yVel = (byte) (-1 * yVel);
			}
		}
		return retVal;
	}

}
