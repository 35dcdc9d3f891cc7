/*
 * Hosts the game on an Android View. It draws each frame into an offscreen bitmap of MyCanvas's
 * size and scales it to the device, while a background thread keeps asking for redraws. Touches
 * become the key codes that MyCanvas expects, through fixed screen zones or the in-game control
 * rectangles. Presses and releases pass through a timing filter that keeps them at least 71 ms
 * apart before MyCanvas hears of them. setMyCanvas, and the static size and rectangle setup, must
 * run before the first draw or touch.
 */
package com.game.lionking;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

public class Device extends View  implements Runnable {

    static int deviceWidth;
    static int deviceHeight;
    /**
     * Factor that InitClipping multiplies the static clipping and placing tables by.
     */
    static int scaledTo = 2;
    MyCanvas myCanvas;
    volatile boolean isRunning = false;
    private volatile Thread renderThread;
    private Graphics graphics = null;
    Bitmap bitmap = null;
    Canvas bitMapCanvas = null;
    public final static int INTERVAL = 60;
    static Graphics controlGraphics, controlGraphics1, controlGraphics2;
    Rect mycanvasRect;
    Rect deviceRect;
    static boolean clippingInit = false;

    public Device(Context context) {
        super(context);

    }

    /**
     * Also sets the back-reference in MyCanvas, so this must be called before onDraw or any touch,
     * both of which dereference myCanvas.
     */
    void setMyCanvas(MyCanvas myCanvas) {
        this.myCanvas = myCanvas;
        this.myCanvas.device = this;
    }

    void showNotify() {
        myCanvas.showNotify();

    }


    /**
     * Uses postInvalidate because the render thread calls this, and unlike invalidate() it can be
     * called off the UI thread.
     */
    void repaint() {

        postInvalidate();

    }

    /**
     * Requests a redraw every INTERVAL ms (about 16 fps) and calls System.gc() every 30 frames,
     * about every 1.8 s. An interrupt does not stop the loop; clearing isRunning does, and so does
     * a later start, whose thread takes over.
     */
    public void run() {
        long i = 0;
        while (isRunning && renderThread == Thread.currentThread()) {

            repaint();
            if ((i % 30) == 0) {
                System.gc();
            }
            try {
                Thread.sleep(INTERVAL);
            } catch (InterruptedException ie) {
            }
            i++;
        }
    }

    /**
     * Does nothing while already running; after pause clears isRunning, a new thread is made and
     * the old loop exits on its next check.
     */
    public void start() {
        if (!isRunning) {
            isRunning = true;
            renderThread = new Thread(this);
            renderThread.start();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The bitmap is created once at the logical canvas size and reused each frame, so later
        // changes to MyCanvas.canvasWidth or canvasHeight are not picked up.
        if (bitMapCanvas == null) {
            bitmap = Bitmap.createBitmap(MyCanvas.canvasWidth, MyCanvas.canvasHeight, Bitmap.Config.ARGB_8888);
            bitMapCanvas = new Canvas(bitmap);
        }
        if (graphics == null) {
            graphics = new Graphics();
        }
        graphics.setCanvas(bitMapCanvas);
        myCanvas.paint(graphics);

        // Source and destination rects are fixed on the first draw; drawBitmap then stretches the
        // logical frame to the full view, for example 240x160 onto 720x480.
        if (deviceRect == null) {
            deviceRect = new Rect(0, 0, deviceWidth, deviceHeight);
            mycanvasRect = new Rect(0, 0, MyCanvas.canvasWidth, MyCanvas.canvasHeight);
        }
        canvas.drawBitmap(bitmap, mycanvasRect, deviceRect, null);

        // On-screen controls and the level-up screen are drawn straight onto the view canvas after
        // the scaled frame, so they use device pixels and sit on top of the game image.
        switch (MyCanvas.currPage) {
            case 8: {
                if (controlGraphics == null) {
                    controlGraphics = new Graphics();
                }
                controlGraphics.setCanvas(canvas);
                myCanvas.drawControls(controlGraphics, deviceWidth, deviceHeight);
                break;
            }
            case 10: {
                if (controlGraphics1 == null) {
                    controlGraphics1 = new Graphics();
                }
                controlGraphics1.setCanvas(canvas);
                myCanvas.drawLevelUpScreen(controlGraphics1, deviceWidth, deviceHeight);

                break;
            }
        }


    }

    /**
     * Maps only the numeric keys and soft keys to names; any other code, KEY_NUM0, KEY_POUND and
     * KEY_STAR included, gives "none".
     */
    public String getKeyAsString(int key) {
        String keyName = "none";
        switch (key) {
            case KEY_NUM1:
                keyName = "KEY_NUM1";
                break;

            case KEY_NUM2:
                keyName = "KEY_NUM2";
                break;

            case KEY_NUM3:
                keyName = "KEY_NUM3";
                break;

            case KEY_NUM4:
                keyName = "KEY_NUM4";
                break;

            case KEY_NUM5:
                keyName = "KEY_NUM5";
                break;

            case KEY_NUM6:
                keyName = "KEY_NUM6";
                break;

            case KEY_NUM7:
                keyName = "KEY_NUM7";
                break;

            case KEY_NUM8:
                keyName = "KEY_NUM8";
                break;

            case KEY_NUM9:
                keyName = "KEY_NUM9";
                break;

            case LEFT_SOFT:
                keyName = "LEFT_SOFT";
                break;

            case RIGHT_SOFT:
                keyName = "RIGHT_SOFT";
                break;

        }
        return keyName;
    }

    public static final int KEY_NUM0 = 109;
    public static final int KEY_NUM1 = 114;
    public static final int KEY_NUM2 = 116;
    public static final int KEY_NUM3 = 121;
    public static final int KEY_NUM4 = 102;
    public static final int KEY_NUM5 = 103;
    public static final int KEY_NUM6 = 104;
    public static final int KEY_NUM7 = 118;
    public static final int KEY_NUM8 = 98;
    public static final int KEY_NUM9 = 110;
    public static final int KEY_POUND = 106;
    public static final int KEY_STAR = 117;
    private static final int LEFT_SOFT = 6;
    private static final int RIGHT_SOFT = 7;
    private static final int NOK_LEFT_SOFT = 6;
    private static final int NOK_RIGHT_SOFT = 7;

    /**
     * lastKeyToPress is the newest requested press and lastKeyPressed the one MyCanvas currently
     * holds down; -1 means none.
     */
    int lastKeyToPress = -1;
    long lastKeyToPressTime = 0;
    int lastKeyPressed = -1;
    long lastKeyPressedTime = 0;
    long lastKeyToReleaseTime;

    /**
     * A press always gets a delayed retry. When the last delivered press is at least 71 ms old,
     * the press is delivered now, and the retry finds the key already held and does nothing.
     * Otherwise the retry lands 71 ms after that press: delivered at 1000 and touched at 1030, it
     * runs 41 ms later.
     */
    public void keyPressed2(int keyCode) {

        if (keyCode != -1) {
            lastKeyToPress = keyCode;
            lastKeyToPressTime = System.currentTimeMillis();
            long timeDiff = lastKeyToPressTime - lastKeyPressedTime;
            // Presses closer than 71 ms to the previous one are applied later
            if (timeDiff >= 71) {
                pressKey(lastKeyToPress, lastKeyToPressTime);
            }
            postDelayed(new DelayedKeyPress(lastKeyToPress, lastKeyToPressTime), 71 - timeDiff);
        }


    }

    /**
     * Releases only if the key is still the held one and was pressed at that exact time, so a late
     * release from an older press cannot lift a newer one.
     */
    void releaseKey(int keyToRelease, long keyToReleaseTime) {
        if (lastKeyPressed == keyToRelease && lastKeyPressedTime == keyToReleaseTime) {
            myCanvas.keyReleased(keyToRelease);
            lastKeyPressed = -1;
        }
    }

    /**
     * Stale retries are dropped because a newer touch replaces lastKeyToPress. So is a press not
     * later than 1 ms after the last recorded release: requested at 1030 and released at 1050, it
     * never reaches MyCanvas. Only one key is held at a time, and a different key first releases
     * the held one.
     */
    void pressKey(int keyToPress, long keyToPressTime) {
        if (keyToPress == lastKeyToPress && keyToPressTime == lastKeyToPressTime && keyToPressTime > (lastKeyToReleaseTime + 1)) {
            if (lastKeyPressed != keyToPress) {
                if (lastKeyPressed != -1) {
                    myCanvas.keyReleased(lastKeyPressed);
                }
                myCanvas.keyPressed(keyToPress);
                // The stored time is when MyCanvas received the press, not the touch time, and
                // releaseKey matches on it.
                lastKeyPressedTime = System.currentTimeMillis();
                lastKeyPressed = keyToPress;
            }
        }
    }

    /**
     * Keeps every delivered press held for at least 71 ms. Delivered at 2000 and lifted at 2020,
     * the release is posted 51 ms later. The release time is recorded only while a key is held.
     */
    public void keyReleased2() {
        if (lastKeyPressed != -1) {
            long currentTime = System.currentTimeMillis();
            long timeDiff = currentTime - lastKeyPressedTime;
            lastKeyToReleaseTime = currentTime;
            if (timeDiff < 71) {
                postDelayed(new DelayedKeyRelease(lastKeyPressed, lastKeyPressedTime), 71 - timeDiff);
            } else {
                releaseKey(lastKeyPressed, lastKeyPressedTime);
            }
        }
    }

    /**
     * Carries the key and its request time so pressKey can tell whether this press is still the
     * newest one.
     */
    class DelayedKeyPress implements Runnable {

        int keyToPress;
        long keyToPressTime;

        public DelayedKeyPress(int keyToPress, long keyToPressTime) {
            this.keyToPress = keyToPress;
            this.keyToPressTime = keyToPressTime;
        }

        @Override
        public void run() {
            pressKey(keyToPress, keyToPressTime);
        }

    }

    /**
     * Carries the press time that releaseKey compares against lastKeyPressedTime.
     */
    class DelayedKeyRelease implements Runnable {

        int keyToRelease;
        long keyToreleaseTime;

        DelayedKeyRelease(int keyToRelease, long keyToReleaseTime) {
            this.keyToRelease = keyToRelease;
            this.keyToreleaseTime = keyToReleaseTime;
        }

        @Override
        public void run() {
            releaseKey(keyToRelease, keyToreleaseTime);

        }

    }

    int upX, downX;

    /**
     * Only down and up actions are handled. Page 8 uses the in-game control rects and every other
     * page uses the screen grid, and a touch outside all zones gives -1, which keyPressed2
     * ignores.
     */
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                int key;

                if (MyCanvas.currPage == 8) {
                    key = getInGame_KeyCode((int) event.getX(), (int) event.getY());
                } else key = getKeyCode((int) event.getX(), (int) event.getY());


                keyPressed2(key);
                break;

            case MotionEvent.ACTION_UP:

                // On page 6 a horizontal drag longer than 100 px sets a scroll flag. Down at 300
                // and up at 450 gives -150, which sets ScrollMenuTextLeft.
                if (MyCanvas.currPage == 6) {
                    upX = (int) event.getX();
                    int SwipeSize = downX - upX;
                    downX = upX = 0;
                    if (SwipeSize < -100) {
                        myCanvas.ScrollMenuTextLeft = true;
                    } else if (SwipeSize > 100) {
                        myCanvas.ScrollMenuTextRight = true;
                    }
                }
                keyReleased2();
                break;
        }
        // Returning true consumes the down event, which is what makes the view receive the
        // matching up event.
        return true;
    }


    static Rect rect_top_left;
    static Rect rect_top_center;
    static Rect rect_top_right;
    static Rect rect_middle_left;
    static Rect rect_middle_center;
    static Rect rect_middle_right;
    static Rect rect_bottom_left;
    static Rect rect_bottom_center;
    static Rect rect_bottom_right;

    /**
     * Splits the screen into a 6-column by 4-row unit and places zones one unit in size at column
     * 0, column 2.5 and column 5, in rows 0, 1.5 and 3. On 720x480 a unit is 120x120, so
     * top-center is (300,0,420,120). Touches in the gaps match no zone.
     */
    static void initTouchRects() {

        int width = deviceWidth / 6;
        int height = deviceHeight / 4;

        int center = (int) (width * 2.5);
        int right = (width * 5);

        int middle = (int) (height * 1.5);
        int bottom = (height * 3);


        rect_top_left = new Rect(0, 0, width, height);
        rect_top_center = new Rect(center, 0, center + width, height);
        rect_top_right = new Rect(right, 0, right + width, height);
        rect_middle_left = new Rect(0, middle, width, middle + height);
        rect_middle_center = new Rect(center, middle, center + width, middle + height);
        rect_middle_right = new Rect(right, middle, right + width, middle + height);
        rect_bottom_left = new Rect(0, bottom, width, bottom + height);
        rect_bottom_center = new Rect(center, bottom, center + width, bottom + height);
        rect_bottom_right = new Rect(right, bottom, right + width, bottom + height);

    }

    /**
     * The zones do not overlap, so the check order does not change the result; the bottom corners
     * give the soft key codes.
     */
    int getKeyCode(int x, int y) {

        if (rect_top_center.contains(x, y)) {
            return KEY_NUM2;
        } else if (rect_middle_left.contains(x, y)) {
            return KEY_NUM4;
        } else if (rect_middle_center.contains(x, y)) {
            return KEY_NUM5;
        } else if (rect_middle_right.contains(x, y)) {
            return KEY_NUM6;
        } else if (rect_bottom_center.contains(x, y)) {
            return KEY_NUM8;
        } else if (rect_top_right.contains(x, y)) {
            return KEY_NUM3;
        } else if (rect_top_left.contains(x, y)) {
            return KEY_NUM1;
        } else if (rect_bottom_right.contains(x, y)) {
            return NOK_RIGHT_SOFT;
        } else if (rect_bottom_left.contains(x, y)) {
            return NOK_LEFT_SOFT;
        }

        return -1;
    }

    static Rect left_Arrow, right_Arrow, down_Arrow, up_Arrow,
            gun_Arrow, roar_Btn, jump_Arrow, pause_Btn,
            weaponChangeArrow;

    /**
     * Only valid once createControlRects has run, since the rects are null before that. Jump and
     * roar zones are ignored while the hero crouches.
     */
    int getInGame_KeyCode(int x, int y) {
        if (up_Arrow.contains(x, y)) {
            return KEY_NUM2;
        } else if (left_Arrow.contains(x, y)) {
            return KEY_NUM4;
        } else if (right_Arrow.contains(x, y)) {
            return KEY_NUM6;
        } else if (down_Arrow.contains(x, y)) {
            return KEY_NUM8;
        } else if ((myCanvas.hero.action != Hero.CROUCH) && jump_Arrow.contains(x, y)) {
            // Which diagonal key the jump zone sends depends on the hero's facing, dir 1 giving
            // KEY_NUM3.
            if (myCanvas.hero.dir == 1)
                return KEY_NUM3;
            else
                return KEY_NUM1;

        } else if ((myCanvas.hero.action != Hero.CROUCH) && roar_Btn.contains(x, y)) {
            return KEY_NUM5;
        } else if (pause_Btn.contains(x, y)) {
            return NOK_RIGHT_SOFT;
        }

        return -1;
    }

    void pause() {
        myCanvas.hideNotify();
        if (lastKeyPressed != -1) {
            myCanvas.keyReleased(lastKeyPressed);
            lastKeyPressed = -1;
        }
        invalidate();
        isRunning = false;

    }

    boolean isKeyPressed(int keyCode) {
        return lastKeyPressed == keyCode;
    }

    /**
     * Scales the static enemy and hero tables in place. The static flag makes this happen once per
     * process, so calling it again does not scale the values a second time.
     */
    static void InitClipping() {
        if (clippingInit == false) {
            for (int i = 0; i < MyCanvas.enemyClipping.length; i++) {
                MyCanvas.enemyClipping[i] *= scaledTo;
            }
            for (int i = 0; i < MyCanvas.enemyPlacingLf.length; i++) {
                MyCanvas.enemyPlacingLf[i] *= scaledTo;
            }
            for (int i = 0; i < MyCanvas.enemyPlacingRt.length; i++) {
                MyCanvas.enemyPlacingRt[i] *= scaledTo;
            }

            for (int i = 0; i < Hero.heroClipping.length; i++) {
                Hero.heroClipping[i] *= scaledTo;
            }
            for (int i = 0; i < Hero.heroPlacingRt.length; i++) {
                Hero.heroPlacingRt[i] *= scaledTo;
            }
            for (int i = 0; i < Hero.heroPlacingLf.length; i++) {
                Hero.heroPlacingLf[i] *= scaledTo;
            }

            clippingInit = true;

        }

    }

    /**
     * Built once and kept in static fields, using deviceWidth and deviceHeight at the time of the
     * first call, so the device size must be set and the button images loaded first.
     */
    public void createControlRects() {
        if (up_Arrow == null) {
            // The pressed up-arrow image is treated as a 3x3 grid anchored at the bottom-left
            // corner. With a 180x180 image on a 480-high screen the cell is 60, up is
            // (60,300,120,360) and down is (60,420,120,480).
            int upper_x = MyCanvas.arrowUpButtonImgPressed.getWidth() / 3;
            int upper_y = MyCanvas.arrowUpButtonImgPressed.getHeight() / 3;
            up_Arrow = new Rect(upper_x, deviceHeight - upper_y * 3,
                    upper_x * 2, deviceHeight - upper_y * 2);
            left_Arrow = new Rect(0, deviceHeight - upper_y * 2, upper_x,
                    deviceHeight - upper_y);
            right_Arrow = new Rect(upper_x * 2, deviceHeight - upper_y * 2,
                    upper_x * 3, deviceHeight - upper_y);
            down_Arrow = new Rect(upper_x, deviceHeight - upper_y,
                    upper_x * 2, deviceHeight);
            // The pause zone sits in the top-right corner and is the size of its image.
            pause_Btn = new Rect(deviceWidth - MyCanvas.pauseButtonImg.getWidth(), 0,
                    deviceWidth - MyCanvas.pauseButtonImg.getWidth() +
                            MyCanvas.pauseButtonImg.getWidth(),
                    MyCanvas.pauseButtonImg.getHeight());
            roar_Btn = new Rect(deviceWidth - MyCanvas.roarImgButton.getWidth(),
                    deviceHeight - MyCanvas.roarImgButton.getHeight(),
                    deviceWidth - MyCanvas.roarImgButton.getWidth() + MyCanvas.roarImgButton.getWidth(),
                    deviceHeight - MyCanvas.roarImgButton.getHeight() +
                            MyCanvas.roarImgButton.getHeight());
            // The jump zone sits on the bottom edge, and its left side is three and a half
            // jump-image widths in from the right edge.
            jump_Arrow = new Rect(deviceWidth - MyCanvas.jumpButtonImg.getWidth() * 3
                    - MyCanvas.jumpButtonImg.getWidth() / 2,
                    deviceHeight - MyCanvas.jumpButtonImg.getHeight(),
                    deviceWidth - MyCanvas.jumpButtonImg.getWidth() * 3
                            - MyCanvas.jumpButtonImg.getWidth() / 2
                            + MyCanvas.jumpButtonImg.getWidth(),
                    deviceHeight - MyCanvas.jumpButtonImg.getHeight() +
                            MyCanvas.jumpButtonImg.getHeight());
        }
    }

    /**
     * Opens a fixed web page in a browser through MainActivity.instance. An exception, such as no
     * app able to handle the intent, is printed rather than thrown.
     */
    void buyMoreGames() {
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://203.0.113.10/games/gmmore.jsp"));
            MainActivity.instance.startActivity(browserIntent);
        } catch (Exception s) {
            System.out.println("exception  " + s);
        }
    }

}
