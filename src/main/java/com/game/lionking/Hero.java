/*
 * Holds the player sprite's world position, facing, current action and animation frame, and turns
 * them into one drawn frame each tick. Each tick, update() first calls updateHero(), which reads
 * key state from MyCanvas and only switches action, dir, xVel and jump settings. The switch that
 * follows then moves the hero, advances frames and moves between falling, landing and standing
 * based on MyCanvas.isGroundTouched. It ends by computing framePtr = framePos[actionFrmPtr] +
 * frame, which draw() uses to index the clip and placement tables. Sprite sheets are static and
 * must be loaded by initResources() before any draw().
 */
package com.game.lionking;

public class Hero
{
	/**
	 * Values held in action; update() switches on them to drive movement and animation, while
	 * updateHero() only reads input in some of them.
	 */
	public static final byte STAND			= 0;
	public static final byte RUN			= 1;
	public static final byte JUMP			= 2;
	public static final byte EDGE_HANG		= 3;
	public static final byte EDGE_CLIMB		= 4;
	public static final byte DIE			= 5;
	public static final byte FALL			= 6;
	public static final byte SWING			= 7;
	public static final byte POLE_ROLL		= 8;
	public static final byte JUMP_ROLL		= 9;
	public static final byte ROAR			= 10;
	public static final byte CROUCH			= 11;
	public static final byte CROUCH_ROLL	= 12;
	
	public static final byte TOP_EDGE_CLIMB		= 16;
	public static final byte TOP_EDGE_GETDOWN	= 17;
	
	public byte dir				= 1;		// direction: 1 = right, -1 = left
	/**
	 * Not read or written by any method shown here.
	 */
	public byte bowPos			=1;
	/**
	 * One of the action constants above; updateHero() and update() are the only writers shown.
	 */
	public byte action			= 0;
	/**
	 * Index into framePos, picking the frame group of heroClipping that the current action draws
	 * from.
	 */
	public byte actionFrmPtr	= 0;
	/**
	 * Transform passed to drawRegion: 0 when facing right and 2 (the MIDP mirror transform) when
	 * facing left, or a value from ImgRotArr while rolling in the air.
	 */
	private byte imageRotation;
	/**
	 * Index into the static image array, choosing which sprite sheet the clip region is cut from;
	 * update() sets it together with actionFrmPtr.
	 */
	public byte imageNo;

	/**
	 * Offset inside the current frame group; some actions start it at -1 so that their first
	 * increment draws frame 0.
	 */
	public byte frame;
	/**
	 * Tick counter that slows some animations (STAND, DIE), delays the landing pose and acts as
	 * the rotation index for JUMP_ROLL.
	 */
	public byte frameCtr;
	/**
	 * Absolute frame index: heroClipping holds 4 shorts per frame and both placing tables hold 2,
	 * so draw() reads entries at framePtr*4 and framePtr*2.
	 */
	public byte framePtr;
	
	/**
	 * Horizontal pixels moved per tick in JUMP, FALL and JUMP_ROLL, always multiplied by dir;
	 * values are cast down to byte when assigned.
	 */
	public byte xVel;
	public byte yVel;
	
	/**
	 * World coordinates; draw() subtracts height from yPosition, so yPosition is the bottom of the
	 * sprite box.
	 */
	public int xPosition;
	public int yPosition;

	/**
	 * Set from outside this class; update() takes life once and then runs a 16-tick blink before
	 * clearing it.
	 */
	public boolean isHit		= false;
	private byte hitCounter		= 0;

    public int width;
    public int height;

    /**
     * jumpCtr counts rising steps of half a tile each, up to jumpLimit. For example, jumpLimit 5
     * with TILE_HEIGHT 32 lifts the hero 5*16 = 80 pixels before the fall starts.
     */
    public int jumpCtr;
    public boolean JumpHtReached;
    public int jumpLimit;

    /**
     * Cleared every tick unless the action is FALL, and also inside JUMP; nothing in this class
     * increases it.
     */
    public short fallHeight;
    public boolean fallHtReached;

    /**
     * When set, FALL draws death frames and turns into DIE once ground is touched.
     */
    public boolean isDead;
    boolean isEnd;
    public boolean fireArrow;
    byte heroOffY;
    byte waitCtr;
    public boolean receiveKeypressed = false;
    public boolean swordLock = false;
    public byte weapon = 0;

    /**
     * Shared by every Hero; slots match the imageNo values set in update().
     */
    public static Image[]   image;
    /**
     * JUMP_ROLL reads only row 0, using frameCtr as the column index.
     */
    public byte[][] ImgRotArr={{0,6,3,5},{2,7,1,4}};

    byte[][]    anchorArr = {
        {24, 20, 36, 40},
        {20, 24, 40, 36}
    };

    // clip region of every frame in its sprite sheet: x, y, width, height
    static short[] heroClipping = {
          0,   2,  43,  33,
         43,   0,  41,  35,
         84,   8,  50,  27,
        134,   5,  52,  30,
        186,   0,  60,  35,
        246,  10,  60,  25,
        306,   8,  56,  27,
        362,   8,  51,  27,
        413,   0,  42,  47,
          0,  31,  48,  37,
         48,   5,  37,  63,
         85,   6,  36,  62,
        121,  31,  50,  37,
        171,  11,  47,  57,
        218,   6,  43,  62,
        261,   0,  40,  68,
        301,  16,  33,  52,
        334,  36,  39,  32,
          0,  26,  43,  54,
         43,  21,  43,  59,
         86,   4,  30,  76,
        116,   0,  29,  80,
        145,   6,  32,  74,
        177,  23,  38,  57,
        215,  33,  43,  47,
        258,  46,  48,  34,
          0,   0,  63,  41,
         63,   0,  50,  58,
        113,   0,  40,  61,
          0,   2,  52,  35,
         52,   0,  34,  37,
         86,   8,  33,  29,
        119,   7,  28,  30,
        147,   6,  31,  31,
        178,   7,  30,  30,
        208,   5,  31,  32,
        239,   5,  48,  32,
          0,   8,  52,  36,
         52,  12,  51,  32,
        103,   4,  58,  40,
        161,   0,  63,  44,
        224,   6,  48,  38,
         42,   4,  60,  43,
         42,   4,  60,  43,
        102,  11,  69,  36,
        171,  18,  76,  29,
          0,   0,  60,  45,
         60,   0,  43,  54,
        103,   0,  43,  59,
        146,   0,  49,  51,
        103,   0,  43,  59,
         60,   0,  43,  54,
        195,   0,  31,  31,
          0,   8,  52,  36,
         52,  12,  51,  32,
        103,   4,  58,  40,
        161,   0,  63,  44,
        103,   4,  58,  40,
         52,  12,  51,  32
    };

    // drawing offset of every frame when facing right: x, y
    static short[] heroPlacingRt = {
          0,   2,
          2,   0,
         -1,   8,
         -1,   6,
         -7,   3,
        -10,   5,
         -9,   7,
         -5,   8,
         -8,   4,
         -3,  -5,
         -1, -28,
         -2, -32,
         -5, -31,
         -2, -38,
          0, -36,
          5, -37,
          2, -23,
          2,  -1,
        -30,  12,
        -16,  12,
         -9,  12,
          4,  -8,
          3, -12,
          6, -10,
          6, -24,
         13, -27,
        -19,   0,
         -6,   0,
        -21,   0,
          7,   0,
          7,   0,
         15,   0,
         11,   0,
         16,   0,
          0,   0,
          0,   0,
          0,   0,
        -10,  -3,
         -9,  -1,
         -4,  -6,
         -3, -10,
          0,  -5,
         10,   4,
         10,   4,
          5,  14,
          4,  26,
        -50, -20,
        -33,   0,
        -19,   0,
         -5,   0,
        -19,   0,
        -33,   0,
          0, -14,
        -10,  -3,
         -9,   2,
         -4,  -4,
         -3,  -8,
         -4,  -4,
         -9,   2
    };

    // drawing offset of every frame when facing left: x, y
    static short[] heroPlacingLf = {
          0,   2,
          0,   0,
         -6,   6,
         -4,   4,
         -9,   0,
         -8,   7,
         -6,  10,
         -3,   6,
          0,   0,
         -2,  -5,
          7, -28,
          9, -32,
         -2, -31,
         -2, -38,
          0, -36,
         -2, -37,
          8, -23,
          2,  -1,
         -4,  13,
        -18,  13,
        -13,  13,
        -12,  -8,
        -10, -12,
        -26, -10,
        -29, -24,
        -41, -27,
         -1,   1,
        -32,   1,
         -2,   1,
          1,   0,
         -5,   0,
         -7,   0,
        -15,   0,
         -7,   0,
          0,   0,
          0,   0,
          0,   0,
        -10,  -3,
         -9,  -1,
         -4,  -6,
         -3, -10,
          0,  -5,
        -25,   4,
        -25,   4,
        -33,  14,
        -34,  26,
          8, -20,
          8,   0,
         -6,   0,
        -26,   0,
         -6,   0,
          8,   0,
          0, -14,
          1,   0,
          1,   2,
        -11,  -4,
        -18,  -8,
        -11,  -4,
          1,   1
    };

   private MyCanvas canvas;
    
	/**
	 * Stores the canvas for edge offsets, screen position, life and shutter updates. d should be 1
	 * or -1, since update() tests dir == 1 and multiplies positions by dir.
	 */
	public Hero(int x, int y, int w, int h, int d, boolean st, MyCanvas canvas)
	{
            this.canvas=canvas;
            xPosition = x;
            yPosition = y;
            width = w;
            height = h;
            dir = (byte)d;
	}
    
  /**
   * Must run before draw(). Any load failure is printed and swallowed rather than rethrown.
   */
  public static void initResources(){
        try{
            // Slot 7 is the swing sheet, whose frames the canvas runs; a failed load leaves the
            // later slots null.
            image=new Image[8];
            image[0]=Image.createImage("/h_st_run.png");
            image[1]=Image.createImage("/h_jump.png");
            image[2]=Image.createImage("/h_eg_hang.png");
            image[3]=Image.createImage("/h_die.png");
            image[4]=Image.createImage("/h_poleRoll.png");
            image[5]=Image.createImage("/h_crouch.png");
            image[6]=Image.createImage("/hero_roar.png");
            image[7]=Image.createImage("/h_swing.png");
        } catch(Exception ex){
            ex.printStackTrace();
        }
    }
    
    // first frame index of each action frame group
    public byte[] framePos = {
        0,
        2,
        9,
        18,
        26,
        29,
        37,
        42,
        46,
        53,
    };
    
	/**
	 * Input pass: it looks at MyCanvas key presses, holds and releases for the current action and
	 * only changes state. All movement and frame stepping happens later in update().
	 */
	void updateHero(){
            try{
                switch(action)
                {	
                    case STAND:
                    
                        // A direction key while facing the other way only turns the hero this
                        // tick; the same key on a later tick, while already facing that way,
                        // starts RUN.
                        if(MyCanvas.haveKeyPressed(4)||MyCanvas.haveKeyHold(4))
                        {
                            if(dir <0)
                                dir = 1;
                            else
                                action = RUN;
                            dir = 1;
                        }else if(MyCanvas.haveKeyPressed(64)||MyCanvas.haveKeyHold(64))
                        {
                            if(dir>0)
                                dir = -1;
                            else
                                action = RUN;
                            dir = -1;
                        }
                        // This else-if chain accepts at most one of jump, crouch roll, jump left,
                        // jump right and roar per tick, in that priority order.
                        if(MyCanvas.haveKeyPressed(1))	// Jump key
                        {
                            action = JUMP;
                            // frame -1 makes JUMP's first rise step raise it to 0, so the first
                            // jump frame is drawn.
                            frame = -1;
                            jumpLimit = 5;
                            jumpCtr = 0;
                            JumpHtReached=false;
                        }else if(MyCanvas.haveKeyPressed(16)){		// crouch
                            action = CROUCH_ROLL;
                            frame = 0;
                        }else if(MyCanvas.haveKeyPressed(128)){		// jump left
                            action = JUMP;
                            frame = -1;
                            jumpLimit = 5;
                            jumpCtr = 0;
                            JumpHtReached=false;
                            dir = -1;
                            // Three quarters of a tile per tick; for example TILE_WIDTH 32 gives
                            // 16 + 8 = 24 pixels. A plain jump keeps xVel 0, because STAND clears
                            // it every tick.
                            xVel = (byte)((MyCanvas.TILE_WIDTH>>1) + (MyCanvas.TILE_WIDTH>>2));
                        }else if(MyCanvas.haveKeyPressed(2)){		// jump right
                            action = JUMP;
                            frame = -1;
                            jumpLimit = 5;
                            jumpCtr = 0;
                            JumpHtReached=false;
                            dir = 1;
                            xVel = (byte)((MyCanvas.TILE_WIDTH>>1) + (MyCanvas.TILE_WIDTH>>2));
                        }else if (MyCanvas.haveKeyPressed(256))			// Roar
                        {
                            action = ROAR;
                            frame = 0;
                        }else
                        {
                            MyCanvas.haveKeyPressed(2048);
                        }
                    break;
                
                case RUN:
                    // A release drops to STAND, but the hold checks just below put RUN back if
                    // either direction key is still held, so swapping keys keeps the hero running.
                    if((MyCanvas.haveKeyReleased(4) || MyCanvas.haveKeyReleased(64)))
					{
						action = STAND;
						frame = 0;
						frameCtr = 0;
					}
					if(MyCanvas.haveKeyHold(4))
					{
						action = RUN;
						dir = 1;
					}else if(MyCanvas.haveKeyHold(64))
					{
						action = RUN;
						dir = -1;
					}
					if(MyCanvas.haveKeyPressed(1))	
					{
						action = JUMP;
						frame = -1;
						jumpLimit = 5;
						jumpCtr = 0;
                                                JumpHtReached=false;
						// A running jump travels half a tile per tick, slower than the
						// three-quarter-tile jump from standing.
						xVel = (byte)(MyCanvas.TILE_WIDTH>> 1);
					}else if (MyCanvas.haveKeyPressed(256))
                                        {
                                            action = ROAR;
                                            frame = 0;
                                        }
                        break;
                    
					case JUMP:
                        // Holding jump raises jumpLimit by one per tick, up to 5. This only
                        // lengthens jumps that started lower, such as the 2-step jumps off an edge
                        // or swing.
                        if(	MyCanvas.haveKeyHold(1))				// Jump
                        {
                            if(jumpLimit < 5)
                            {
                                jumpLimit++;
                            }
                        }
                        break;
                    case EDGE_HANG:
                        if(MyCanvas.haveKeyPressed(1))	
                        {
                            // With a climbable edge in reach, the hero snaps to the canvas edge
                            // offsets and climbs on top. Otherwise EDGE_CLIMB runs from frame 0.
                            if(MyCanvas.isReadyToClimb)
                            {
                                action = TOP_EDGE_CLIMB;
                                xPosition = canvas.edgeOffX;
                                yPosition = canvas.edgeOffY;
                            }else
                            {
                                action = EDGE_CLIMB;
                                frame = 0;
                            }
                        }else if(MyCanvas.haveKeyPressed(16))
                        {
                            action = FALL;
                            // Dropping from a hang moves the hero a quarter tile down before FALL
                            // takes over.
                            yPosition += (MyCanvas.TILE_HEIGHT>>2);
                        }
                        else if(dir>0&&(MyCanvas.haveKeyPressed(64) || MyCanvas.haveKeyPressed(128)))
                        {	
                            action = JUMP;
                            dir = -1;
                            frame = -1;
                            jumpLimit = 2;
                            jumpCtr = 0;
                            xVel = (byte)(MyCanvas.TILE_WIDTH>> 1);
                            JumpHtReached=false;
                        }else if(dir<0&&(MyCanvas.haveKeyPressed(4) || MyCanvas.haveKeyPressed(2)))
                        {	
                            action = JUMP;
                            dir = 1;
                            frame = -1;
                            jumpLimit = 2;
                            jumpCtr = 0;
                            xVel = (byte)(MyCanvas.TILE_WIDTH>> 1);
                            JumpHtReached=false;
                        }
                        break;
                    case FALL:
                        // Drift is cleared every tick, so the falling hero moves sideways only
                        // while a direction key is held.
                        xVel = 0;
                        if(MyCanvas.haveKeyHold(4) || MyCanvas.haveKeyHold(2))
                        {
                            // Holding toward a climbable edge while falling grabs it. frame -1 in
                            // the hang group gives framePtr 18 - 1 = 17.
                            if(MyCanvas.isReadyToClimb)
                            {
                                action = EDGE_HANG;
                                xPosition = canvas.edgeOffX;
                                yPosition = canvas.edgeOffY;
                                frame = -1;
                            }
                            dir = 1;
                            xVel = (byte)(MyCanvas.TILE_WIDTH>> 2);
                        }else if(MyCanvas.haveKeyHold(64) || MyCanvas.haveKeyHold(128))
                        {
                            if(MyCanvas.isReadyToClimb)
                            {
                                action = EDGE_HANG;
                                xPosition = canvas.edgeOffX;
                                yPosition = canvas.edgeOffY;
                                frame = -1;
                            }
                            dir = -1;
                            xVel = (byte)(MyCanvas.TILE_WIDTH>> 2);
                        }
                        break;
                case SWING:
                        
                    // Leaving the swing moves the hero two tiles ahead at once. frame starts at 0
                    // here rather than -1, so the first rise step draws jump frame 1.
                    if(MyCanvas.haveKeyPressed(1)||MyCanvas.haveKeyPressed(4)||MyCanvas.haveKeyPressed(64))
                    {
                        xVel = (byte)(Device.scaledTo * 5);
                        if(dir == 1)
                            xPosition += MyCanvas.TILE_WIDTH*2;
                        else
                            xPosition -= MyCanvas.TILE_WIDTH*2;
                        action = JUMP;
                            frame = 0;
                            jumpLimit = 2;
                            jumpCtr = 0;
                            JumpHtReached=false;
                    }else if(MyCanvas.haveKeyPressed(16))
                    {
                        action = FALL;
                        frame = 0;
                        xVel = 0;
                        yPosition += (MyCanvas.TILE_HEIGHT>>2);
                    }
                    break;
                case POLE_ROLL:
                    // Either direction key launches a rotating jump. frameCtr is reset so the
                    // rotation cycle in update() starts from a known state, and dir is left as it
                    // was.
                    if(MyCanvas.haveKeyPressed(4) || MyCanvas.haveKeyPressed(64))
                    {
                        xVel = (byte)(Device.scaledTo * 8);
                        action = JUMP_ROLL;
                        frame = -1;
                        jumpLimit = 4;
                        jumpCtr = 0;
                        JumpHtReached=false;
                        frameCtr=0;
                    }
                    break;
                // CROUCH lasts until the next input pass, so after a crouch roll the hero stands
                // again one tick later.
                case CROUCH:
                    action = STAND;
                    frame = 0;
                    frameCtr=0;
                    break;
                default:
                    break;
				}
			}catch(Exception e){
                            e.printStackTrace();
			}
	}
	
	
	void update()		// update of hero actions and action frame pointer
	{
            try{
                // On page 18 input is ignored, but the motion and animation below still run.
                if(MyCanvas.currPage!=18)
                {
                    updateHero();
                }
		// The on-screen sprite sits at the canvas centre, moved left by width when facing right.
		// Level 4 leaves the vertical screen position to the canvas.
		if(dir == 1){
                    imageRotation = 0;
                    canvas.HeroXposOnScr = (MyCanvas.canvasWidth>>1) - this.width;
                    if(MyCanvas.gameLevel!=4)
                        canvas.HeroYposOnScr =  (MyCanvas.canvasHeight>>1);
		}else
		{
                    imageRotation = 2;
                    canvas.HeroXposOnScr = (MyCanvas.canvasWidth>>1);
                    if(MyCanvas.gameLevel!=4)
                        canvas.HeroYposOnScr =  (MyCanvas.canvasHeight>>1);
		}		
		if(action!=FALL)
                {
                    fallHeight = 0;
                }
		switch(action)
		{
		case STAND	:
                    receiveKeypressed=true;
                    xVel = 0;
                    weapon = 0;
                    actionFrmPtr = 0;
                    // frame changes every fourth tick (frameCtr 1, 2, 3, then 4 > 3), so standing
                    // alternates frames 0 and 1.
                    if(++frameCtr > 3){
                        frame++;
                        frameCtr = 0;
                    }
                    imageNo =0;
                    if(frame>1)
                        frame = 0;
			
                    // Walking off ground switches straight to FALL using frame 3 of the jump
                    // group.
                    if(!MyCanvas.isGroundTouched){
                        imageNo = 1;
                        frame=3;
                        action = FALL;
                        actionFrmPtr = 2;
                    }
                    break;
			
                case RUN: 
                    actionFrmPtr = 1;
                    frame++;
                    imageNo = 0;
                    if(frame>5)
                        frame = 0;
			
                    // Running moves a fixed 10 pixels per tick, not scaled by tile size.
                    xPosition += dir*10;
                    if(!MyCanvas.isGroundTouched){
                        imageNo = 1;
                        frame=3;
                        action = FALL;
                        actionFrmPtr = 2;
                    }
                    break;
			
                case JUMP:
                    actionFrmPtr = 2;

                    imageNo = 1;
                    xPosition += xVel*dir;
                    fallHeight = 0;
                    // Both branches act the same way: the tick after the peak always becomes FALL,
                    // one quarter tile lower.
                    if(JumpHtReached && !MyCanvas.isGroundTouched)
                    {
                        frame=3;
                        action =FALL;
                        yPosition += (MyCanvas.TILE_HEIGHT>>2);
                }
                else if(JumpHtReached && MyCanvas.isGroundTouched)
                {
                        frame=3;
                        action =FALL;
                        yPosition += (MyCanvas.TILE_HEIGHT>>2);
			}
                else{
                        // Each rise step lifts half a tile, and the step that reaches jumpLimit
                        // sets JumpHtReached. With limit 5 there are five lifts, then FALL on the
                        // sixth tick.
                        if(jumpCtr < jumpLimit)
                        {
                            if(frame <1)
                                frame++;
                            yPosition -= (MyCanvas.TILE_HEIGHT>>1);
                            jumpCtr += 1;
                            if(jumpCtr >= jumpLimit)
                            {
                                JumpHtReached = true;
                            }
                        }
                    } 
                    break;
                // Hanging keeps whatever frame it was given and does not animate.
                case EDGE_HANG: 
                    actionFrmPtr = 3;
                    imageNo =2;
                    break;
                case EDGE_CLIMB: 
                    actionFrmPtr = 3;
                    imageNo =2;
                    // Frames 1 to 3 are drawn. At frame 4 the hero is lifted two tiles and hands
                    // over to FALL, which drops it back to ground.
                    frame++;
                    if(frame==4)
                    {
                            action = FALL;
                            yPosition -= (MyCanvas.TILE_HEIGHT<<1);
                    }
                    break;
                case DIE: 
                    imageNo=3;
                    actionFrmPtr = 7;
                    // frame advances every second tick. Once it passes 3 on the ground, it is held
                    // at 3, page 9 is shown and the shutter is set to run from 0 to two tiles.
                    if(frameCtr < 1)
                    frameCtr++;
                    else
                    {
                        frame++;
                        frameCtr=0;
                    }
                    if(frame > 3)
                    {
                        if(MyCanvas.isGroundTouched)
                        {
                            frame=3;
                            MyCanvas.currPage= 9;
                            canvas.shutterY = 0;
                            canvas.shutterMaxY = 2*MyCanvas.TILE_HEIGHT;
                        }
                        
                    }
                    break;
                case FALL: 
                    // A dead hero falls half a tile per tick in the first death frame until ground
                    // turns the action into DIE.
                    if(isDead){
                        imageNo=3;
                        actionFrmPtr = 7;
                        frame = 0;
                        yPosition += (MyCanvas.TILE_HEIGHT>>1);
                        if(MyCanvas.isGroundTouched)
                            action = DIE;
                        break;
                    }
                    actionFrmPtr = 2;
                    // Landing: the first grounded tick shows run frame 5 (framePtr 2 + 5 = 7).
                    // frameCtr was cleared while airborne, so grounded ticks count 1, 2, 3 and the
                    // third one returns to STAND.
                    if(MyCanvas.isGroundTouched){
                        frameCtr++;
                        if(frame == 5 && frameCtr >= 3){
                            JumpHtReached = false;
                            xVel=0;
                            action=STAND;
                            frame=0;
                            actionFrmPtr=0;
                            imageNo = 0;
                            frameCtr=0;
                            break;
                        }
                            imageNo = 0;
                            actionFrmPtr = 1;
                            frame = 5;
                            break;
                    }else{
                        // In the air the frame climbs to 6 and holds there while xVel*dir drifts
                        // the hero.
                        xPosition += xVel*dir;
                        frameCtr = 0;
                        actionFrmPtr=2;
                        imageNo = 1;
                        if(frame <6)
                           frame++;
                        else
                           frame = 6;
			}
                        // Only reached while airborne, because every grounded path above leaves
                        // the switch first.
                        yPosition += (MyCanvas.TILE_HEIGHT>>1);

                        break;
                    case POLE_ROLL:
                        actionFrmPtr = 8;
                        imageNo=4;
                        // Cycles frames 0 to 5 of the roll group for as long as the pole is held.
                        frame++;
                        if(frame>5)
                            frame=0;
                        frameCtr++;
                        break;
                    case JUMP_ROLL:
                        actionFrmPtr = 8;
                        imageNo=4;
                        frame =6;
			
                        // frameCtr counts down through the rotation table and restarts at 3
                        if(frameCtr > 1)
                            frameCtr--;
                        else
                            frameCtr = 3;

                        // Starting from frameCtr 0, the counter runs 3, 2, 1, 3, 2, 1..., so the
                        // transforms drawn cycle through 5, 3 and 6 of row 0.
                        imageRotation = ImgRotArr[0][frameCtr];

                        xPosition += xVel*dir;

                        // At the peak the roll falls, also onto ground, where FALL lands it.
                        if(JumpHtReached)
                        {
                                action =FALL;
                                yPosition += (MyCanvas.TILE_HEIGHT>>2);
                    }
                    else
                    {
                            // Rises like JUMP, but with no frame stepping; frame stays fixed at 6
                            // (framePtr 46 + 6 = 52).
                            if(jumpCtr < jumpLimit)
                            {
                                yPosition -= (MyCanvas.TILE_HEIGHT>>1);
                                jumpCtr += 1;
                                if(jumpCtr >= jumpLimit)
                                {
                                    JumpHtReached = true;
                                }
                            }
                        }
                    break;
                case ROAR:
                    imageNo=6;
                    actionFrmPtr = 9;
                    // frame is raised before drawing, so frames 1 to 4 show (framePtr 54 to 57);
                    // reaching 5 goes back to STAND.
                    frame++;
                    if(frame>=5)
                    {
                        action = STAND;
                        imageNo=0;
                        actionFrmPtr = 0;
                        frame=0;
                    }
                    break;
                case CROUCH:
                    imageNo=5;
                    actionFrmPtr = 5;
                    // A fixed pose: group 5 frame 7 gives framePtr 29 + 7 = 36.
                    frame=7;
                    if(!MyCanvas.isGroundTouched){
                        imageNo = 1;
                        frame=2;
                        action = FALL;
                        actionFrmPtr = 2;
                    }
                    break;
                case CROUCH_ROLL:
                    imageNo=5;
                    actionFrmPtr = 5;
                    // Frames 1 to 6 each move 10 pixels. Reaching 7 turns into CROUCH without
                    // moving, and losing ground turns into FALL.
                    frame++;
                    if(frame>=7)
                    {
                        action = CROUCH;
                        frame=0;
                    }else
                        xPosition += dir*10;
                    
                    if(!MyCanvas.isGroundTouched){
                        imageNo = 1;
                        frame=2;
                        action = FALL;
                        actionFrmPtr = 2;
                    }
                    break;
                case TOP_EDGE_CLIMB:
                    actionFrmPtr = 3;
                    imageNo=2;
                    // frame carries over from the hang (often -1), so the climb draws frames 0 to
                    // 6. On 7 the hero stands on top, raised by its height and pushed one tile
                    // right, or its width left.
                    frame++;
                    if(frame>6){
                            action = STAND;
                            frame=0;
                            actionFrmPtr = 0;
                            imageNo = 0;
                            frameCtr=0;
                            yPosition -= height;
                        if(dir == 1)
                            xPosition+= MyCanvas.TILE_WIDTH*dir;
                        else
                            xPosition+= width*dir;
                    }
                    break;
                case TOP_EDGE_GETDOWN:
                    actionFrmPtr = 3;
                    imageNo=2;
                    // Keeps the hero snapped to the edge while counting frames down; below 6 it
                    // becomes a hang.
                    xPosition = canvas.edgeOffX;
                    yPosition = canvas.edgeOffY;
                    frame--;
                    if(frame <6){
                        action = EDGE_HANG;
                    }
                    break;
                default:
                    break;
            }
            // Computed after every transition above, so it reflects the action that is actually
            // drawn. Any frame outside its group would read another group's table entries.
            framePtr = (byte) (framePos[actionFrmPtr]+ this.frame);
                
            if(isHit)
            {
                // Life drops by 12 only on the first hit tick. hitCounter then counts 1 to 16 and
                // clears isHit on the tick it passes 15.
                if(hitCounter == 0)
                    canvas.life -= 12;
                hitCounter++;
                if(hitCounter>15)
                {
                    isHit=false;
                    hitCounter=0;
                }
            }
	}catch(Exception ex){
		ex.printStackTrace();
	}
}	

        /**
         * Draws the current framePtr, cutting its clip rectangle from sheet imageNo and offsetting
         * it by the table for the current facing.
         */
        public void draw(Graphics g)
	{

            try{
                // blink while hit, except when dying
                if((hitCounter%2 != 0) && !(action == DIE))
                    return;

                // Anchor 0 is treated as top-left in MIDP. Subtracting height places the sprite's
                // top so that yPosition is its bottom edge.
                g.drawRegion(image[imageNo], heroClipping[framePtr*4], heroClipping[framePtr*4+1], heroClipping[framePtr*4+2], heroClipping[framePtr*4+3], 
                                    imageRotation, xPosition +((dir==1)? heroPlacingRt[framePtr*2] : heroPlacingLf[framePtr*2]), 
                                    yPosition+ ((dir==1)? heroPlacingRt[framePtr*2+1] : heroPlacingLf[framePtr*2+1]) -height, 0);
            }catch(Exception e){
                    // A drawing failure, such as a null sheet after a failed load, is printed and
                    // that frame is skipped.
                    e.printStackTrace();
            }	

	}
}
