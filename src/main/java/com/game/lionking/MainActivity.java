/*
 * Hosts the game: it sizes a shared canvas once per process, puts the Device view on screen, and
 * maps each incoming intent to a starting state on the static MyCanvas. State lives in static
 * fields, so instance, myCanvas and the Device size outlive a single activity while device is
 * rebuilt in each onCreate. The menus reach this activity with REORDER_TO_FRONT, so onNewIntent is
 * called directly at the end of onCreate and again whenever an existing instance is brought
 * forward. Dialog 500 is shown on each new intent, and it is reshown and removed around resume and
 * pause while myCanvas.dialogTime stays below 51.
 */
package com.game.lionking;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

public class MainActivity extends Activity{

	static MainActivity instance;
	static MyCanvas myCanvas;
	static Device device;
	static boolean firstTime=true;
	ShowMessageDialogs messageDialog;	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try {
			
			
			
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		instance = this;		
		
		messageDialog=new ShowMessageDialogs(instance);
		
		// deviceHeight of 0 means the metrics have not been read yet in this process. Every
		// density branch sets scaledTo to 2, so the canvas becomes 320*2 by 240*2, that is 640 by
		// 480.
		if(Device.deviceHeight==0)
		{
			
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);

			switch(this.getResources().getDisplayMetrics().densityDpi) 
			{
				case DisplayMetrics.DENSITY_HIGH : { Device.scaledTo = 2; break; }
				case DisplayMetrics.DENSITY_LOW : { Device.scaledTo = 2; break; }
				case DisplayMetrics.DENSITY_MEDIUM: { Device.scaledTo = 2; break; }
				default: { Device.scaledTo = 2; break; }
			}		

			Device.deviceHeight = metrics.heightPixels;
			Device.deviceWidth = metrics.widthPixels;
			MyCanvas.canvasWidth = 320 * Device.scaledTo;
			MyCanvas.canvasHeight = 240 * Device.scaledTo;	
		}
		
		Device.InitClipping();
		
		Device.initTouchRects();
		
		device = new Device(this);
		
		Platform.init(this);
		
		// The canvas is created only once and reused by later activity instances, keeping game
		// state, while each new Device is attached to it.
		if(myCanvas==null)
			myCanvas = new MyCanvas(instance);
		
		device.setMyCanvas(myCanvas);
		
		this.setContentView(device);
		
		
		// Runs the same intent dispatch used for later relaunches, so a fresh start and a
		// reorder-to-front reach the same state.
		onNewIntent(getIntent());
		
		} catch (Exception e) 
		{
			e.printStackTrace();
			// Rethrowing as RuntimeException makes any setup failure crash the activity instead of
			// leaving it half built.
			throw new RuntimeException(e);
		}		
	}
	@Override
	protected void onResume() {
		super.onResume();
		device.showNotify();
		device.start();
		// dialogTime is zeroed in onNewIntent. While it is below 51, dialog 500 is shown again on
		// resume, and onPause removes it under the same test, so the two stay paired.
		if(myCanvas.dialogTime<51){
			showDialog(500);
		}
		
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		device.pause();
		if(myCanvas.dialogTime<51){
			dismissDialog(500);
			removeDialog(500);
		}		
	}
	
	void dismiss_dialog()
	{
	try{
	dismissDialog(500);
	removeDialog(500);
	}catch (Exception e) {
		e.printStackTrace();
	}
	}

	/**
	 * Drops the Device reference and closes the record store. myCanvas is static and is kept for
	 * the next create.
	 */
	protected void onDestroy() {
		device = null;		
		RecordStore.closeRecordStore();		
		super.onDestroy();
	};
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {	
		super.onPrepareDialog(id, dialog);
	}
	
	/**
	 * The extras are checked in order: currpage first, then TryAgainYesFlag, then menuFlag. Every
	 * path first shows dialog 500 and restarts dialogTime at 0.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		showDialog(500);
		myCanvas.showDialogFlag=true;
		myCanvas.dialogTime=0;
		boolean currPage=intent.getBooleanExtra("currpage", false);
		boolean tryAgain=intent.getBooleanExtra("TryAgainYesFlag", false);
		if(currPage)
		{
			byte gameLevel=intent.getByteExtra("gameLevel", (byte)1);
			myCanvas.loadMenuImages();
			MyCanvas.gameLevel=gameLevel;
			MyCanvas.currPage=13;
			myCanvas.imgCtr=0;
			myCanvas.mainMenuValueReset();
		}
		else if(tryAgain)
		{
			myCanvas.tryAgainYes();
		}
		else
		{		
			int  menuFlag=intent.getIntExtra("menuFlag", 1);			
			boolean flag=intent.getBooleanExtra("Flag", false);
			// Sound is only taken from the intent on this branch, and it defaults to off when the
			// extra is absent.
			MyCanvas.soundOn=intent.getBooleanExtra("sound", false);
			// Flag true comes from MenuActivity.exit. The activity finishes and the process is
			// killed, so nothing below runs.
			if(flag == true)
			{
				finish();
				android.os.Process.killProcess(android.os.Process.myPid());
				
			}
			
			if(menuFlag==0) // Continue game
			{
			MyCanvas.currPage=7;		
			myCanvas.imgCtr=2;
			MyCanvas.isPaused=false;
			MyCanvas.menuPointer=1;
			}
			else if(menuFlag==1) // New Game
			{
				myCanvas.loadMenuImages();
				MyCanvas.currPage=13;
				MyCanvas.gameLevel=1;
				myCanvas.score=0;
				myCanvas.imgCtr=0;
				myCanvas.mainMenuValueReset();			}
			else if(menuFlag==2) // Load Game
			{
				// gameLoadLevel is set by LoadLevelsActivity.load_game. The load pointers and the
				// score are zeroed and readRS is called before loadGame receives the level.
				byte loadlevel=intent.getByteExtra("gameLoadLevel", (byte)1);
				MyCanvas.currPage=7;
				myCanvas.imgCtr=0;
				myCanvas.loadGamePtr=0;
				myCanvas.maxLoadGamePtr=0;
				myCanvas.readRS();
				myCanvas.score=0;
				myCanvas.loadGame(loadlevel);
			}
		}
		
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
				// The dialog is built with the static gameLevel as it stands, so it reflects the
				// level set by the most recent intent.
				return new ShowMessageDialogs(MainActivity.this, MyCanvas.gameLevel, id);
	
		}
	
	@Override
	public void onBackPressed() {
		// Back never leaves this activity. Outside page 10 it switches the canvas to page 5,
		// paused, with the pointer at 0; on page 10 it does nothing.
		if (MyCanvas.currPage != 10) {
			MyCanvas.clearKeys();
			MyCanvas.currPage = 5;
			MyCanvas.isPaused = true;
			myCanvas.inGamePause();
			MyCanvas.menuPointer = 0;
		}

	}

}
