/*
 * Shows a level title card chosen from the level number passed in. On the first touch, either on
 * the continue button or anywhere on the surrounding layout, it hands the same menu flag, level,
 * page and sound values on to MainActivity and closes itself. Pressing back instead returns to
 * MenuActivity carrying only the sound setting. Both routes finish this activity, so it does not
 * stay on the back stack.
 */
package com.game.lionking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

public class LevelDescriptionActivity extends Activity {

	ImageButton img_btn_con;
	ImageView img_title;
	int menuFlag;
	byte gameLevel;
	boolean currPage;
	boolean sound;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.leveldis);
		img_title=findViewById(R.id.img_title);
		FrameLayout layout1=findViewById(R.id.layout1);
		img_btn_con=findViewById(R.id.img_btn_con);
		// Each extra has a default for when the sender omits it. MenuActivity's new game path
		// sends menuFlag 1, currpage false and sound but no gameLevel, so gameLevel falls back to
		// 1.
		menuFlag=getIntent().getIntExtra("menuFlag", 1);
		gameLevel=getIntent().getByteExtra("gameLevel", (byte)1);
		currPage=getIntent().getBooleanExtra("currpage", false);
		sound=getIntent().getBooleanExtra("sound", true);
		
		// The switch below runs afterwards and overrides this image whenever gameLevel is 1 to 5.
		// For example, menuFlag 1 with gameLevel 3 ends on hakuna_matata.
		if(menuFlag==1)
			img_title.setBackgroundResource(R.drawable.the_pride_land);
		
		// A level outside 1 to 5 matches no case and keeps whatever background the layout or the
		// line above gave.
		switch(gameLevel)
		{
		case 1:
			img_title.setBackgroundResource(R.drawable.the_pride_land);
			break;
		case 2:
			img_title.setBackgroundResource(R.drawable.simbas_exile);
			break;
		case 3:
			img_title.setBackgroundResource(R.drawable.hakuna_matata);
			break;
		case 4:
			img_title.setBackgroundResource(R.drawable.be_prepared);
			break;
		case 5:
			img_title.setBackgroundResource(R.drawable.the_successor);
			break;
		}
		
		// Only ACTION_DOWN acts, so a tap launches on touch-down rather than on release. The
		// layout listener below repeats this same hand-off so that a tap anywhere continues.
		img_btn_con.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					Intent intent = new Intent(getBaseContext(), MainActivity.class);
					// REORDER_TO_FRONT brings an existing MainActivity forward instead of stacking
					// another one, and in that case it receives these extras through onNewIntent.
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					intent.putExtra("menuFlag", menuFlag);
					intent.putExtra("currpage", currPage);
					intent.putExtra("sound", sound);
					intent.putExtra("gameLevel", gameLevel);
					
					startActivity(intent);
					// The transition override comes right after startActivity so the fade applies
					// to this switch.
					LevelDescriptionActivity.this.overridePendingTransition(R.anim.fade, R.anim.fadeout);
					finish();
				}
				// Returning false leaves the event unconsumed, so the view's own touch handling
				// still runs.
				return false;
			}
		});
		
		layout1.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					Intent intent = new Intent(getBaseContext(), MainActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					intent.putExtra("menuFlag", menuFlag);
					intent.putExtra("currpage", currPage);
					intent.putExtra("sound", sound);
					intent.putExtra("gameLevel", gameLevel);
					
					startActivity(intent);
					LevelDescriptionActivity.this.overridePendingTransition(R.anim.fade, R.anim.fadeout);
					finish();
				}
				return false;
			}
		});
	}
	/**
	 * Back skips MainActivity and returns to the menu, passing only sound because the menu reads
	 * no other extra.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(getBaseContext(), MenuActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("sound", sound);
		startActivity(intent);
		finish();
		LevelDescriptionActivity.this.overridePendingTransition(R.anim.fade, R.anim.fadeout);
	}
}
