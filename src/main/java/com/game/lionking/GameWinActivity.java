/*
 * Shows a full-screen win screen and returns the player to MenuActivity on a touch or on Back. The
 * four extras read in onCreate are passed on by a touch, but Back passes on only sound.
 */
package com.game.lionking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

public class GameWinActivity extends Activity{
	
	ImageView gamewin;
	ImageButton img_btn_con;
	byte gameLevel;
	int menuFlag;
	boolean currPage;
	boolean sound;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				                           WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.game_win);
		
		gamewin = findViewById(R.id.gamewin);
		FrameLayout fl = findViewById(R.id.layout1);
		img_btn_con = findViewById(R.id.img_btn_con);
		
		// Defaults apply when an extra is absent: menuFlag 1, level 1, currpage false, sound on.
		menuFlag = getIntent().getIntExtra("menuFlag", 1);
		gameLevel = getIntent().getByteExtra("gameLevel", (byte) 1);
		currPage = getIntent().getBooleanExtra("currpage", false);
		sound = getIntent().getBooleanExtra("sound", true);
		
		// The win picture is set only for menuFlag 1; other values keep the layout's own
		// background.
		if(menuFlag == 1)
		{
			gamewin.setBackgroundResource(R.drawable.game_win);
		}
		
		// The listener covers the whole frame, so a touch anywhere leaves the screen; only
		// ACTION_DOWN acts on it.
		fl.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					Intent i = new Intent(getBaseContext(),
							MenuActivity.class);
					// REORDER_TO_FRONT brings a running MenuActivity forward instead of stacking
					// another one.
					i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					i.putExtra("menuFlag", menuFlag);
					i.putExtra("currpage", currPage);
					i.putExtra("sound", sound);
					i.putExtra("gameLevel", gameLevel);
					startActivity(i);
					overridePendingTransition(R.anim.fade, R.anim.fadeout);
					finish();
				}
				// Returning false leaves the event unconsumed.
				return false;
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(
				getBaseContext(),
				MenuActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("sound", sound);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.fade, R.anim.fadeout);
	}
}
