/*
 * Runs one boss enemy that moves, hurts and takes damage against the canvas's hero, in one of two
 * behaviours chosen by type. Each frame the caller invokes draw, which first runs update and then
 * paints the current animation frame. update keeps a small state machine in action, moving the
 * boss and choosing frames, then checks body contact with the hero and stomps from the hero. Frame
 * geometry comes from clipArr, eight shorts per frame: source x, y, width, height, then the draw
 * offset used when facing left and the one used when facing right.
 */
package com.game.lionking;

public class Boss {

    boolean flag;
    private MyCanvas canvas;
    int xPosition, yPosition, width, height;
    byte dir;
    byte type, action;
    public byte life;
    /**
     * hits counts stomps landed; once it reaches 8 the boss switches to its death action.
     */
    public byte damage, hitCounter = 1;
    public byte hits,waitCtr;
    Image[] image;
    short[] clipArr;
    private byte imageNo, imageRotation;
    /**
     * tempX is the patrol offset from the start point, and tempY is the pause counter that type 1
     * uses at the turn of its patrol.
     */
    int xDistance, yDistance, tempX, tempY;
    boolean isHurt, isDead;
    public byte frame, framePtr;
    private byte frameCtr,deadCtr;
    boolean hidden, levelUp;
    boolean isEnd;

    public Boss(int xPos, int yPos, int wid, int hei, int direction, int life,
                int type, MyCanvas canvas) {
        this.canvas = canvas;
        this.xPosition = xPos;
        this.yPosition = yPos;
        this.width = wid;
        this.height = hei;
        this.dir = (byte) direction;
        this.type = (byte) type;
        // hitCounter and life both start from the life argument.
        this.hitCounter=this.life = (byte) life;

        try {
            image = new Image[4];
            for (int i = 0; i < image.length; i++)
                image[i] = Image.createImage("/b0" + i + ".png");
            // The clip table is read from "/b" plus type, and every entry is multiplied by
            // Device.scaledTo so that offsets and sizes match the scaled images; any load failure
            // is only printed, leaving image or clipArr possibly unset.
            clipArr = canvas.convertBytetoShort(canvas.readFile("/b" + type));
            for (int i = 0; i < clipArr.length; i++) {
                clipArr[i] *= Device.scaledTo;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void update(Graphics g) {
        try {
            switch (type) {
            case 0:
                // xDistance is the horizontal gap between centres, positive when the boss is right
                // of the hero; it is signed, so action 1 compares it without abs.
                xDistance = (xPosition + (width >> 1)) - (canvas.hero.xPosition + (canvas.hero.width >> 1));
                yDistance = yPosition - canvas.hero.yPosition;
                // blockHero runs before any movement, so the hero is pushed out of the boss box
                // every tick.
                blockHero();
                switch (action) {
                case 0:
                    imageNo = 1;
                    if (Math.abs(yDistance) < height
                            && Math.abs(xDistance) < canvas.hero.width + width / 2
                            && MyCanvas.isGroundTouched){
                    	action = 1;
                		frame = (byte)((frame>11 || frame<6)?6:frame);
                    }
                    // Patrol steps an eighth of a tile per tick only while within four tiles of
                    // the start. The frames then run 0, 5, 4, 3, 2, 1, 0, 5 through the two clamps
                    // and the isEnd flag.
                    if(Math.abs(tempX)<(MyCanvas.TILE_WIDTH<<2) && tempY==0){
                    	tempX += (MyCanvas.TILE_WIDTH>>3) * dir;
                        xPosition += (MyCanvas.TILE_WIDTH>>3) * dir;
                        if (isEnd) {
                            frame = (byte) (frame > 0 ? (frame - 1) : 5);
                            frame = (byte) ((frame >= 5 && frame <= 5) ? 0 : frame);
                            if (frame <=  0)
                            	isEnd = false;
                        } else {
                            frame = (byte) ((frame < 5) ? (frame + 1) : 0);
                            frame = (byte) ((frame >= 1 && frame <= 4) ? 5 : frame);
                            if (frame >= 5)
                            	isEnd = true;
                        }
                    }
                    break;
                case 1:
                    imageNo = 0;
                    frame = (byte)((frame>11 || frame<6)?6:frame);
                    if(xDistance<(MyCanvas.TILE_WIDTH<<1)){
                    	waitCtr++;
                    	// Once the hero is within two tiles, six ticks pass before the boss
                    	// charges toward whichever side the hero is on.
                    	if(waitCtr>5){
                    		waitCtr = 0;
                    		action = (byte)((xDistance > 1)?2:3);
                    	}
                    }
                    break;
                case 2:
                    if (Math.abs(yDistance) < height
                            && Math.abs(xDistance) < canvas.hero.width + width/2
                            && MyCanvas.isGroundTouched) {
                        imageNo = 0;
						dir = -1;
                        // The left charge advances frames up to 10 and slides half a tile per tick
                        // from frame 9. It then shows frame 8 with isEnd set, and on the next tick
                        // frame 6 ends the charge back in action 0.
                        if (frame < 10 && !isEnd) {
                            frame++;
                            if(frame>=9)
                            	xPosition-=MyCanvas.TILE_WIDTH>>1;
                        } else {
                            isEnd = true;
                            frame = (byte)(frame != 8 ? 8 : 6);
                            if(frame == 6){
                                isEnd = false;
                            	action = 0;
                            }
                        }
                    } else {
                        action = 1;
                    }
                    break;
                case 3:
                    if (Math.abs(yDistance) < height
                            && Math.abs(xDistance) < canvas.hero.width + width/2
                            && MyCanvas.isGroundTouched) {
                        imageNo = 0;
						dir = 1;
                        if (frame < 10  && !isEnd) {
    	                    frame++;
    	                    if(frame>=9)
                            	xPosition+=MyCanvas.TILE_WIDTH>>1;
                        } else {
                        	 // Mirror of the left charge, but finishing in action 1 instead of
                        	 // action 0.
                        	 isEnd = true;
                            frame = (byte)(frame != 8 ? 8 : 6);
                            if(frame == 6){
                            	isEnd = false;
                            	action = 1;
                            }
                        }
                    } else {
                    	action = 0;
                    }
					break;
                case 4: // dead
                	imageNo=0; 
					// Death keeps frame at 6, so deadCtr climbs each tick to 11, and then waitCtr
					// counts to 15 before the boss is hidden; draw skips odd deadCtr values, which
					// makes the boss blink meanwhile.
					if(deadCtr>10){
						waitCtr++;
						if(waitCtr>=15){
							hidden=true;
							if(MyCanvas.gameLevel!=4)
								MyCanvas.currPage=10;
						}
						
					}else if (frame==6)
						deadCtr++;
					frame=(byte)(frame<6?6:frame);
					
					frameCtr++;
					if(frameCtr>3){
						frameCtr=0;
						frame++;
						if(frame>=6)
							frame=6;
					}
					break;
                }
                // Contact uses the current frame's clip box at its drawn offset rather than width
                // and height, and sets hero.isHit only if it is not already set.
                if (!canvas.hero.isHit
						&& MyCanvas.intersectsOfSprites(
							canvas.hero.xPosition, canvas.hero.yPosition,
							canvas.hero.width, canvas.hero.height,
							xPosition + clipArr[frame * 8 + ((dir < 0) ? 4 : 6)],
							yPosition + clipArr[frame * 8 + ((dir < 0) ? 5 : 7)],
							clipArr[frame * 8 + 2],
							clipArr[frame * 8 + 3])) {
					canvas.hero.isHit = true;
				}
				if (checkHeroAttack()) {
					hits += damage;
					canvas.addTopLayerElement(new Elements(xPosition + 20, yPosition, 0, 0, 0, 0, false, 1, 0,0, canvas));
				} else {
					// Death is checked only on a tick without a stomp, so the eighth stomp starts
					// action 4 on the following tick.
					if(hits >= 8){
						action = 4;
					}
				}
                break;
            case 1:
                xDistance = (xPosition + (width >> 1)) - (canvas.hero.xPosition + (canvas.hero.width >> 1));
                yDistance = yPosition - canvas.hero.yPosition;
                blockHero();
                switch (action) {
	                case 0:
	                    imageNo = 2;
	                    if (Math.abs(yDistance) < height
	                            && Math.abs(xDistance) < canvas.hero.width + width / 2
	                            && MyCanvas.isGroundTouched){
	                        action =1;
	                		frame = (byte)((frame>14 || frame<6)?6:frame);
	                    }
	                    // Type 1 patrols like type 0 but pauses at the four-tile limit. With a 32
	                    // px tile, tempX climbs by 4 to 128, then tempY counts 1, 2, 3, 4, 0. On
	                    // that fifth tick dir flips and an 8 px step brings tempX to 120, back
	                    // inside the limit.
	                    if(Math.abs(tempX)<(MyCanvas.TILE_WIDTH<<2) && tempY==0){
	                    	tempX += (MyCanvas.TILE_WIDTH>>3) * dir;
	                        xPosition += (MyCanvas.TILE_WIDTH>>3) * dir;
	                        if (isEnd) {
	                            frame = (byte) (frame > 0 ? (frame - 1) : 5);
	                            frame = (byte) ((frame >= 5 && frame <= 5) ? 0 : frame);
	                            if (frame <=  0)
	                            	isEnd = false;
	                        } else {
	                            frame = (byte) ((frame < 5) ? (frame + 1) : 0);
	                            frame = (byte) ((frame >= 1 && frame <= 4) ? 5 : frame);
	                            if (frame >= 5)
	                            	isEnd = true;
	                        }
	                    }else{
		                    frame=(byte) ((frame==0)?0:1);
		                    tempY=(tempY>3)?0:tempY+1;
		                    if(tempY==0){
		                    	dir =(byte)( dir * -1);
			                	tempX += (MyCanvas.TILE_WIDTH>>2) * dir;
			                	xPosition += (MyCanvas.TILE_WIDTH>>2) * dir;
		                    }
	                    }
	                    break;
	                case 1:
	                    imageNo = 3;
		                frame = (byte)((frame>14 || frame<6)?6:frame);
	                    if (Math.abs(yDistance) < height
	                    && Math.abs(xDistance) < canvas.hero.width + width/2
	                    && MyCanvas.isGroundTouched) {
	                    	// While the hero is close, the boss faces the hero and steps its
	                    	// attack frames every three ticks, wrapping 14 to 6.
	                    	dir=(byte)(xDistance>0?-1:1);
	                    	frameCtr++;
	                        if(frameCtr>2){
	                        	frameCtr=0;
	                        	frame=(byte)(frame<14?frame+1:6);
	                        	if(frame>10){
	                        		waitCtr++;
	                        		frameCtr=0;
	                        	}
	                        }
	                    } else {
	                        action = 0;
	                    }
						break;
	                // Type 1 death pins frame 15. After the counters run out it returns early,
	                // skipping the contact checks and the imageRotation update.
	                case 2: // dead
						imageNo=3; 
						if(deadCtr>10){
							waitCtr++;
							if(waitCtr>15){
								hidden=true;
								if(MyCanvas.gameLevel!=4){
									MyCanvas.currPage=10;
								}
								return;
							}
						}else if (frame==15)
							deadCtr++;
						frame=15;
						break;
                }
                if (!canvas.hero.isHit
						&& MyCanvas.intersectsOfSprites(
							canvas.hero.xPosition, canvas.hero.yPosition,
							canvas.hero.width, canvas.hero.height,
							xPosition + clipArr[frame * 8 + ((dir < 0) ? 4 : 6)]-20,
							yPosition + clipArr[frame * 8 + ((dir < 0) ? 5 : 7)],
							clipArr[frame * 8 + 2]+40,
							clipArr[frame * 8 + 3])) {
					canvas.hero.isHit = true;
				}
				if (checkHeroAttack()) {
					hits += damage;
					canvas.addTopLayerElement(new Elements(xPosition + 20, yPosition, 0, 0, 0, 0, false, 1, 0,0, canvas));
				} else {
					if(hits >= 8){
						action = 2;
					}
				}
                break;
            }
            // The transform passed to drawRegion is 2 when facing right and 0 otherwise.
            imageRotation = (byte) (dir == 1 ? 2 : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void draw(Graphics g) {
        try {
			update(g);
			// Odd deadCtr values skip painting, which only happens while deadCtr is counting
			// during death.
			if(deadCtr%2 == 0)
            g.drawRegion(image[imageNo], clipArr[frame * 8],
                            clipArr[frame * 8 + 1], clipArr[frame * 8 + 2], 
                        clipArr[frame * 8 + 3], imageRotation,
                                xPosition + clipArr[frame * 8 + ((dir < 0) ? 4 : 6)],
                                yPosition + clipArr[frame * 8 + ((dir < 0) ? 5 : 7)], 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean checkHeroAttack() {
		// Only a hero in FALL past frame 5 and overlapping the boss's width and height box counts
		// as a stomp; any other action, or no overlap, returns false. The x test includes touching
		// edges and the y test does not.
		switch (canvas.hero.action) {
			case Hero.FALL:
				// Counts only frames after 5 of the hero's FALL, and only while the hero overlaps
				// the boss box.
				if (canvas.hero.frame > 5
						&& (canvas.hero.xPosition + canvas.hero.width >= xPosition && canvas.hero.xPosition <= xPosition+width)
						&& canvas.hero.yPosition + canvas.hero.height > yPosition
						&& canvas.hero.yPosition < yPosition + height) {
					damage = 1;
					return true;
				}
			default:
		}
		return false;
    }

	private void blockHero(){
		// On overlap the hero is moved to whichever side its x lies: flush left of the boss or
		// flush right of it.
		if(MyCanvas.intersectsOfSprites(canvas.hero.xPosition, canvas.hero.yPosition, canvas.hero.width, canvas.hero.height, xPosition, yPosition, width, height)){
			if(canvas.hero.xPosition<xPosition)
				canvas.hero.xPosition=xPosition-canvas.hero.width;
			else
				canvas.hero.xPosition=xPosition+width;
		}
	}
}
