/*
 * Each instance is one game object, and its byte type picks its behaviour. draw, called once per
 * frame, both advances the object and paints it. Type 0 moves by its velocity, type 1 plays a
 * six-frame effect, and types 2 and 3 are platforms that swing sideways or up and down. Type 4
 * animates a '~' tile, marks it '@' and spreads to '~' neighbours. After painting, draw hides most
 * off-screen objects and then runs checkCollision, which tests the moved position against
 * canvas.hero; the objects share the canvas's tilePtr, tileClip and levelTileMap, plus the static
 * MyCanvas.isGroundTouched.
 */
package com.game.lionking;

public class Elements {

	public byte dir;
	public byte xVel;
	public byte yVel;
	public byte frameCnt;
	public byte[][] ImgRotArr = {
		
			{0,6,3,5},
			{2,7,1,4}
			};
     
	public byte frame = 0;
	public byte type;
	public byte stage;
	/**
	 * tempX1 and tempY1 are static, shared by every object, and set back to 0 by each constructor
	 * call; the platform cases use them as the centre of their swing.
	 */
	static int tempX1;
	static int tempY1;
	/**
	 * Offsets of a moving platform from its constructor position, swinging about tempX1 or tempY1.
	 */
	int tempX;
	int tempY;
	int angle;
	  int clipPtr;
	  /**
	   * Distance a type 4 object has dropped since it started drawing, growing by yVel on each
	   * drawn call.
	   */
	  int length;
	public boolean collided;
	public boolean hidden;
	/**
	 * tileX and tileY index levelTileMap as [tileY][tileX], row first.
	 */
	int tileX, tileY,xEnd,yEnd;
    /**
     * isReturning holds a platform's current swing direction, true while the offset shrinks.
     */
    boolean isReturning,isEnd;
	public int xPosition, yPosition;
	public int width, height;
	int maxlen;
	int minlen,minyh=60,maxyh=60,maxyv=15,minyv=15;
	private MyCanvas canvas;

	/**
	 * Velocities and type are narrowed to byte, so values outside -128 to 127 wrap around.
	 */
	public Elements(int x, int y, int width, int height, int xVel, int yVel,
	 boolean hidden,
			int type, int tileX, int tileY, MyCanvas canvas) {
		this.canvas = canvas;
		xPosition = x;
		yPosition = y;
		
		this.tempX1=0;
		this.tempY1=0;
		this.width = width;
		this.height = height;
		this.xVel = (byte) xVel;
		this.yVel = (byte) yVel;
		this.hidden = hidden;
		this.tileX = tileX;
		this.tileY = tileY;
		this.type = (byte) type;
	}

	public void draw(Graphics g) {
		
		 
		try {
			switch (type) {
			case 0 :
				// Position moves before drawing, and the sprite is painted two steps behind it:
				// with xVel 3 it appears 6 pixels left of xPosition.
				xPosition += xVel;
				yPosition += yVel;
				
				
				g.drawRegion(MyCanvas.monkey_stoneImg, 0, 0, 15, 15, 0, xPosition
						- (xVel * 2), yPosition - (yVel * 2), 0);
			
				break;
			case 1:
				// Each frame owns six effClip entries, the first four being source x, y, width and
				// height; frame 2 reads entries 12 to 15.
				clipPtr = frame * 6;
				g.drawRegion(MyCanvas.EnemydieEffImg, MyCanvas.effClip[clipPtr],
						MyCanvas.effClip[clipPtr + 1], MyCanvas.effClip[clipPtr + 2],
						MyCanvas.effClip[clipPtr + 3], 0, xPosition
								- MyCanvas.effClip[clipPtr + 2] + 25, yPosition
								- (MyCanvas.effClip[clipPtr + 3] >> 1), 0);
				// Frames 0 to 5 are drawn; after frame 5 the count reaches 6 and the object hides.
				frame++;
				if (frame > 5) {
					hidden = true;
					
				}
				break;
			case 2:
				// horizontally moving platform
				switch (MyCanvas.gameLevel) {
				case 4:
					canvas.tilePtr = 9;
					g
							.drawRegion(
									MyCanvas.levelTileImg,
									canvas.tileClip[canvas.tilePtr << 2],
									canvas.tileClip[(canvas.tilePtr << 2) + 1],
									canvas.tileClip[(canvas.tilePtr << 2) + 2],
									canvas.tileClip[(canvas.tilePtr << 2) + 3],
									0, xPosition+tempX, yPosition, 0);
					break;
				}
				// With tempX1 at 0 the range is -60 to 60; tempX steps by xVel until it reaches a
				// bound, so with xVel 4 it runs 0, 4, ... 60 and then turns back toward -60. The
				// swing advances even at levels where nothing is painted.
				minlen = tempX1 - minyh;
				maxlen = tempX1 + maxyh;

				if (!isReturning) {
					if (tempX >= maxlen) {
						isReturning = true;
					} else
						tempX += xVel;
				} else if (isReturning) {
					if (tempX <= minlen) {
						isReturning = false;

					} else
						tempX -= xVel;
				}
				break;
				
			case 3:
				// vertically moving platform
				switch (MyCanvas.gameLevel) {
				case 3:
					// A fresh pick each frame among three 24x32 strips; a value outside 0 to 2
					// paints none of them.
					frame = (byte) MyCanvas.random(0, 2);
					switch (frame) {
					case 0:
						g.drawRegion(MyCanvas.levelTileImg, 134, 0, 24, 32, 0,
								xPosition, yPosition, 0);
						break;
					case 1:
						g.drawRegion(MyCanvas.levelTileImg, 134, 33, 24, 32, 0,
								xPosition, yPosition, 0);
						break;
					case 2:
						g.drawRegion(MyCanvas.levelTileImg, 134, 66, 24, 32, 0,
								xPosition, yPosition, 0);
						break;
					}
					canvas.tilePtr = 8;
					g
							.drawRegion(
									MyCanvas.levelTileImg,
									canvas.tileClip[canvas.tilePtr << 2],
									canvas.tileClip[(canvas.tilePtr << 2) + 1],
									canvas.tileClip[(canvas.tilePtr << 2) + 2],
									canvas.tileClip[(canvas.tilePtr << 2) + 3],
									0, xPosition, yPosition+tempY, 0);
					// Transform 2 mirrors the same tile and places it one tile width to the left,
					// so the two halves meet at xPosition.
					g
					.drawRegion(
							MyCanvas.levelTileImg,
							canvas.tileClip[canvas.tilePtr << 2],
							canvas.tileClip[(canvas.tilePtr << 2) + 1],
							canvas.tileClip[(canvas.tilePtr << 2) + 2],
							canvas.tileClip[(canvas.tilePtr << 2) + 3],
							2, xPosition-canvas.tileClip[(canvas.tilePtr << 2) + 2], yPosition+tempY, 0);
					break;
				}
				// Same swing as the sideways platform but 15 each way, so with tempY1 at 0 tempY
				// runs between -15 and 15.
				minlen = tempY1 - minyv;
				maxlen = tempY1 + maxyv;

				if (!isReturning) {
					if (tempY >= maxlen) {
						isReturning = true;
					} else
						tempY += yVel;
				} else if (isReturning) {
					if (tempY <= minlen) {
						isReturning = false;

					} else
						tempY -= yVel;
				}
				break;
			case 4:
				// Tile clips take four ints each and this animation starts at tile 3, so frame 0
				// reads tileClip 12 to 15.
				clipPtr = (frame + 3) * 4;
				// stage counts calls: calls 1 and 2 paint nothing, and from call 3 on each call
				// paints the next tile yVel lower than the last.
				stage++;
				if (stage >= 3) {
					// Marking this tile '@' on call 3 means a neighbour spawned on call 4 finds
					// '@' here and does not spawn this tile back.
					if (canvas.levelTileMap[tileY][tileX] == '~')
						canvas.levelTileMap[tileY][tileX] = '@';
					g
							.drawRegion(MyCanvas.levelTileImg,
									(canvas.tileClip[clipPtr]),
									canvas.tileClip[clipPtr + 1],
									canvas.tileClip[clipPtr + 2],
									canvas.tileClip[clipPtr + 3], 0, xPosition,
									yPosition + length, 0);
					length += yVel;
					frame++;
				}
				// Spawned neighbours drop TILE_HEIGHT/4 per call. The break skips the hide check
				// on this call only. At the map edge the neighbour index throws; the catch prints
				// it and ends the switch, while the view and collision checks below still run.
				if (stage == 4) {
					// spread to neighbouring '~' tiles
					if (canvas.levelTileMap[tileY][tileX + 1] == '~') {
						canvas.addElementArr(new Elements(xPosition
								+ MyCanvas.TILE_WIDTH, yPosition,
								MyCanvas.TILE_WIDTH, MyCanvas.TILE_HEIGHT, 0,
								(MyCanvas.TILE_HEIGHT >> 2), false, 4,
								tileX + 1, tileY, canvas));
					}
					if (canvas.levelTileMap[tileY][tileX - 1] == '~') {
						canvas.addElementArr(new Elements(xPosition
								- MyCanvas.TILE_WIDTH, yPosition,
								MyCanvas.TILE_WIDTH, MyCanvas.TILE_HEIGHT, 0,
								(MyCanvas.TILE_HEIGHT >> 2), false, 4,
								tileX - 1, tileY, canvas));
					}
					break;
				}
				// frame passes 4 on call 7, after five painted frames, and the object hides with
				// stage reset.
				if (frame > 4) {
					stage = 0;
					hidden = true;
				}
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Off-screen objects hide, except types 11, 2 and 3, so platforms keep swinging while out
		// of view.
		if (!canvas.isInView(xPosition, yPosition, width, height) && type != 11&&type != 2&&type != 3) {
			hidden = true;
			if(type==2||type==3)
			canvas.levelTileMap[tileY][tileX] = (char) 
			(canvas.levelTileMap[tileY][tileX]-((1 << 5)));
		}
		// Collision runs after the move, so it tests the position reached this frame.
		checkCollision();
	}

	private void checkCollision() {

		try {
			switch (type) {
			case 0:
				// Once the hero is hit, or this stone is hidden or has collided, it can score no
				// further hit.
				if (canvas.hero.isHit || hidden || collided)
					return;
				// Both branches test the stone where draw painted it, 2*xVel behind xPosition:
				// with xVel 3 the box at x-3 meets the hero at hx+3, the same gap as x-6 against
				// hx, and with xVel -3 the box sits at x+6.
				if (MyCanvas.intersectsOfSprites(
						xPosition - ((xVel < 0) ? (xVel << 1) : xVel),
						yPosition, width, height,
						(xVel < 0) ? canvas.hero.xPosition
								: canvas.hero.xPosition + xVel,
						canvas.hero.yPosition, canvas.hero.width,
						canvas.hero.height)) {
					canvas.hero.isHit = true;
					hidden = true;
				}
				break;
			case 2:
				// The platform box spans two tiles, starting one tile left of xPosition+tempX; on
				// overlap the hero is carried to the platform's x, set 3 pixels down into its top,
				// and ground contact is flagged.
				if (MyCanvas.intersectsOfSprites(canvas.hero.xPosition,
						canvas.hero.yPosition, canvas.hero.width,
						canvas.hero.height, ((xPosition + tempX)-MyCanvas.TILE_WIDTH),
						yPosition, (MyCanvas.TILE_WIDTH*2), MyCanvas.TILE_HEIGHT)) {
					canvas.hero.xPosition =xPosition + tempX;
					canvas.hero.yPosition = yPosition
							- (canvas.hero.height - 3);
					MyCanvas.isGroundTouched = true;
				}
				break;
			case 3:
				// Both boxes are narrowed here and only the hero's y is set, so the hero rides up
				// and down without being pulled sideways.
				if (MyCanvas.intersectsOfSprites(canvas.hero.xPosition,
						canvas.hero.yPosition, canvas.hero.width / 2,
						canvas.hero.height, (xPosition - MyCanvas.TILE_WIDTH),
						yPosition + tempY, MyCanvas.TILE_WIDTH / 2,
						MyCanvas.TILE_HEIGHT / 2 - 2)) {
					canvas.hero.yPosition = yPosition + tempY
							- (canvas.hero.height - 3);
					MyCanvas.isGroundTouched = true;
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
